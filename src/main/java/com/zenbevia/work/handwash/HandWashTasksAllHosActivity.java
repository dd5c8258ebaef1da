package com.zenbevia.work.handwash;

/**
 * 手卫生依从性观察（实验室），即 HandWashTasksAllHosOldActivity
 */
public class HandWashTasksAllHosActivity extends HandWashTasksAllHosOldActivity {
}
