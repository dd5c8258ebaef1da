// Stand-in for Tencent IM SDK (com.tencent.imsdk.v2): the friend list, kept in memory (no cloud here).
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMFriendshipManager {
    private final List<V2TIMFriendInfo> friends = new ArrayList<>();

    V2TIMFriendshipManager() {
    }

    /** 加好友（本替身里对方总是允许任何人加为好友，立即成为好友；已是好友则只更新备注） */
    public void addFriend(V2TIMFriendAddApplication application, final V2TIMValueCallback<V2TIMFriendOperationResult> callback) {
        V2TIMUserFullInfo profile = V2TIMManager.getInstance().getUserInfo(application.getUserID());
        synchronized (friends) {
            V2TIMFriendInfo old = getFriend(application.getUserID());
            if (old != null) {
                friends.remove(old);
            }
            friends.add(new V2TIMFriendInfo(profile, application.getFriendRemark()));
        }
        final V2TIMFriendOperationResult result = new V2TIMFriendOperationResult(application.getUserID(), 0);
        MainThread.run(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result);
            }
        });
    }

    /** 好友资料，不是好友为 null */
    V2TIMFriendInfo getFriend(String userID) {
        synchronized (friends) {
            for (V2TIMFriendInfo info : friends) {
                if (info.getUserID().equals(userID)) {
                    return info;
                }
            }
        }
        return null;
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
