/*
 * Holds the filter values of a report search: start and end times, each kept as two separate
 * strings, lists of ids, ToolBean and LabelSuperBean selections, two single Integer codes and a
 * map from string keys to lists. No field is checked or derived from another, so callers must keep
 * the paired fields in step themselves. The class is Serializable, so writing an instance out also
 * needs every list element and map value it holds to be serializable.
 */
package com.zenbevia.work.report.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchManageBean implements Serializable {
    private String startTime;
    private String endTime;
    private String startTimeStr;
    private String endTimeStr;
    private List<Integer> indexLibIdList;
    private List<ToolBean> indexLibId;
    private List<Integer> supervisionType;
    /**
     * Boxed Integer, so null here means no value was set, unlike the primitive int labelType in
     * TemplateBean, which reads 0 when unset.
     */
    private Integer labelType;
    private Integer dimValue;
    private List<Integer> unitIdList;
    private List<LabelSuperBean> labelTypeList;
    private List<LabelSuperBean> supervisionTypeList;
    /**
     * Package-private, so code in this package can read the field directly and see null, which
     * getMaps hides.
     */
    Map<String, List<ChrangeTwoChildren>> maps;

    public List<Integer> getUnitIdList() {
        return unitIdList;
    }

    public void setUnitIdList(List<Integer> unitIdList) {
        this.unitIdList = unitIdList;
    }

    public Integer getDimValue() {
        return dimValue;
    }

    public void setDimValue(Integer dimValue) {
        this.dimValue = dimValue;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public Integer getLabelType() {
        return labelType;
    }

    public void setLabelType(Integer labelType) {
        this.labelType = labelType;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public List<Integer> getIndexLibIdList() {
        return indexLibIdList;
    }

    public void setIndexLibIdList(List<Integer> indexLibIdList) {
        this.indexLibIdList = indexLibIdList;
    }

    public List<ToolBean> getIndexLibId() {
        return indexLibId;
    }

    public void setIndexLibId(List<ToolBean> indexLibId) {
        this.indexLibId = indexLibId;
    }

    public String getStartTimeStr() {
        return startTimeStr;
    }

    public void setStartTimeStr(String startTimeStr) {
        this.startTimeStr = startTimeStr;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    public void setEndTimeStr(String endTimeStr) {
        this.endTimeStr = endTimeStr;
    }

    public List<Integer> getSupervisionType() {
        return supervisionType;
    }

    public void setSupervisionType(List<Integer> supervisionType) {
        this.supervisionType = supervisionType;
    }

    public List<LabelSuperBean> getLabelTypeList() {
        return labelTypeList;
    }

    public void setLabelTypeList(List<LabelSuperBean> labelTypeList) {
        this.labelTypeList = labelTypeList;
    }

    public List<LabelSuperBean> getSupervisionTypeList() {
        return supervisionTypeList;
    }

    public void setSupervisionTypeList(List<LabelSuperBean> supervisionTypeList) {
        this.supervisionTypeList = supervisionTypeList;
    }

    /**
     * Returns a new empty HashMap when the field is null and does not store it, so entries put
     * into that returned map are lost; call setMaps first when the map is to be filled.
     */
    public Map<String, List<ChrangeTwoChildren>> getMaps() {
        return maps==null?new HashMap<>():maps;
    }

    public void setMaps(Map<String, List<ChrangeTwoChildren>> maps) {
        this.maps = maps;
    }
}
