/*
 * Holds a record of thirty fields, four of them int (id, page, rows and offSet) and twenty-six
 * Strings, with plain getters and setters. It implements Parcelable so an instance can be
 * flattened into an Android Parcel and rebuilt. writeToParcel writes every field in declaration
 * order, and the protected Parcel constructor reads them back in that same order; CREATOR is the
 * platform's entry point to that constructor. Unlike ProvincesBean and QuestionnaireMode, this
 * class declares no no-arg constructor, so the protected Parcel constructor is its only one.
 */
package com.zenbevia.acaide.sensory.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ReviewedBean implements Parcelable {

    private String deptName;
    private String operId;
    private String wardName;
    /**
     * The time values here (recvTime and modTime) are Strings; nothing in the class parses,
     * compares or checks them.
     */
    private String recvTime;
    private String versionCode;
    private String connectInfo;
    private String resultInfo;
    private String busiName;
    private int id;
    private String modTime;
    private String sord;
    /**
     * page, rows and offSet are independent ints: no method here derives one from another, so each
     * is set on its own and defaults to 0.
     */
    private int page;
    private String resultCode;
    private String departId;
    private String domainCode;
    private String avatar;
    private String orderByClause;
    private String sidx;
    private String clientInfo;
    private String msg;
    private String parMap;
    private String postId;
    private int rows;
    /**
     * Held as a String rather than a boolean, so any text is accepted and null means it was never
     * set.
     */
    private String isAuth;
    private String cnName;
    private String appCode;
    private int offSet;
    private String msgType;
    private String companyId;
    private String messageId;

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setOperId(String operId) {
        this.operId = operId;
    }

    public String getOperId() {
        return operId;
    }

    public void setWardName(String wardName) {
        this.wardName = wardName;
    }

    public String getWardName() {
        return wardName;
    }

    public void setRecvTime(String recvTime) {
        this.recvTime = recvTime;
    }

    public String getRecvTime() {
        return recvTime;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setConnectInfo(String connectInfo) {
        this.connectInfo = connectInfo;
    }

    public String getConnectInfo() {
        return connectInfo;
    }

    public void setResultInfo(String resultInfo) {
        this.resultInfo = resultInfo;
    }

    public String getResultInfo() {
        return resultInfo;
    }

    public void setBusiName(String busiName) {
        this.busiName = busiName;
    }

    public String getBusiName() {
        return busiName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setModTime(String modTime) {
        this.modTime = modTime;
    }

    public String getModTime() {
        return modTime;
    }

    public void setSord(String sord) {
        this.sord = sord;
    }

    public String getSord() {
        return sord;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setDepartId(String departId) {
        this.departId = departId;
    }

    public String getDepartId() {
        return departId;
    }

    public void setDomainCode(String domainCode) {
        this.domainCode = domainCode;
    }

    public String getDomainCode() {
        return domainCode;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setOrderByClause(String orderByClause) {
        this.orderByClause = orderByClause;
    }

    public String getOrderByClause() {
        return orderByClause;
    }

    public void setSidx(String sidx) {
        this.sidx = sidx;
    }

    public String getSidx() {
        return sidx;
    }

    public void setClientInfo(String clientInfo) {
        this.clientInfo = clientInfo;
    }

    public String getClientInfo() {
        return clientInfo;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public void setParMap(String parMap) {
        this.parMap = parMap;
    }

    public String getParMap() {
        return parMap;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getPostId() {
        return postId;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public int getRows() {
        return rows;
    }

    public void setIsAuth(String isAuth) {
        this.isAuth = isAuth;
    }

    public String getIsAuth() {
        return isAuth;
    }

    public void setCnName(String cnName) {
        this.cnName = cnName;
    }

    public String getCnName() {
        return cnName;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setOffSet(int offSet) {
        this.offSet = offSet;
    }

    public int getOffSet() {
        return offSet;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getMessageId() {
        return messageId;
    }

    /**
     * Writes thirty values: the Strings through writeString, which accepts null, and id, page,
     * rows and offSet through writeInt at positions 9, 12, 23 and 27. flags is ignored. Inserting
     * a field anywhere in this list without the matching read at the same spot in
     * ReviewedBean(Parcel) shifts every later value onto the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.deptName);
        dest.writeString(this.operId);
        dest.writeString(this.wardName);
        dest.writeString(this.recvTime);
        dest.writeString(this.versionCode);
        dest.writeString(this.connectInfo);
        dest.writeString(this.resultInfo);
        dest.writeString(this.busiName);
        dest.writeInt(this.id);
        dest.writeString(this.modTime);
        dest.writeString(this.sord);
        dest.writeInt(this.page);
        dest.writeString(this.resultCode);
        dest.writeString(this.departId);
        dest.writeString(this.domainCode);
        dest.writeString(this.avatar);
        dest.writeString(this.orderByClause);
        dest.writeString(this.sidx);
        dest.writeString(this.clientInfo);
        dest.writeString(this.msg);
        dest.writeString(this.parMap);
        dest.writeString(this.postId);
        // rows is the third int, between postId and isAuth, and the constructor reads it at the
        // same position.
        dest.writeInt(this.rows);
        dest.writeString(this.isAuth);
        dest.writeString(this.cnName);
        dest.writeString(this.appCode);
        dest.writeInt(this.offSet);
        dest.writeString(this.msgType);
        dest.writeString(this.companyId);
        dest.writeString(this.messageId);
    }

    /**
     * As the only constructor, it means new instances come from a Parcel through CREATOR, or from
     * code in the same package or a subclass. It reads in writeToParcel's order: for example, a
     * value written with page 2, rows 20 and all Strings null comes back with page 2, rows 20, id
     * and offSet 0, and every String null.
     */
    protected ReviewedBean(Parcel in) {
        this.deptName = in.readString();
        this.operId = in.readString();
        this.wardName = in.readString();
        this.recvTime = in.readString();
        this.versionCode = in.readString();
        this.connectInfo = in.readString();
        this.resultInfo = in.readString();
        this.busiName = in.readString();
        this.id = in.readInt();
        this.modTime = in.readString();
        this.sord = in.readString();
        this.page = in.readInt();
        this.resultCode = in.readString();
        this.departId = in.readString();
        this.domainCode = in.readString();
        this.avatar = in.readString();
        this.orderByClause = in.readString();
        this.sidx = in.readString();
        this.clientInfo = in.readString();
        this.msg = in.readString();
        this.parMap = in.readString();
        this.postId = in.readString();
        this.rows = in.readInt();
        this.isAuth = in.readString();
        this.cnName = in.readString();
        this.appCode = in.readString();
        this.offSet = in.readInt();
        this.msgType = in.readString();
        this.companyId = in.readString();
        this.messageId = in.readString();
    }

    /**
     * Returns 0 because no file descriptors are among the written values.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcelable mechanism requires this static CREATOR. createFromParcel can reach the
     * protected constructor because it is nested in this class, and newArray returns an array of
     * the given length filled with null, so newArray(4) gives four nulls.
     */
    public static final Creator<ReviewedBean> CREATOR = new Creator<ReviewedBean>() {
        @Override
        public ReviewedBean createFromParcel(Parcel source) {
            return new ReviewedBean(source);
        }

        @Override
        public ReviewedBean[] newArray(int size) {
            return new ReviewedBean[size];
        }
    };
}
