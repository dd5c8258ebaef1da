/*
 * Plain serializable holder for a task row: id and name, begin and end times as preformatted
 * strings, an int exam status with two text descriptions, a range label and openUrl. It has no
 * logic beyond getters and setters.
 */
package com.zenbevia.acaide.main.setting.school_of_information;

import java.io.Serializable;

/**
 * taskId is an int here but a long in LearningBean, so copying an id from there needs a narrowing
 * cast. With no declared serialVersionUID, any field change also breaks reading previously
 * serialized instances.
 */
public class RecordBean implements Serializable {
    /**
     * "taskId": "执行任务id",
     * "taskName": "执行任务名称",
     * "myExamStatus": "考试结果",
     * "myExamStatusMsg": "考试结果描述",
     * "examStatusMsg": "任务考试状态描述",
     * "beginTimeStr": "任务开始时间",
     * "endTimeStr": "任务结束时间",
     * "taskRangMsg": "任务范围组织名称"
     */


    private int taskId;
    private String taskName;
    private String beginTimeStr;

    public int getMyExamStatus() {
        return myExamStatus;
    }

    public void setMyExamStatus(int myExamStatus) {
        this.myExamStatus = myExamStatus;
    }

    /**
     * An int code paired with the text in myExamStatusMsg. Nothing here ties the two together, so
     * each must be set on its own.
     */
    private int myExamStatus;
    private String myExamStatusMsg ;
    private String examStatusMsg ;
    private String endTimeStr ;
    private String taskRangMsg ;
    /**
     * Not in the doc comment above; a plain String stored as given.
     */
    private String openUrl;

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public String getBeginTimeStr() {
        return beginTimeStr;
    }

    public void setBeginTimeStr(String beginTimeStr) {
        this.beginTimeStr = beginTimeStr;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getMyExamStatusMsg() {
        return myExamStatusMsg;
    }

    public void setMyExamStatusMsg(String myExamStatusMsg) {
        this.myExamStatusMsg = myExamStatusMsg;

    }

    public String getExamStatusMsg() {
        return examStatusMsg;
    }

    public void setExamStatusMsg(String examStatusMsg) {
        this.examStatusMsg = examStatusMsg;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    public void setEndTimeStr(String endTimeStr) {
        this.endTimeStr = endTimeStr;
    }

    public String getTaskRangMsg() {
        return taskRangMsg;
    }

    public void setTaskRangMsg(String taskRangMsg) {
        this.taskRangMsg = taskRangMsg;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }
}
