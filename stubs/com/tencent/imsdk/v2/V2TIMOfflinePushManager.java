// Stand-in for Tencent IM SDK (com.tencent.imsdk.v2): foreground / background state for offline push.
package com.tencent.imsdk.v2;

public class V2TIMOfflinePushManager {
    /**
     * Only recorded here; the SDK reports this state to its server, which drives offline pushes.
     */
    private boolean background;
    private int unreadCount;

    V2TIMOfflinePushManager() {
    }

    /** 切到前台 */
    public void doForeground(final V2TIMCallback callback) {
        synchronized (this) {
            background = false;
            unreadCount = 0;
        }
        MainThread.run(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    /** 切到后台，带上未读数作角标 */
    public void doBackground(int unreadCount, final V2TIMCallback callback) {
        synchronized (this) {
            background = true;
            this.unreadCount = unreadCount;
        }
        MainThread.run(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }
}
