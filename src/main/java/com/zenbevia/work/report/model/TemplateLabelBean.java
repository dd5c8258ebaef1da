/*
 * Describes one report template: its ids, name, note, preview address, tab name, cycle and limit
 * types with their display names, dimension value and name, batch number and the tool types it
 * allows. Instances are built with the empty constructor and setters, or rebuilt from a Parcel
 * through CREATOR when passed between Android components. The Parcel constructor reads fields in
 * exactly the order writeToParcel writes them, and that order, not the order of the field
 * declarations, is the parcel layout. commonTemplateId is the only nullable number and travels
 * behind a one-byte presence flag.
 */
package com.zenbevia.work.report.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbevia.work.checklist.model.ToolsTypeBean;

import java.util.List;

public class TemplateLabelBean implements Parcelable {

    private int saleId;
    private int tpId;
    private String tpName;
    private int cycleType;
    private String cycleTypeName;
    private int unitLimitType;//机构选择方式
    private String unitLimitTypeName;
    private int indexLibLimitType;//指标库选择方式
    private String indexLibLimitTypeName;
    /**
     * A String here while SearchManageBean keeps dimValue as an Integer, so moving the value
     * between them needs a conversion.
     */
    private String dimValue;
    private String tpNote;
    private String dimName;
    private String previewUrl;
    private String tabName;
    private List<ToolsTypeBean> toolsTypeList;
    private int produceBatchNum;
    private int toolsTypeLimitMethod;//： 工具类型选择方式：1-不限，2-单选， 3-全选

    /**
     * Restores fields in the order writeToParcel wrote them; adding, removing or moving a field on
     * one side without the same change on the other shifts every later read onto the wrong bytes.
     */
    protected TemplateLabelBean(Parcel in) {
        saleId = in.readInt();
        tpId = in.readInt();
        previewUrl = in.readString();
        // A 0 byte means the writer had no commonTemplateId, so no int follows; any other byte
        // means an int comes next.
        if (in.readByte() == 0) {
            commonTemplateId = null;
        } else {
            commonTemplateId = in.readInt();
        }
        tpName = in.readString();
        tabName = in.readString();
        cycleType = in.readInt();
        cycleTypeName = in.readString();
        unitLimitType = in.readInt();
        unitLimitTypeName = in.readString();
        indexLibLimitType = in.readInt();
        indexLibLimitTypeName = in.readString();
        dimValue = in.readString();
        tpNote = in.readString();
        dimName = in.readString();
        produceBatchNum = in.readInt();
        // Reads the tool type list with ToolsTypeBean's own CREATOR, so that class's parcel layout
        // is part of this one.
        toolsTypeList = in.createTypedArrayList(ToolsTypeBean.CREATOR);
        toolsTypeLimitMethod = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(saleId);
        dest.writeInt(tpId);
        dest.writeString(previewUrl);
        // The flag byte lets a null Integer travel, since writeInt takes a primitive and unboxing
        // null would throw a NullPointerException.
        if (commonTemplateId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(commonTemplateId);
        }
        dest.writeString(tpName);
        dest.writeString(tabName);
        dest.writeInt(cycleType);
        dest.writeString(cycleTypeName);
        dest.writeInt(unitLimitType);
        dest.writeString(unitLimitTypeName);
        dest.writeInt(indexLibLimitType);
        dest.writeString(indexLibLimitTypeName);
        dest.writeString(dimValue);
        dest.writeString(tpNote);
        dest.writeString(dimName);
        dest.writeInt(produceBatchNum);
        dest.writeTypedList(toolsTypeList);
        dest.writeInt(toolsTypeLimitMethod);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TemplateLabelBean> CREATOR = new Creator<TemplateLabelBean>() {
        @Override
        public TemplateLabelBean createFromParcel(Parcel in) {
            return new TemplateLabelBean(in);
        }

        @Override
        public TemplateLabelBean[] newArray(int size) {
            return new TemplateLabelBean[size];
        }
    };

    public List<ToolsTypeBean> getToolsTypeList() {
        return toolsTypeList;
    }

    public void setToolsTypeList(List<ToolsTypeBean> toolsTypeList) {
        this.toolsTypeList = toolsTypeList;
    }

    /**
     * Boxed so it can be null, meaning no common template; declared down here but handled third in
     * the parcel, right after previewUrl.
     */
    private Integer commonTemplateId;


    /**
     * Leaves every int at 0 and every reference, including commonTemplateId and toolsTypeList, at
     * null until set.
     */
    public TemplateLabelBean() {
    }

    public void setSaleId(int saleId) {
        this.saleId = saleId;
    }

    public int getSaleId() {
        return saleId;
    }

    public void setTpId(int tpId) {
        this.tpId = tpId;
    }

    public int getTpId() {
        return tpId;
    }

    public void setTpName(String tpName) {
        this.tpName = tpName;
    }

    public String getTpName() {
        return tpName;
    }

    public String getTpNote() {
        return tpNote;
    }

    public void setTpNote(String tpNote) {
        this.tpNote = tpNote;
    }

    public int getCycleType() {
        return cycleType;
    }

    public int getProduceBatchNum() {
        return produceBatchNum;
    }

    public Integer getCommonTemplateId() {
        return commonTemplateId;
    }

    /**
     * Takes a primitive, so through this setter the field can only become non-null; only a fresh
     * instance or a parcel with a 0 flag holds null.
     */
    public void setCommonTemplateId(int commonTemplateId) {
        this.commonTemplateId = commonTemplateId;
    }

    public void setCycleType(int cycleType) {
        this.cycleType = cycleType;
    }

    public void setUnitLimitType(int unitLimitType) {
        this.unitLimitType = unitLimitType;
    }

    public void setIndexLibLimitType(int indexLibLimitType) {
        this.indexLibLimitType = indexLibLimitType;
    }

    public void setCycleTypeName(String cycleTypeName) {
        this.cycleTypeName = cycleTypeName;
    }

    public String getCycleTypeName() {
        return cycleTypeName;
    }

    public int getUnitLimitType() {
        return unitLimitType;
    }

    public void setUnitLimitTypeName(String unitLimitTypeName) {
        this.unitLimitTypeName = unitLimitTypeName;
    }

    public String getUnitLimitTypeName() {
        return unitLimitTypeName;
    }

    public int getIndexLibLimitType() {
        return indexLibLimitType;
    }

    public void setIndexLibLimitTypeName(String indexLibLimitTypeName) {
        this.indexLibLimitTypeName = indexLibLimitTypeName;
    }

    public String getIndexLibLimitTypeName() {
        return indexLibLimitTypeName;
    }

    public void setDimValue(String dimValue) {
        this.dimValue = dimValue;
    }

    public String getDimValue() {
        return dimValue;
    }

    public void setDimName(String dimName) {
        this.dimName = dimName;
    }

    public String getDimName() {
        return dimName;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public int getToolsTypeLimitMethod() {
        return toolsTypeLimitMethod;
    }

    public void setToolsTypeLimitMethod(int toolsTypeLimitMethod) {
        this.toolsTypeLimitMethod = toolsTypeLimitMethod;
    }

}
