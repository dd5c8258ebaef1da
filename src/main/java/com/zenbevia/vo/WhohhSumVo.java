/*
 * Describes one tool entry, with titles, a link description, a code, a URL and a numeric id, and
 * passes it between Android components as a Parcelable. writeToParcel writes six Strings and then
 * the int toolsId, and the Parcel constructor reads them back in that order. WhohhVo rebuilds its
 * rows through this class's CREATOR.
 */
package com.zenbevia.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class WhohhSumVo implements Parcelable{
    private String summarySecond;//": "副标题",
    /**
     * Stored as one raw string; this class does not split it into the parts its comment names.
     */
    private String linkType;//": "接口名称||页面路径||备注",
    private String toolsName;//": "标题",
    private String toolsCode;//": "标识码或其他带入页面或接口的参数",
    private String summaryFirst;//": "主标题",
    private String url;//": "接口或者页面路径",
    private int toolsId;//": 0

    public void setSummarySecond(String summarySecond) {
        this.summarySecond = summarySecond;
    }

    public String getSummarySecond() {
        return summarySecond;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public String getLinkType() {
        return linkType;
    }

    public void setToolsName(String toolsName) {
        this.toolsName = toolsName;
    }

    public String getToolsName() {
        return toolsName;
    }

    public String getToolsCode() {
        return toolsCode;
    }

    public void setToolsCode(String toolsCode) {
        this.toolsCode = toolsCode;
    }

    public void setSummaryFirst(String summaryFirst) {
        this.summaryFirst = summaryFirst;
    }

    public String getSummaryFirst() {
        return summaryFirst;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setToolsId(int toolsId) {
        this.toolsId = toolsId;
    }

    public int getToolsId() {
        return toolsId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * toolsId goes last. Moving it before a writeString without moving the matching readInt would
     * make every following read wrong.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.summarySecond);
        dest.writeString(this.linkType);
        dest.writeString(this.toolsName);
        dest.writeString(this.toolsCode);
        dest.writeString(this.summaryFirst);
        dest.writeString(this.url);
        dest.writeInt(this.toolsId);
    }

    /**
     * Lets entries be built through setters; declaring the Parcel constructor removes Java's
     * implicit default constructor.
     */
    public WhohhSumVo() {
    }

    protected WhohhSumVo(Parcel in) {
        this.summarySecond = in.readString();
        this.linkType = in.readString();
        this.toolsName = in.readString();
        this.toolsCode = in.readString();
        this.summaryFirst = in.readString();
        this.url = in.readString();
        this.toolsId = in.readInt();
    }

    /**
     * WhohhVo also passes this to createTypedArrayList, so each row of a page is rebuilt through
     * this object.
     */
    public static final Parcelable.Creator<WhohhSumVo> CREATOR = new Parcelable.Creator<WhohhSumVo>() {
        @Override
        public WhohhSumVo createFromParcel(Parcel source) {
            return new WhohhSumVo(source);
        }

        @Override
        public WhohhSumVo[] newArray(int size) {
            return new WhohhSumVo[size];
        }
    };
}
