// Stand-in for Tencent IM SDK (com.tencent.imsdk.v2): the message history of each conversation, kept in
// memory of this process (no cloud here: only the messages sent from this process are in it).
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class V2TIMMessageManager {
    /** 会话（c2c_账号 / group_群ID） -> 消息，按发送顺序；最近有消息的会话在最后 */
    private final Map<String, List<V2TIMMessage>> conversations = new LinkedHashMap<>();
    private long seq;

    V2TIMMessageManager() {
    }

    /** 记下本进程发出的文本消息 */
    V2TIMMessage addSelfTextMessage(String text, String userID, String groupID) {
        String key = userID != null ? "c2c_" + userID : "group_" + groupID;
        synchronized (conversations) {
            seq++;
            // Sender is always null here, as getLoginUser is, whereas the SDK sets the sending
            // account.
            V2TIMMessage msg = new V2TIMMessage(key + "_" + seq, V2TIMManager.getInstance().getLoginUser(), userID,
                    groupID, System.currentTimeMillis() / 1000, true, text);
            List<V2TIMMessage> list = conversations.remove(key);
            if (list == null) {
                list = new ArrayList<>();
            }
            conversations.put(key, list);
            list.add(msg);
            return msg;
        }
    }

    /** 各会话的最后一条消息，最近的会话在前 */
    List<V2TIMMessage> lastMessages() {
        List<V2TIMMessage> result = new ArrayList<>();
        synchronized (conversations) {
            for (List<V2TIMMessage> list : conversations.values()) {
                result.add(0, list.get(list.size() - 1));
            }
        }
        return result;
    }

    /** 单聊历史消息：从 lastMsg（不含，null 为最新）往前取 count 条，新的在前 */
    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg,
                                         V2TIMValueCallback<List<V2TIMMessage>> callback) {
        history("c2c_" + userID, count, lastMsg, callback);
    }

    /** 群聊历史消息：从 lastMsg（不含，null 为最新）往前取 count 条，新的在前 */
    public void getGroupHistoryMessageList(String groupID, int count, V2TIMMessage lastMsg,
                                           V2TIMValueCallback<List<V2TIMMessage>> callback) {
        history("group_" + groupID, count, lastMsg, callback);
    }

    private void history(String key, int count, V2TIMMessage lastMsg, final V2TIMValueCallback<List<V2TIMMessage>> callback) {
        final List<V2TIMMessage> result = new ArrayList<>();
        synchronized (conversations) {
            List<V2TIMMessage> list = conversations.get(key);
            if (list != null) {
                int end = lastMsg == null ? list.size() : list.indexOf(lastMsg);
                if (end < 0) {
                    end = list.size();
                }
                for (int i = end - 1; i >= 0 && result.size() < count; i--) {
                    result.add(list.get(i));
                }
            }
        }
        MainThread.run(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result);
            }
        });
    }
}
