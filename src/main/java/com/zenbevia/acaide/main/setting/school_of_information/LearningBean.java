/*
 * Plain serializable data holder with a getter and setter for each of its eight fields and no
 * logic beyond storing values. taskId is a long here, while RecordBean keeps its taskId as an int.
 */
package com.zenbevia.acaide.main.setting.school_of_information;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * retyping a field makes instances serialized before the change fail to deserialize.
 */
public class LearningBean implements Serializable {
    /**
     * "taskId": "执行任务内码",
     * "taskName": "执行任务名称",
     * "taskState": "执行任务状态",
     * "crsCover": "课程图片",
     * "crsRate": "当前课程完成进度",
     * "taskExmStateDesc": "执行任务考试状态描述",
     * "remainingTime": "剩余时间"
     */

    private long taskId;
    private String taskName;
    private int taskState;
    private String crsCover;
    private int crsRate;
    private String taskExmStateDesc;
    private String remainingTime;
    /**
     * Not in the doc comment above, and neither is openUrl, which is declared at the bottom of the
     * class.
     */
    private String taskRang;

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public int getTaskState() {
        return taskState;
    }

    public void setTaskState(int taskState) {
        this.taskState = taskState;
    }

    public String getCrsCover() {
        return crsCover;
    }

    public void setCrsCover(String crsCover) {
        this.crsCover = crsCover;
    }

    public int getCrsRate() {
        return crsRate;
    }

    public void setCrsRate(int crsRate) {
        this.crsRate = crsRate;
    }

    public String getTaskExmStateDesc() {
        return taskExmStateDesc;
    }

    public void setTaskExmStateDesc(String taskExmStateDesc) {
        this.taskExmStateDesc = taskExmStateDesc;
    }

    public String getRemainingTime() {
        return remainingTime;
    }

    public void setRemainingTime(String remainingTime) {
        this.remainingTime = remainingTime;
    }

    public String getTaskRang() {
        return taskRang;
    }

    public void setTaskRang(String taskRang) {
        this.taskRang = taskRang;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    /**
     * Declared after its accessors. Placement has no effect in Java, and it is part of the
     * serialized form like every other non-transient field.
     */
    private String openUrl;
}
