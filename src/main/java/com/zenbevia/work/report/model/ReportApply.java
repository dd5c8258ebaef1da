/*
 * Collects the values of a report application form into one object. These are the organization
 * type, cycle range, template and sale ids, report titles, a time range, and the chosen executors,
 * units, index libraries and tool types. Executors and units reuse the ChrangeTwoChildren node
 * type, so List methods such as contains and indexOf on those lists compare entries with its
 * id-and-name equals rather than by reference. The class holds no logic and is neither Parcelable
 * nor Serializable.
 */
package com.zenbevia.work.report.model;

import com.zenbevia.work.checklist.model.ToolsTypeBean;

import java.util.List;

public class ReportApply {
    private int currentOrgType;//组织类型(0:集团|1:区域|2:机构)
    private String cycleFullName;//周期范畴全称
    private int cycleType;//周期范畴
    private String cycleTypeValue;//周期范畴值
    private int tpId;//核查工具模板
    private int saleId;//销售模板Id
    private String rptTitle;//报表英文名称
    private String rptTitleAlias;//报表中文名称
    private String startTimeStr;//起始时间
    private String endTimeStr;//结束时间
    /**
     * Executors and units share one element type. Any nested children, wards or userList inside
     * each entry are kept as they are, not flattened.
     */
    private List<ChrangeTwoChildren> executorList;//执行人
    private List<ChrangeTwoChildren> unitList;//机构
    /**
     * Holds ToolBean entries, while toolsTypeList below holds ToolsTypeBean. The two lists are set
     * separately, and nothing keeps them consistent.
     */
    private List<ToolBean> indexLibList;//指标库

    /**
     * An int flag rather than a boolean. Its getter and setter pass the raw value through without
     * checking its range.
     */
    private int isCommonTp;//是否使用公共(集团)模板
    private List<ToolsTypeBean> toolsTypeList; //工具分类

    public int getCurrentOrgType() {
        return currentOrgType;
    }

    public String getCycleFullName() {
        return cycleFullName;
    }

    public int getCycleType() {
        return cycleType;
    }

    public String getCycleTypeValue() {
        return cycleTypeValue;
    }

    public int getTpId() {
        return tpId;
    }

    public int getSaleId() {
        return saleId;
    }

    public String getRptTitle() {
        return rptTitle;
    }

    public String getRptTitleAlias() {
        return rptTitleAlias;
    }

    public String getStartTimeStr() {
        return startTimeStr;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    public List<ChrangeTwoChildren> getExecutorList() {
        return executorList;
    }

    public List<ChrangeTwoChildren> getUnitList() {
        return unitList;
    }

    public List<ToolBean> getIndexLibList() {
        return indexLibList;
    }

    public void setCurrentOrgType(int currentOrgType) {
        this.currentOrgType = currentOrgType;
    }

    public void setCycleFullName(String cycleFullName) {
        this.cycleFullName = cycleFullName;
    }

    public void setCycleType(int cycleType) {
        this.cycleType = cycleType;
    }

    public void setCycleTypeValue(String cycleTypeValue) {
        this.cycleTypeValue = cycleTypeValue;
    }

    public void setTpId(int tpId) {
        this.tpId = tpId;
    }

    public void setSaleId(int saleId) {
        this.saleId = saleId;
    }

    public void setRptTitle(String rptTitle) {
        this.rptTitle = rptTitle;
    }

    public void setRptTitleAlias(String rptTitleAlias) {
        this.rptTitleAlias = rptTitleAlias;
    }

    public void setStartTimeStr(String startTimeStr) {
        this.startTimeStr = startTimeStr;
    }

    public void setEndTimeStr(String endTimeStr) {
        this.endTimeStr = endTimeStr;
    }

    public void setExecutorList(List<ChrangeTwoChildren> executorList) {
        this.executorList = executorList;
    }

    public void setUnitList(List<ChrangeTwoChildren> unitList) {
        this.unitList = unitList;
    }

    public void setIndexLibList(List<ToolBean> indexLibList) {
        this.indexLibList = indexLibList;
    }

    public int getIsCommonTp() {
        return isCommonTp;
    }

    public void setIsCommonTp(int isCommonTp) {
        this.isCommonTp = isCommonTp;
    }

    public List<ToolsTypeBean> getToolsTypeList() {
        return toolsTypeList;
    }

    public void setToolsTypeList(List<ToolsTypeBean> toolsTypeList) {
        this.toolsTypeList = toolsTypeList;
    }
}
