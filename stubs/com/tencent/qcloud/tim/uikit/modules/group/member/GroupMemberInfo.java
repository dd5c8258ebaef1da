// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit.modules.group.member): a (chosen) group member;
// two infos are the same member when their accounts are equal.
package com.tencent.qcloud.tim.uikit.modules.group.member;

import java.io.Serializable;

public class GroupMemberInfo implements Serializable {
    private String account;
    private String nickName;
    private String iconUrl;
    private String postName;
    private String comName;
    /** 可编辑（可取消选择、可移除） */
    private boolean edit = true;
    private boolean checked;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setPostName(String postName) {
        this.postName = postName;
    }

    public void setComName(String comName) {
        this.comName = comName;
    }

    public boolean isEdit() {
        return edit;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GroupMemberInfo)) return false;
        String other = ((GroupMemberInfo) o).account;
        return account == null ? other == null : account.equals(other);
    }

    @Override
    public int hashCode() {
        return account == null ? 0 : account.hashCode();
    }
}
