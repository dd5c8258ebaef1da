/*
 * Holds the choices for saving a report: department and type text, start and end times with
 * separate display strings, label and type id lists, and index-library ids for submission next to
 * ToolBean items for display. It also holds a map of ChrangeTwoChildren lists keyed by string, a
 * task level, id strings and two check positions. The class has only plain getters and setters and
 * no logic, so any checks or conversions between fields are up to its callers.
 */
package com.zenbevia.work.report.model;

import java.util.List;
import java.util.Map;

public class SaveReportBean {

    /**
     * Fields have no access modifier, so classes in the same package can read and write them
     * directly without going through the accessors.
     */
    String departStr;
    String typeStr;
    String startTime;
    String endTime;
    /**
     * The display strings are stored apart from startTime and endTime, and nothing here keeps each
     * pair in step, so a caller that changes one must update the other.
     */
    String startTimeStr;
    String endTimeStr;

    /**
     * Each list is kept as the reference handed to its setter and stays null until set, so readers
     * must expect null.
     */
    List<Integer> labelList;

    List<Integer> typeList;

    //指标库用于提交的list
    List<Integer> indexLibIdList;
    //指标库，用于界面显示的list
    List<ToolBean> indexLibId;

    Map<String, List<ChrangeTwoChildren>> maps;
    /**
     * Boxed Integer, so an unset task level reads as null rather than 0.
     */
    Integer taskLevel;
    String labelIds;
    String addUserIds;

    public String getDepartStr() {
        return departStr;
    }

    public void setDepartStr(String departStr) {
        this.departStr = departStr;
    }

    public String getTypeStr() {
        return typeStr;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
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

    public void setEndTime(String endTime) {
        this.endTime = endTime;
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

    public List<Integer> getLabelList() {
        return labelList;
    }

    public void setLabelList(List<Integer> labelList) {
        this.labelList = labelList;
    }

    public List<Integer> getTypeList() {
        return typeList;
    }

    public void setTypeList(List<Integer> typeList) {
        this.typeList = typeList;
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

    public Map<String, List<ChrangeTwoChildren>> getMaps() {
        return maps;
    }

    public void setMaps(Map<String, List<ChrangeTwoChildren>> maps) {
        this.maps = maps;
    }

    public Integer getTaskLevel() {
        return taskLevel;
    }

    public void setTaskLevel(Integer taskLevel) {
        this.taskLevel = taskLevel;
    }

    public String getLabelIds() {
        return labelIds;
    }

    public void setLabelIds(String labelIds) {
        this.labelIds = labelIds;
    }

    public int getCheckPosTable() {
        return checkPosTable;
    }

    public void setCheckPosTable(int checkPosTable) {
        this.checkPosTable = checkPosTable;
    }

    public int getCheckPosLabel() {
        return checkPosLabel;
    }

    public void setCheckPosLabel(int checkPosLabel) {
        this.checkPosLabel = checkPosLabel;
    }

    /**
     * Both positions start at -1 instead of Java's default 0, and only their setters change them
     * afterwards.
     */
    int checkPosTable = -1, checkPosLabel = -1;


    public String getAddUserIds() {
        return addUserIds;
    }

    public void setAddUserIds(String addUserIds) {
        this.addUserIds = addUserIds;
    }
}
