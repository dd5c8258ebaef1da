// Stand-in for Tencent IM SDK (com.tencent.imsdk.v2): the SDK entry; profiles, friends, groups and messages live in
// memory of this process (the native SDK and Tencent's cloud are not available here).
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class V2TIMManager {
    /** 所替代的 imsdk 版本 */
    private static final String VERSION = "5.1.62";

    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final V2TIMFriendshipManager FRIENDSHIP_MANAGER = new V2TIMFriendshipManager();
    private static final V2TIMGroupManager GROUP_MANAGER = new V2TIMGroupManager();
    private static final V2TIMOfflinePushManager OFFLINE_PUSH_MANAGER = new V2TIMOfflinePushManager();
    private static final V2TIMMessageManager MESSAGE_MANAGER = new V2TIMMessageManager();
    private static final V2TIMConversationManager CONVERSATION_MANAGER = new V2TIMConversationManager();

    private final Map<String, V2TIMUserFullInfo> users = new HashMap<>();

    private V2TIMManager() {
    }

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMFriendshipManager getFriendshipManager() {
        return FRIENDSHIP_MANAGER;
    }

    public static V2TIMGroupManager getGroupManager() {
        return GROUP_MANAGER;
    }

    public static V2TIMOfflinePushManager getOfflinePushManager() {
        return OFFLINE_PUSH_MANAGER;
    }

    public static V2TIMMessageManager getMessageManager() {
        return MESSAGE_MANAGER;
    }

    public static V2TIMConversationManager getConversationManager() {
        return CONVERSATION_MANAGER;
    }

    /** 当前登录的账号（本替身里没有登录，为 null） */
    public String getLoginUser() {
        return null;
    }

    /** 发送单聊文本消息，返回消息ID */
    public String sendC2CTextMessage(String text, String userID, final V2TIMValueCallback<V2TIMMessage> callback) {
        // This succeeds at once, with no login and no server, and the message's sender is null;
        // the SDK needs a login and sends through its server.
        final V2TIMMessage msg = MESSAGE_MANAGER.addSelfTextMessage(text, userID, null);
        MainThread.run(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(msg);
            }
        });
        return msg.getMsgID();
    }

    /** 发送群聊文本消息，返回消息ID */
    public String sendGroupTextMessage(String text, String groupID, int priority, final V2TIMValueCallback<V2TIMMessage> callback) {
        final V2TIMMessage msg = MESSAGE_MANAGER.addSelfTextMessage(text, null, groupID);
        MainThread.run(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(msg);
            }
        });
        return msg.getMsgID();
    }

    public String getVersion() {
        return VERSION;
    }

    /** 查询用户资料：已知的用户返回其资料，其余返回只有账号的资料 */
    public void getUsersInfo(List<String> userIDList, final V2TIMValueCallback<List<V2TIMUserFullInfo>> callback) {
        final List<V2TIMUserFullInfo> result = new ArrayList<>();
        for (String id : userIDList) {
            // Every profile here stays empty apart from its ID, because nothing in this stub sets
            // a nickname, face URL or custom info; the SDK returns what its server stores.
            result.add(getUserInfo(id));
        }
        MainThread.run(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result);
            }
        });
    }

    /** 用户资料，未知的用户记下只有账号的资料 */
    V2TIMUserFullInfo getUserInfo(String id) {
        synchronized (users) {
            V2TIMUserFullInfo info = users.get(id);
            if (info == null) {
                info = new V2TIMUserFullInfo(id);
                users.put(id, info);
            }
            return info;
        }
    }
}
