// Stand-in for Tencent IM SDK (com.tencent.imsdk.v2): conversation types, and one conversation of the
// list V2TIMConversationManager hands out (who it is with, the name shown for it).
package com.tencent.imsdk.v2;

public class V2TIMConversation {
    /** 单聊 */
    public static final int V2TIM_C2C = 1;
    /** 群聊 */
    public static final int V2TIM_GROUP = 2;

    private int type;
    private String userID;
    private String groupID;
    private String showName;
    private String faceUrl;

    V2TIMConversation(int type, String userID, String groupID, String showName, String faceUrl) {
        this.type = type;
        this.userID = userID;
        this.groupID = groupID;
        this.showName = showName;
        this.faceUrl = faceUrl;
    }

    public int getType() {
        return type;
    }

    /** 单聊对方账号（群聊为 null） */
    public String getUserID() {
        return userID;
    }

    /** 群ID（单聊为 null） */
    public String getGroupID() {
        return groupID;
    }

    /** 显示名：好友备注、昵称或账号（群聊为群ID） */
    public String getShowName() {
        return showName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }
}
