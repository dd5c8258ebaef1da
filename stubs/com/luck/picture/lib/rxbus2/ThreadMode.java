// Stand-in for PictureSelector 2.x (com.luck.picture.lib): rxbus2.ThreadMode, where a @Subscribe method is called.
package com.luck.picture.lib.rxbus2;

public enum ThreadMode {
    /** 发送事件的线程 */
    CURRENT_THREAD,
    /** 主线程 */
    MAIN
}
