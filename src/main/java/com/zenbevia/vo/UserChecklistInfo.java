/*
 * Describes one checklist entry and passes it between Android components as a Parcelable: id,
 * title, summary, control flag, who may operate it, linked suggestion, link type, URL and
 * selection state. writeToParcel and the Parcel constructor handle all eleven fields in one fixed
 * order, and CREATOR calls that constructor, so the two sequences must stay identical. The public
 * no-argument constructor plus the setters build an instance directly.
 */
package com.zenbevia.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 描述：流程清单参数
 */

public class UserChecklistInfo implements Parcelable {


    /**
     * id : 1479
     * title : 作业活动24
     * summary : 作业活动24
     * limitAdmin : 1
     * allowPostId : 681
     * suggest :
     * suggestUrl :
     * linkType :
     * url :
     * isSelected : null
     * limitOperCN : 否
     */

    private int id;//  1	N	实时主题ID
    private String title;//String	88	N	实时主题名称
    private String summary;//String	88	N	实时主题单行摘要
    /**
     * The int 0/1 flag and the text in limitOperCN are separate fields; nothing here keeps them
     * consistent.
     */
    private int limitAdmin;//Number	1	N	是否管控项目，0：否，1：是
    private String allowPostId;//String	88	N	谁可以操作
    private String suggest;//String	88	N	关联建议
    private String suggestUrl;//String	88	N	关联建议地址
    /**
     * Kept as one raw string; this class neither splits nor checks it.
     */
    private String linkType;//String	88	N	跳转方式：page，（是直接跳转val（接口名||页面路径），否则newpage（接口名||页面路径||备注））
    private String url;//	String	88	N	接口或者页面路径
    private int isSelected;//Number	1	N	是否选中，0：否，1：是
    private String limitOperCN;//	String	88	N	是否管控中文

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getSummary() {
        return summary;
    }

    public void setLimitAdmin(int limitAdmin) {
        this.limitAdmin = limitAdmin;
    }

    public int getLimitAdmin() {
        return limitAdmin;
    }

    public void setAllowPostId(String allowPostId) {
        this.allowPostId = allowPostId;
    }

    public String getAllowPostId() {
        return allowPostId;
    }

    public void setSuggest(String suggest) {
        this.suggest = suggest;
    }

    public String getSuggest() {
        return suggest;
    }

    public void setSuggestUrl(String suggestUrl) {
        this.suggestUrl = suggestUrl;
    }

    public String getSuggestUrl() {
        return suggestUrl;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public String getLinkType() {
        return linkType;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }

    public int getIsSelected() {
        return isSelected;
    }

    public void setLimitOperCN(String limitOperCN) {
        this.limitOperCN = limitOperCN;
    }

    public String getLimitOperCN() {
        return limitOperCN;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Ints and strings are interleaved (id, title, summary, limitAdmin, and so on). Each
     * readString or readInt in the constructor must meet the matching write at the same position,
     * or one mismatched read shifts every value after it. writeString accepts null, and the
     * matching readString returns null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.summary);
        dest.writeInt(this.limitAdmin);
        dest.writeString(this.allowPostId);
        dest.writeString(this.suggest);
        dest.writeString(this.suggestUrl);
        dest.writeString(this.linkType);
        dest.writeString(this.url);
        dest.writeInt(this.isSelected);
        dest.writeString(this.limitOperCN);
    }

    /**
     * Needed because declaring the Parcel constructor removes Java's implicit default constructor;
     * code that builds entries through setters relies on it.
     */
    public UserChecklistInfo() {
    }

    /**
     * Mirrors writeToParcel field by field. For example, with id 1479 and title "作业活动24", the
     * first readInt returns 1479 and the first readString returns that title.
     */
    protected UserChecklistInfo(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.summary = in.readString();
        this.limitAdmin = in.readInt();
        this.allowPostId = in.readString();
        this.suggest = in.readString();
        this.suggestUrl = in.readString();
        this.linkType = in.readString();
        this.url = in.readString();
        this.isSelected = in.readInt();
        this.limitOperCN = in.readString();
    }

    /**
     * createFromParcel delegates to the protected constructor; newArray returns an array of nulls.
     */
    public static final Parcelable.Creator<UserChecklistInfo> CREATOR = new Parcelable.Creator<UserChecklistInfo>() {
        @Override
        public UserChecklistInfo createFromParcel(Parcel source) {
            return new UserChecklistInfo(source);
        }

        @Override
        public UserChecklistInfo[] newArray(int size) {
            return new UserChecklistInfo[size];
        }
    };
}
