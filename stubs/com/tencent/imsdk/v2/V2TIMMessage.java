// Stand-in for Tencent IM SDK (com.tencent.imsdk.v2): a message handed to IMEventListener.onNewMessage,
// and the text messages a chat sends and lists (kept by V2TIMMessageManager).
package com.tencent.imsdk.v2;

public class V2TIMMessage {
    /** 普通优先级 */
    public static final int V2TIM_PRIORITY_NORMAL = 2;

    private String msgID;
    private String sender;
    private String userID;
    private String groupID;
    private long timestamp;
    private boolean self;
    private V2TIMTextElem textElem;

    V2TIMMessage(String msgID, String sender, String userID, String groupID, long timestamp, boolean self, String text) {
        this.msgID = msgID;
        this.sender = sender;
        this.userID = userID;
        this.groupID = groupID;
        this.timestamp = timestamp;
        this.self = self;
        this.textElem = new V2TIMTextElem(text);
    }

    public String getMsgID() {
        return msgID;
    }

    /** 发送者账号 */
    public String getSender() {
        return sender;
    }

    /** 单聊对方账号（群消息为 null） */
    public String getUserID() {
        return userID;
    }

    /** 群ID（单聊为 null） */
    public String getGroupID() {
        return groupID;
    }

    /** 发送时间，秒 */
    public long getTimestamp() {
        return timestamp;
    }

    /** 是否自己发的 */
    public boolean isSelf() {
        return self;
    }

    public V2TIMTextElem getTextElem() {
        return textElem;
    }
}
