// Stand-in for Tencent IM SDK (com.tencent.imsdk.v2): one page of the conversation list.
package com.tencent.imsdk.v2;

import java.util.List;

/**
 * Unlike the SDK's result, this has no getNextSeq() or isFinished().
 */
public class V2TIMConversationResult {
    private List<V2TIMConversation> conversationList;

    V2TIMConversationResult(List<V2TIMConversation> conversationList) {
        this.conversationList = conversationList;
    }

    public List<V2TIMConversation> getConversationList() {
        return conversationList;
    }
}
