package com.zenbevia.work.handwash;

/**
 * 手卫生依从性观察（供应室），即 HandApplyRoomOldActivity
 */
public class HandApplyRoomActivity extends HandApplyRoomOldActivity {
}
