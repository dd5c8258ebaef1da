// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit.modules.conversation): the conversations handed to a list.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.util.ArrayList;
import java.util.List;

public class ConversationProvider {
    private final ArrayList<ConversationInfo> mDataSource = new ArrayList<>();

    ConversationProvider(List<ConversationInfo> data) {
        mDataSource.addAll(data);
    }

    public List<ConversationInfo> getDataSource() {
        return mDataSource;
    }
}
