// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit.modules.contact): one contact (friend or group) of
// the contact lists; top entries (新的联系人, 群聊 ...) carry their label as id.
package com.tencent.qcloud.tim.uikit.modules.contact;

import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.qcloud.tim.uikit.component.indexlib.IndexBar.bean.BaseIndexBean;

public class ContactItemBean extends BaseIndexBean {
    private String id;
    private boolean isTop;
    private boolean isSelected;
    private boolean isEnable = true;
    private String remark;
    private String nickname;
    private String avatarurl;
    private boolean isGroup;
    /** 搜索时高亮后的名字（html） */
    private String heideText;
    /** 名字下方的文字（单位 / 岗位） */
    private String buttomText;
    /** 群类型："1" 内部, 其它 外部 */
    private String groupType;

    public ContactItemBean() {
    }

    public ContactItemBean(String id) {
        this.id = id;
    }

    /** 由好友资料生成联系人（好友列表） */
    public ContactItemBean covertTIMFriend(V2TIMFriendInfo friendInfo) {
        id = friendInfo.getUserID();
        remark = friendInfo.getFriendRemark();
        nickname = friendInfo.getUserProfile().getNickName();
        avatarurl = friendInfo.getUserProfile().getFaceUrl();
        return this;
    }

    public String getId() {
        return id;
    }

    public boolean isTop() {
        return isTop;
    }

    public ContactItemBean setTop(boolean top) {
        isTop = top;
        return this;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    public String getRemark() {
        return remark;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatarurl() {
        return avatarurl;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public String getHeideText() {
        return heideText;
    }

    public void setHeideText(String heideText) {
        this.heideText = heideText;
    }

    public String getButtomText() {
        return buttomText;
    }

    public String getGroupType() {
        return groupType;
    }

    @Override
    public boolean isShowSuspension() {
        return !isTop;
    }
}
