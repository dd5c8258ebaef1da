package com.zenbevia.work.handwash;

/**
 * 手卫生依从性观察（WHO通用），即 HandWashTasksOldActivity
 */
public class HandWashTasksActivity extends HandWashTasksOldActivity {
}
