/*
 * Parcelable entry for one tool setting: open state, tool id, short code and name, icon, app code,
 * record id, and user and company ids. Identity is the short code alone: equals and hashCode look
 * only at toolsShort, so two beans that differ in every other field still count as the same entry
 * in sets, maps and list lookups. Parceling writes and reads nine values in one fixed order.
 */
package com.zenbevia.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class SettingBean implements Parcelable {
    private int openState;
    private int toolsId;
    private String toolsShort;
    private String toolsName;
    private int id;
    private int userId;
    private int comId;
    String icon;
    String appCode;
    public SettingBean(){}
    /**
     * Sets only toolsShort, which is all that equals and hashCode use, so such a bean can stand in
     * as a lookup key, e.g. list.indexOf(new SettingBean(code)).
     */
    public SettingBean(String toolsShort){
        this.toolsShort=toolsShort;
    }
    /**
     * Reads in the exact order writeToParcel writes, which is not the field declaration order:
     * icon and appCode come between id and userId.
     */
    protected SettingBean(Parcel in) {
        openState = in.readInt();
        toolsId = in.readInt();
        toolsShort = in.readString();
        toolsName = in.readString();
        id = in.readInt();
        icon = in.readString();
        appCode = in.readString();
        userId = in.readInt();
        comId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(openState);
        dest.writeInt(toolsId);
        dest.writeString(toolsShort);
        dest.writeString(toolsName);
        dest.writeInt(id);
        dest.writeString(icon);
        dest.writeString(appCode);
        dest.writeInt(userId);
        dest.writeInt(comId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SettingBean> CREATOR = new Creator<SettingBean>() {
        @Override
        public SettingBean createFromParcel(Parcel in) {
            return new SettingBean(in);
        }

        @Override
        public SettingBean[] newArray(int size) {
            return new SettingBean[size];
        }
    };

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public int getOpenState() {
        return openState;
    }

    public void setOpenState(int openState) {
        this.openState = openState;
    }

    public int getToolsId() {
        return toolsId;
    }

    public void setToolsId(int toolsId) {
        this.toolsId = toolsId;
    }

    public String getToolsShort() {
        return toolsShort;
    }

    public void setToolsShort(String toolsShort) {
        this.toolsShort = toolsShort;
    }

    public String getToolsName() {
        return toolsName;
    }

    public void setToolsName(String toolsName) {
        this.toolsName = toolsName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getComId() {
        return comId;
    }

    public void setComId(int comId) {
        this.comId = comId;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so a subclass instance never equals a SettingBean
        // even with the same toolsShort.
        if (o == null || getClass() != o.getClass()) return false;
        SettingBean that = (SettingBean) o;
        // Dereferences this bean's toolsShort, so it must be set before equals runs; a null
        // toolsShort on the other bean just gives false.
        return toolsShort.equals(that.toolsShort);
    }

    @Override
    public int hashCode() {
        return Objects.hash(toolsShort);
    }
}
