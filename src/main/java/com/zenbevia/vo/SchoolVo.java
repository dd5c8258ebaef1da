/*
 * Serializable holder of dateType, begin and end time strings, taskState and taskRang, each with a
 * getter and setter.
 */
package com.zenbevia.vo;

import java.io.Serializable;

public class SchoolVo implements Serializable {

    /**
     * dateType and taskState are boxed, so an unset value stays null and unboxing it into an int
     * throws NullPointerException.
     */
    private Integer dateType;
    /**
     * Times are strings, with no parsing and no check that begin precedes end.
     */
    private String beginTimeStr;
    private String endTimeStr;
    private Integer taskState;
    private String taskRang;

    public Integer getDateType() {
        return dateType;
    }

    public void setDateType(Integer dateType) {
        this.dateType = dateType;
    }

    public String getBeginTimeStr() {
        return beginTimeStr;
    }

    public void setBeginTimeStr(String beginTimeStr) {
        this.beginTimeStr = beginTimeStr;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    public void setEndTimeStr(String endTimeStr) {
        this.endTimeStr = endTimeStr;
    }

    public Integer getTaskState() {
        return taskState;
    }

    public void setTaskState(Integer taskState) {
        this.taskState = taskState;
    }

    public String getTaskRang() {
        return taskRang;
    }

    public void setTaskRang(String taskRang) {
        this.taskRang = taskRang;
    }
}
