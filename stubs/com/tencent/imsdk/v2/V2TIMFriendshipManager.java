// Stand-in for Tencent IM SDK (com.tencent.imsdk.v2): the friend list, kept in memory (no cloud here).
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMFriendshipManager {
    private final List<V2TIMFriendInfo> friends = new ArrayList<>();

    V2TIMFriendshipManager() {
    }

    public void getFriendList(final V2TIMValueCallback<List<V2TIMFriendInfo>> callback) {
        final List<V2TIMFriendInfo> result;
        synchronized (friends) {
            result = new ArrayList<>(friends);
        }
        MainThread.run(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result);
            }
        });
    }
}
