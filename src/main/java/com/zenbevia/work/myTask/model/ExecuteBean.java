/*
 * Holds one department-and-ward row of task execution data, plus the list of index items under it.
 * Each item is an ExecuteChindBean carrying its counts, tool and check settings, text labels and a
 * list of attached LocalMedia files. Both classes are plain Serializable holders: values go in
 * through setters or field access and come back out unchanged, with no derived values, validation
 * or cross-field checks. The outer bean and its items are linked only by the deptIndexList
 * reference, and Java serialization of an ExecuteBean also writes that list and every item in it.
 */
package com.zenbevia.work.myTask.model;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExecuteBean implements Serializable {
    private int deptId;
    private String deptName;
    /**
     * These four counters default to 0 and are stored exactly as set. Nothing in this class
     * recomputes totalIndexCnt, finishIndexCnt or hasCheckIndex from deptIndexList, so they can
     * differ from what the list actually holds.
     */
    private int wardId,totalIndexCnt, hasCheckIndex,finishState;
    private int finishIndexCnt;
    private String wardName;

    /**
     * Starts as null and stays null until setDeptIndexList is called, so callers iterating
     * getDeptIndexList must check for null first.
     */
    private List<ExecuteChindBean> deptIndexList;

    public int getDeptId() {
        return deptId;
    }

    public void setDeptId(int deptId) {
        this.deptId = deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public int getWardId() {
        return wardId;
    }

    public void setWardId(int wardId) {
        this.wardId = wardId;
    }

    public String getWardName() {
        return wardName;
    }

    public void setWardName(String wardName) {
        this.wardName = wardName;
    }

    public int getTotalIndexCnt() {
        return totalIndexCnt;
    }

    public void setTotalIndexCnt(int totalIndexCnt) {
        this.totalIndexCnt = totalIndexCnt;
    }

    public int getFinishIndexCnt() {
        return finishIndexCnt;
    }

    public void setFinishIndexCnt(int finishIndexCnt) {
        this.finishIndexCnt = finishIndexCnt;
    }

    public int getFinishState() {
        return finishState;
    }

    public void setFinishState(int finishState) {
        this.finishState = finishState;
    }

    public List<ExecuteChindBean> getDeptIndexList() {
        return deptIndexList;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getDeptIndexList.
     */
    public void setDeptIndexList(List<ExecuteChindBean> deptIndexList) {
        this.deptIndexList = deptIndexList;
    }

    public int getHasCheckIndex() {
        return hasCheckIndex;
    }

    public void setHasCheckIndex(int hasCheckIndex) {
        this.hasCheckIndex = hasCheckIndex;
    }

    /**
     * As a static nested class, an item can be created, stored and serialized without any
     * ExecuteBean instance. Serializing one also writes each entry of filelist, so those entries
     * must themselves be serializable for it to succeed.
     */
    public static class ExecuteChindBean implements Serializable{
        long taskId,taskToolId;
        /**
         * These fields are package-private, so classes in this package can read and write them
         * directly, bypassing the setters; the int fields default to 0 until set.
         */
        int wardId,unitType,finishCnt,totalCnt,toolType,isFinished,isDelet,toolsId,indexType,ifCheck;
        String endDate,toolName,resultIds,toolIds,recordId,remark,comId,toolsShort,taskRuleTypeTxt,checkTypeTxt;
        /**
         * Unlike the int flags, isTaskStart is a boxed Integer and defaults to null, which lets an
         * unset value be told apart from 0.
         */
        Integer isTaskStart;
        int checkType,requirCnt,taskRuleType;

        /**
         * Initialized to an empty list, so getFilelist returns non-null on a new item until
         * setFilelist is passed null.
         */
        List<LocalMedia> filelist = new ArrayList<>();



        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public String getToolName() {
            return toolName;
        }

        public void setToolName(String toolName) {
            this.toolName = toolName;
        }

        public String getResultIds() {
            return resultIds;
        }

        public void setResultIds(String resultIds) {
            this.resultIds = resultIds;
        }

        public int getToolType() {
            return toolType;
        }

        public void setToolType(int toolType) {
            this.toolType = toolType;
        }

        public String getToolIds() {
            return toolIds;
        }

        public void setToolIds(String toolIds) {
            this.toolIds = toolIds;
        }

        public int getIndexType() {
            return indexType;
        }

        public void setIndexType(int indexType) {
            this.indexType = indexType;
        }

        public int getIfCheck() {
            return ifCheck;
        }

        public void setIfCheck(int ifCheck) {
            this.ifCheck = ifCheck;
        }

        public int getIsFinished() {
            return isFinished;
        }

        public void setIsFinished(int isFinished) {
            this.isFinished = isFinished;
        }

        public int getFinishCnt() {
            return finishCnt;
        }

        public void setFinishCnt(int finishCnt) {
            this.finishCnt = finishCnt;
        }

        public int getTotalCnt() {
            return totalCnt;
        }

        public void setTotalCnt(int totalCnt) {
            this.totalCnt = totalCnt;
        }

        public long getTaskToolId() {
            return taskToolId;
        }

        public void setTaskToolId(long taskToolId) {
            this.taskToolId = taskToolId;
        }

        public int getWardId() {
            return wardId;
        }

        public void setWardId(int wardId) {
            this.wardId = wardId;
        }

        /**
         * Returns the stored list itself, so adding or removing media through the result changes
         * this item.
         */
        public List<LocalMedia> getFilelist() {
            return filelist;
        }

        public void setFilelist(List<LocalMedia> filelist) {
            this.filelist = filelist;
        }

        public int getTaskRuleType() {
            return taskRuleType;
        }

        public void setTaskRuleType(int taskRuleType) {
            this.taskRuleType = taskRuleType;
        }

        public String getTaskRuleTypeTxt() {
            return taskRuleTypeTxt;
        }

        public void setTaskRuleTypeTxt(String taskRuleTypeTxt) {
            this.taskRuleTypeTxt = taskRuleTypeTxt;
        }

        /**
         * May return null; unboxing the result into an int without a null check throws
         * NullPointerException.
         */
        public Integer getIsTaskStart() {
            return isTaskStart;
        }

        public void setIsTaskStart(Integer isTaskStart) {
            this.isTaskStart = isTaskStart;
        }

        public String getCheckTypeTxt() {
            return checkTypeTxt;
        }

        public void setCheckTypeTxt(String checkTypeTxt) {
            this.checkTypeTxt = checkTypeTxt;
        }

        public int getCheckType() {
            return checkType;
        }

        public void setCheckType(int checkType) {
            this.checkType = checkType;
        }

        public int getRequirCnt() {
            return requirCnt;
        }

        public void setRequirCnt(int requirCnt) {
            this.requirCnt = requirCnt;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        /**
         * taskId and taskToolId are long, so ids beyond the int range are kept exactly as given.
         */
        public long getTaskId() {
            return taskId;
        }

        public void setTaskId(long taskId) {
            this.taskId = taskId;
        }

        public String getRecordId() {
            return recordId;
        }

        public void setRecordId(String recordId) {
            this.recordId = recordId;
        }

        public String getComId() {
            return comId;
        }

        public void setComId(String comId) {
            this.comId = comId;
        }

        public String getToolsShort() {
            return toolsShort;
        }

        public void setToolsShort(String toolsShort) {
            this.toolsShort = toolsShort;
        }

        public int getToolsId() {
            return toolsId;
        }

        public void setToolsId(int toolsId) {
            this.toolsId = toolsId;
        }

        public int getUnitType() {
            return unitType;
        }

        public void setUnitType(int unitType) {
            this.unitType = unitType;
        }

        public int getIsDelet() {
            return isDelet;
        }

        public void setIsDelet(int isDelet) {
            this.isDelet = isDelet;
        }
    }


}
