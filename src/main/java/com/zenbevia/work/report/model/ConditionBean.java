/*
 * Carries a report filter between Android components as a Parcelable: time range, cycle, domain,
 * unit, index library, tool, check type, report titles, executors and three string lists.
 * writeToParcel flattens the fields, and the Parcel constructor, reached through CREATOR, reads
 * them back in the same sequence, so the two methods must be edited together. Each single-string
 * field and its list counterpart (unitName/unitNameList, indexLibName/indexLibNameList,
 * executors/executorList) is set independently; nothing here keeps the pairs in step.
 */
package com.zenbevia.work.report.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ConditionBean implements Parcelable {
    private int id;
    private int tpId;
    private String startTime;
    private String endTime;
    private String executors;
    private List<String> executorList;
    private String cycleFullName;
    private String domainCode;
    private String unitName;
    private String indexLibName;
    private String toolName;
    private String checkType;
    private String rptTitle;
    private String rptTitleAlias;
    private List<String> unitNameList;
    private List<String> indexLibNameList;

    /**
     * No-arg constructor for building a filter in code. All fields start as null or 0.
     */
    public ConditionBean() {
    }

    /**
     * Reads fields by position, so each read must line up with the matching write in
     * writeToParcel. On both sides, executors and executorList come last even though they are
     * declared earlier. Moving them on only one side would hand wrong values to every field read
     * after the change.
     */
    protected ConditionBean(Parcel in) {
        id = in.readInt();
        tpId = in.readInt();
        startTime = in.readString();
        endTime = in.readString();
        cycleFullName = in.readString();
        domainCode = in.readString();
        unitName = in.readString();
        indexLibName = in.readString();
        toolName = in.readString();
        checkType = in.readString();
        rptTitle = in.readString();
        rptTitleAlias = in.readString();
        // createStringArrayList pairs with writeStringList. A list written as null comes back as
        // null, not as an empty list.
        unitNameList = in.createStringArrayList();
        indexLibNameList = in.createStringArrayList();
        executors = in.readString();
        executorList = in.createStringArrayList();
    }

    /**
     * Parcelable requires this public static CREATOR. The framework calls createFromParcel to
     * rebuild one instance and newArray when it unparcels an array.
     */
    public static final Creator<ConditionBean> CREATOR = new Creator<ConditionBean>() {
        @Override
        public ConditionBean createFromParcel(Parcel in) {
            return new ConditionBean(in);
        }

        @Override
        public ConditionBean[] newArray(int size) {
            return new ConditionBean[size];
        }
    };

    public int getId() {
        return id;
    }

    public int getTpId() {
        return tpId;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getExecutors() {
        return executors;
    }

    public List<String> getExecutorList() {
        return executorList;
    }

    public void setExecutors(String executors) {
        this.executors = executors;
    }

    public void setExecutorList(List<String> executorList) {
        this.executorList = executorList;
    }

    public String getCycleFullName() {
        return cycleFullName;
    }

    public String getDomainCode() {
        return domainCode;
    }

    public String getUnitName() {
        return unitName;
    }

    public String getIndexLibName() {
        return indexLibName;
    }

    public String getToolName() {
        return toolName;
    }

    public String getCheckType() {
        return checkType;
    }

    public List<String> getUnitNameList() {
        return unitNameList;
    }

    public List<String> getIndexLibNameList() {
        return indexLibNameList;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTpId(int tpId) {
        this.tpId = tpId;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setCycleFullName(String cycleFullName) {
        this.cycleFullName = cycleFullName;
    }

    public void setDomainCode(String domainCode) {
        this.domainCode = domainCode;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public void setIndexLibName(String indexLibName) {
        this.indexLibName = indexLibName;
    }

    public void setToolName(String toolName) {
        this.toolName = toolName;
    }

    public void setCheckType(String checkType) {
        this.checkType = checkType;
    }

    public void setUnitNameList(List<String> unitNameList) {
        this.unitNameList = unitNameList;
    }

    public void setIndexLibNameList(List<String> indexLibNameList) {
        this.indexLibNameList = indexLibNameList;
    }


    public String getRptTitle() {
        return rptTitle;
    }

    public void setRptTitle(String rptTitle) {
        this.rptTitle = rptTitle;
    }

    public String getRptTitleAlias() {
        return rptTitleAlias;
    }

    public void setRptTitleAlias(String rptTitleAlias) {
        this.rptTitleAlias = rptTitleAlias;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(tpId);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(cycleFullName);
        dest.writeString(domainCode);
        dest.writeString(unitName);
        dest.writeString(indexLibName);
        dest.writeString(toolName);
        dest.writeString(checkType);
        dest.writeString(rptTitle);
        dest.writeString(rptTitleAlias);
        // The three string lists follow the twelve scalar fields, with executors written between
        // the second and third list. The constructor reads them at the same positions.
        dest.writeStringList(unitNameList);
        dest.writeStringList(indexLibNameList);
        dest.writeString(executors);
        dest.writeStringList(executorList);
    }
}
