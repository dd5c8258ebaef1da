/*
 * Holds one tool configuration record as flat fields. The record can move between Android
 * components as a Parcel or through Java serialization. Most flags and timestamps are kept as
 * strings, while id and comId are ints. writeToParcel and the Parcel constructor work as a pair
 * and must list the fields in the same order. CREATOR is the entry point Android uses to rebuild
 * instances from a Parcel.
 */
package com.zenbevia.work.checklist.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**质控tools信息
 */
public class CfgInfo  implements Serializable,Parcelable{

    private int id;//自增主键
    private String toolsId;//工具ID
    private String indexLibId;//指标库ID
    /**
     * Kept as a String, so code that checks the type codes must compare strings such as "1", not
     * ints.
     */
    private String toolsType;//工具类型1综合型2同质量控制型3工作质量控制型
    private String isFull;//是否必填，0非必填、1必填
    private int comId;//机构id
    private String addUser;//创建人
    private String addTime;//创建时间
    private String modUser;//修改人
    private String modTime;//修改时间
    private String state;//状态1启用 2禁用
    private String delFlag;//删除标识 0未删除 1删除
    public void setId(int id) {  this.id = id;}
    public int getId() { return id; }

    public void setToolsId(String toolsId) { this.toolsId = toolsId; }
    public String getToolsId() { return toolsId; }

    public void setIndexLibId(String indexLibId) { this.indexLibId = indexLibId; }
    public String getIndexLibId() { return indexLibId; }

    public void setToolsType(String toolsType) { this.toolsType = toolsType; }
    public String getToolsType() { return toolsType; }

    public void setIsFull(String isFull) { this.isFull = isFull; }
    public String getIsFull() { return isFull; }

    public void setComId(int comId) { this.comId = comId; }
    public int getComId() { return comId; }

    public void setAddUser(String addUser) { this.addUser = addUser; }
    public String getAddUser() { return addUser; }

    public void setAddTime(String addTime) { this.addTime = addTime; }
    public String getAddTime() { return addTime; }

    public void setModUser(String modUser) { this.modUser = modUser; }
    public String getModUser() { return modUser; }

    public void setModTime(String modTime) { this.modTime = modTime; }
    public String getModTime() { return modTime; }

    public void setState(String state) { this.state = state; }
    public String getState() { return state; }

    public void setDelFlag(String delFlag) { this.delFlag = delFlag; }
    public String getDelFlag() { return delFlag; }


    /**
     * Writes twelve values, two ints and ten strings, with id first and comId as the sixth value.
     * A Parcel carries no field names, so this order is the whole format.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.toolsId);
        dest.writeString(this.indexLibId);
        dest.writeString(this.toolsType);
        dest.writeString(this.isFull);
        dest.writeInt(this.comId);
        dest.writeString(this.addUser);
        dest.writeString(this.addTime);
        dest.writeString(this.modUser);
        dest.writeString(this.modTime);
        dest.writeString(this.state);
        dest.writeString(this.delFlag);
    }

    /**
     * Used when building a record by hand through the setters. Until those are called, the ints
     * are 0 and the strings null.
     */
    public CfgInfo() {
    }

    /**
     * Reads the values back in exactly the order writeToParcel wrote them. Adding or moving a
     * field on one side only would shift every later value into the wrong field, or read a string
     * where an int was written.
     */
    protected CfgInfo(Parcel in) {
        this.id = in.readInt();
        this.toolsId = in.readString();
        this.indexLibId = in.readString();
        this.toolsType = in.readString();
        this.isFull = in.readString();
        this.comId = in.readInt();
        this.addUser = in.readString();
        this.addTime = in.readString();
        this.modUser = in.readString();
        this.modTime = in.readString();
        this.state = in.readString();
        this.delFlag = in.readString();
    }

    /**
     * Returns 0 because none of the written values is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static final field by name to unparcel the class.
     * createFromParcel delegates to the protected constructor, and newArray only allocates an
     * array of nulls of the requested size.
     */
    public static final Creator<CfgInfo> CREATOR = new Creator<CfgInfo>() {
        @Override
        public CfgInfo createFromParcel(Parcel source) {
            return new CfgInfo(source);
        }

        @Override
        public CfgInfo[] newArray(int size) {
            return new CfgInfo[size];
        }
    };
}
