// Stand-in for Umeng share (com.umeng.socialize): common.QueuedWork, only its thread-pool switch.
package com.umeng.socialize.common;

public class QueuedWork {
    public static boolean isUseThreadPool = true;
}
