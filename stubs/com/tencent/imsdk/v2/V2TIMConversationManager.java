// Stand-in for Tencent IM SDK (com.tencent.imsdk.v2): the conversation list - a conversation exists once a
// message of it is kept by V2TIMMessageManager (no cloud here: the conversations of this process).
package com.tencent.imsdk.v2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class V2TIMConversationManager {

    V2TIMConversationManager() {
    }

    /** 会话列表，最近的在前：从第 nextSeq 个起取 count 个 */
    public void getConversationList(long nextSeq, int count, final V2TIMValueCallback<V2TIMConversationResult> callback) {
        List<V2TIMMessage> last = V2TIMManager.getMessageManager().lastMessages();
        List<V2TIMConversation> list = new ArrayList<>();
        // Here nextSeq is an index; the SDK takes the cursor from the previous page's
        // getNextSeq().
        for (int i = (int) nextSeq; i < last.size() && list.size() < count; i++) {
            V2TIMMessage msg = last.get(i);
            if (msg.getGroupID() != null) {
                list.add(new V2TIMConversation(V2TIMConversation.V2TIM_GROUP, null, msg.getGroupID(), msg.getGroupID(), ""));
                continue;
            }
            V2TIMUserFullInfo profile = V2TIMManager.getInstance().getUserInfo(msg.getUserID());
            V2TIMFriendInfo friend = V2TIMManager.getFriendshipManager().getFriend(msg.getUserID());
            String showName = friend != null && !TextUtils.isEmpty(friend.getFriendRemark()) ? friend.getFriendRemark()
                    : !TextUtils.isEmpty(profile.getNickName()) ? profile.getNickName() : msg.getUserID();
            list.add(new V2TIMConversation(V2TIMConversation.V2TIM_C2C, msg.getUserID(), null, showName, profile.getFaceUrl()));
        }
        final V2TIMConversationResult result = new V2TIMConversationResult(list);
        MainThread.run(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result);
            }
        });
    }
}
