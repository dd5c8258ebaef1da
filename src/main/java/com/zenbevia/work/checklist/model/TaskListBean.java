/*
 * Carries one evaluation task as a plain serializable bean: the plan and tool it belongs to, the
 * index library, the party being evaluated, the checker, the scores, the state and display
 * options. It has only getters and setters, so every value is exactly what was last set, and being
 * Serializable lets the whole object be put into a Bundle or Intent extra.
 */
package com.zenbevia.work.checklist.model;

import java.io.Serializable;

public class TaskListBean implements Serializable {

    /**
     * Primitive int ids read 0 when never set, while String ids such as taskId and postId read
     * null, so check each kind differently.
     */
    private  int resultId; //任务结果id
    private  int toolsId; //工具id
    private String checkName; //立案人姓名
    private String taskId;//计划Id
    private String taskName;//计划
	/**
	 * Held as an int here but as a String in UserPhoneBean, so the two must be converted before
	 * they are compared; deptId and userId differ the same way.
	 */
	private int wardId;

    public int getIndexLibId() {
        return indexLibId;
    }

    public void setIndexLibId(int indexLibId) {
        this.indexLibId = indexLibId;
    }

    /**
     * Links the task to the index library whose entries carry the same id in
     * IndexEntryInfo.indexLibId.
     */
    private int indexLibId; //指标库id
    private String indexName; //考评项目
    private String toolsType; //考评方式
    private int receiptObj; //被考评对象
    private String receiptName; //被考评对象名称
    private String toolsTypeName; //考评方式名称
    /**
     * Both scores are strings, so parse them before arithmetic; an unset score is null, not zero,
     * and parsing it fails.
     */
    private String resultScore; //已打总分
    private int executor; //检查人
    private String executeName; //检查人名称
    private String executeTime; //检查时间
    private String indexScore; //总分
    /**
     * The state code and its display name are set separately, and nothing here keeps them in step.
     */
    private String taskState; //考评状态
    private String taskStateName; //考评状态名称
    private int deptId; //科室id
    private String deptName; //科室名称
    private String checkArea; //科室立案地区
    /**
     * Unlike the text flags below, this one is an int, so compare it numerically.
     */
    private int rateScore; //考评种类 (1登记 2星级)
    private String unitType; //考评种类字段
    private String h5Url; //地址
    private String word; //是否是word
    /**
     * This flag, word and hasAttach are strings, so compare them with equals against text such as
     * "1", never with ==, and expect null when unset.
     */
    private String isShowApp; //是否在app上显示 1：显示
    private String postId; //人员归属id
    private int userId; //评价人id
    private String hasAttach; //是否有附件

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setToolsId(int toolsId) {
        this.toolsId = toolsId;
    }

    public int getToolsId() {
        return toolsId;
    }

    public void setResultId(int resultId) {
        this.resultId = resultId;
    }

    public int getResultId() {
        return resultId;
    }

    public void setIndexName(String indexName) {
        this.indexName = indexName;
    }

    public String getIndexName() {
        return indexName;
    }

    public void setToolsType(String toolsType) {
        this.toolsType = toolsType;
    }

    public String getToolsType() {
        return toolsType;
    }

    public void setReceiptObj(int receiptObj) {
        this.receiptObj = receiptObj;
    }

    public int getReceiptObj() {
        return receiptObj;
    }

    public void setReceiptName(String receiptName) {
        this.receiptName = receiptName;
    }

    public String getReceiptName() {
        return receiptName;
    }

    public void setToolsTypeName(String toolsTypeName) {
        this.toolsTypeName = toolsTypeName;
    }

    public String getToolsTypeName() {
        return toolsTypeName;
    }

    public void setResultScore(String resultScore) {
        this.resultScore = resultScore;
    }

    public String getResultScore() {
        return resultScore;
    }

    public void setCheckName(String checkName) {
        this.checkName = checkName;
    }

    public String getCheckName() {
        return checkName;
    }

    public void setExecutor(int executor) {
        this.executor = executor;
    }

    public int getExecutor() {
        return executor;
    }

    public void setExecuteName(String executeName) {
        this.executeName = executeName;
    }

    public String getExecuteName() {
        return executeName;
    }

    public void setExecuteTime(String executeTime) {
        this.executeTime = executeTime;
    }

    public String getExecuteTime() {
        return executeTime;
    }

    public void setIndexScore(String indexScore) {
        this.indexScore = indexScore;
    }

    public String getIndexScore() {
        return indexScore;
    }

    public void setTaskState(String taskState) {
        this.taskState = taskState;
    }

    public String getTaskState() {
        return taskState;
    }

    public void setTaskStateName(String taskStateName) {
        this.taskStateName = taskStateName;
    }

    public String getTaskStateName() {
        return taskStateName;
    }

    public void setDeptId(int deptId) {
        this.deptId = deptId;
    }

    public int getDeptId() {
        return deptId;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setCheckArea(String checkArea) {
        this.checkArea = checkArea;
    }

    public String getCheckArea() {
        return checkArea;
    }

    public void setRateScore(int rateScore) {
        this.rateScore = rateScore;
    }

    public int getRateScore() {
        return rateScore;
    }

    public void setUnitType(String unitType) {
        this.unitType = unitType;
    }

    public String getUnitType() {
        return unitType;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getWord() {
        return word;
    }

    public void setIsShowApp(String isShowApp) {
        this.isShowApp = isShowApp;
    }

    public String getIsShowApp() {
        return isShowApp;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getPostId() {
        return postId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getUserId() {
        return userId;
    }

    public void setHasAttach(String hasAttach) {
        this.hasAttach = hasAttach;
    }

    public String getHasAttach() {
        return hasAttach;
    }

	/**
	 * wardId accessors behave like the others; the field defaults to 0.
	 */
	public int getWardId() {
		return wardId;
	}

	public void setWardId(int wardId) {
		this.wardId = wardId;
	}
}
