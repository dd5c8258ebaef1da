// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit.modules.group.info): a group chat with its owner and
// members (gkType: the app's group kind, "1" = in-hospital group).
package com.tencent.qcloud.tim.uikit.modules.group.info;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.group.member.GroupMemberInfo;

import java.util.ArrayList;
import java.util.List;

public class GroupInfo extends ChatInfo {
    private String owner;
    private String gkType;
    private List<GroupMemberInfo> memberDetails = new ArrayList<>();

    public GroupInfo() {
        setType(V2TIMConversation.V2TIM_GROUP);
    }

    public String getOwner() {
        return owner;
    }

    public String getGkType() {
        return gkType;
    }

    public List<GroupMemberInfo> getMemberDetails() {
        return memberDetails;
    }
}
