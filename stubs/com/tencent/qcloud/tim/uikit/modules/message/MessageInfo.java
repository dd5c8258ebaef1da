// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit.modules.message): a message as the kit shows it
// (extra: the text shown for it in lists).
package com.tencent.qcloud.tim.uikit.modules.message;

public class MessageInfo {
    /** 消息已撤回 */
    public static final int MSG_STATUS_REVOKE = 275;

    private String fromUser;
    private String groupNameCard;
    private boolean self;
    private boolean group;
    private int status;
    private Object extra;

    public String getFromUser() {
        return fromUser;
    }

    public String getGroupNameCard() {
        return groupNameCard;
    }

    public boolean isSelf() {
        return self;
    }

    public boolean isGroup() {
        return group;
    }

    public int getStatus() {
        return status;
    }

    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }
}
