/*
 * Serializable contact entry for one person, with an IM status. It holds an id, the IM user name,
 * a nickname, a Chinese name, a remark, a mobile number, an avatar, a company and a post. The orig
 * fields keep a second copy of the name, remark and mobile, and two int flags record IM account
 * and friend state. Every field has a getter, and every field except postName has a setter; the
 * class has no other logic.
 */
package com.zenbevia.work.report.model;

import java.io.Serializable;

public class FriendChildren implements Serializable {

    private String id;
    private String userName;//im账号（手机号）
    private String nickname;
    private String cnName;
    private String remark;
    private String mobile;
    private String avatar;
    private String comName;
    private String postName;
    /**
     * The orig fields sit alongside cnName, remark and mobile so both values can be held at once;
     * nothing in this class copies between them.
     */
    private String origCnName;
    private String origRemark;
    private String origMobile;
    /**
     * Both status flags are primitive ints, so they read 0 when never set, which is neither of the
     * states listed in their notes.
     */
    private int isTxUser;//1 im账号已启用
    private int isTxFriend;//1 好友 2 已发送邀请

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getCnName() {
        return cnName;
    }

    public void setCnName(String cnName) {
        this.cnName = cnName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getComName() {
        return comName;
    }

    public void setComName(String comName) {
        this.comName = comName;
    }

    public String getPostName() {
        return postName;
    }

    public String getOrigCnName() {
        return origCnName;
    }

    public void setOrigCnName(String origCnName) {
        this.origCnName = origCnName;
    }

    public String getOrigRemark() {
        return origRemark;
    }

    public void setOrigRemark(String origRemark) {
        this.origRemark = origRemark;
    }

    public String getOrigMobile() {
        return origMobile;
    }

    public void setOrigMobile(String origMobile) {
        this.origMobile = origMobile;
    }

    public int getIsTxUser() {
        return isTxUser;
    }

    public void setIsTxUser(int isTxUser) {
        this.isTxUser = isTxUser;
    }

    public int getIsTxFriend() {
        return isTxFriend;
    }

    public void setIsTxFriend(int isTxFriend) {
        this.isTxFriend = isTxFriend;
    }
}
