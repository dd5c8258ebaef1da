/*
 * Carries the values shown for one task execution entry: ward name, done and total counts, flags,
 * tool ids and name, and the task tool id. It is a Serializable holder with no logic of its own.
 */
package com.zenbevia.work.myTask.model;

import java.io.Serializable;

/**
 * 任务执行
 */
public class GiveContentBean implements Serializable {
    private String wardName;
    /**
     * All five ints default to 0 until set, so a fresh bean reads as zero counts rather than as
     * unknown.
     */
    private int totalCnt, finishCnt,isFinished,ifCheck,indexType;
    private String toolIds, toolName;
    private long taskToolId;
    /**
     * Kept as a boxed Integer, so it is null until set and getIsTaskStart can return null; unbox
     * it only after a null check.
     */
    private Integer isTaskStart;

    public int getIndexType() {
        return indexType;
    }

    public void setIndexType(int indexType) {
        this.indexType = indexType;
    }

    public long getTaskToolId() {
        return taskToolId;
    }

    public void setTaskToolId(long taskToolId) {
        this.taskToolId = taskToolId;
    }

    public String getWardName() {
        return wardName;
    }

    public void setWardName(String wardName) {
        this.wardName = wardName;
    }

    public int getTotalCnt() {
        return totalCnt;
    }

    public void setTotalCnt(int totalCnt) {
        this.totalCnt = totalCnt;
    }

    public int getFinishCnt() {
        return finishCnt;
    }

    public void setFinishCnt(int finishCnt) {
        this.finishCnt = finishCnt;
    }


    public int getIsFinished() {
        return isFinished;
    }

    public void setIsFinished(int isFinished) {
        this.isFinished = isFinished;
    }

    public int getIfCheck() {
        return ifCheck;
    }

    public void setIfCheck(int ifCheck) {
        this.ifCheck = ifCheck;
    }
    public String getToolIds() {
        return toolIds;
    }

    public void setToolIds(String toolIds) {
        this.toolIds = toolIds;
    }

    public String getToolName() {
        return toolName;
    }

    public void setToolName(String toolName) {
        this.toolName = toolName;
    }

    public Integer getIsTaskStart() {
        return isTaskStart;
    }

    public void setIsTaskStart(Integer isTaskStart) {
        this.isTaskStart = isTaskStart;
    }
}
