/*
 * Holds a user's organization, ward, department, post and identity fields and passes them between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor handle all fourteen
 * fields, two ints and twelve strings, in one fixed order that both must keep.
 */
package com.zenbevia.work.checklist.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class UserPhoneBean implements Parcelable {

    /**
     * comId and id are ints while the other ids are strings, which matters when matching them with
     * the int ids in TaskListBean.
     */
    private  int    comId ;
    private String        comName ;
    private  String    wardId ;
    private  String   wardName ;
    private  String    deptId ;
    private  String    deptName ;
    private String    userId ;
    private  String  cnName;
    private  String postId ;
    private  String postName ;
    private  int id ;
    private  String   userName ;
    private  String   positionalTitle ;
    private  String jobNumber;

    public void setComId(int comId) {
        this.comId = comId;
    }

    public int getComId() {
        return comId;
    }

    public void setComName(String comName) {
        this.comName = comName;
    }

    public String getComName() {
        return comName;
    }

    public void setWardId(String wardId) {
        this.wardId = wardId;
    }

    public String getWardId() {
        return wardId;
    }

    public void setWardName(String wardName) {
        this.wardName = wardName;
    }

    public String getWardName() {
        return wardName;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setCnName(String cnName) {
        this.cnName = cnName;
    }

    public String getCnName() {
        return cnName;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostName(String postName) {
        this.postName = postName;
    }

    public String getPostName() {
        return postName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public void setPositionalTitles(String positionalTitle) {
        this.positionalTitle = positionalTitle;
    }

    public String getPositionalTitles() {
        return positionalTitle;
    }

    public void setJobNumber(String jobNumber) {
        this.jobNumber = jobNumber;
    }

    public String getJobNumber() {
        return jobNumber;
    }
    public  String getdefultKey(String key){

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("jobNumber",jobNumber);
        return key;
    }




    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel stores values without names, so this order must match the reading constructor
        // exactly; swapping two string writes would silently swap those fields when read back.
        dest.writeInt(this.comId);
        dest.writeString(this.comName);
        dest.writeString(this.wardId);
        dest.writeString(this.wardName);
        dest.writeString(this.deptId);
        dest.writeString(this.deptName);
        dest.writeString(this.userId);
        dest.writeString(this.cnName);
        dest.writeString(this.postId);
        dest.writeString(this.postName);
        // id is the second int, written between postName and userName, and the reader relies on
        // that position.
        dest.writeInt(this.id);
        dest.writeString(this.userName);
        dest.writeString(this.positionalTitle);
        dest.writeString(this.jobNumber);
    }

    /**
     * Leaves both ints at 0 and every string null.
     */
    public UserPhoneBean() {
    }

    /**
     * Reads in the sequence writeToParcel writes; a new field must be added at the same spot in
     * both methods.
     */
    protected UserPhoneBean(Parcel in) {
        this.comId = in.readInt();
        this.comName = in.readString();
        this.wardId = in.readString();
        this.wardName = in.readString();
        this.deptId = in.readString();
        this.deptName = in.readString();
        this.userId = in.readString();
        this.cnName = in.readString();
        this.postId = in.readString();
        this.postName = in.readString();
        this.id = in.readInt();
        this.userName = in.readString();
        this.positionalTitle = in.readString();
        this.jobNumber = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild instances, and arrays of them, from a
     * Parcel.
     */
    public static final Parcelable.Creator<UserPhoneBean> CREATOR = new Parcelable.Creator<UserPhoneBean>() {
        @Override
        public UserPhoneBean createFromParcel(Parcel source) {
            return new UserPhoneBean(source);
        }

        @Override
        public UserPhoneBean[] newArray(int size) {
            return new UserPhoneBean[size];
        }
    };
}
