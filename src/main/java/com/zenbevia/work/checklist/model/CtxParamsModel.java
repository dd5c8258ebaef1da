/*
 * Carries one record: task, department, executor and result fields, plus a list of index entries,
 * a list of input-control descriptors and an optional IndexBaseInfo. The xUtils annotations map
 * the class to the database table index_entry_info, with dbid as its key column. The class is
 * Serializable, so whole objects can be passed or stored as one. Each field sits behind a plain
 * getter and setter, and nothing here checks or converts values.
 */
package com.zenbevia.work.checklist.model;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;
import java.util.List;

@Table(name = "index_entry_info")
public class CtxParamsModel implements Serializable {
    @Id(column = "dbid")
    private int dbid;

    private String checkArea;
    private String checkName;
    private int ctxType;
    private int deptId;
    private String deptName;
    private String executeName;
    /**
     * Held as a String, so no date parsing or time-zone handling happens in this class.
     */
    private String executeTime;
    private int executor;
    /**
     * Boxed Integer, unlike the int fields around it, so an absent value stays null instead of
     * becoming 0. Unboxing it into an int while it is null throws NullPointerException.
     */
    private Integer isFull;
    private int indexLibId;
    private String indexName;
    private int receiptObj;
    private String receiptName;
    private int rateScore; //分数保留位数
    private String resultScore;
    /**
     * Also boxed, so a null resultId stays distinct from an id of 0. The same unboxing caution
     * applies.
     */
    private Integer resultId;
    private String  unitType;//单位
    private String taskId;
    /**
     * A flat list of entries, the kind GroupModel.getGroups splits into level-2 groups and level-3
     * labels. The getter returns this same list object, so callers that add, remove or renumber
     * entries change this model too.
     */
    private List<IndexEntryInfo> indexEntryInfoList;
    private String taskName;
    /**
     * taskState holds a code and taskStateName its display text. They are set separately, so
     * nothing here keeps them in step.
     */
    private int taskState;
    private String taskStateName;
    /**
     * Has no access modifier, so other classes in this package can read or set it directly as well
     * as through getToolsCode and setToolsCode.
     */
    String toolsCode;//工具编码
    private int toolsId;
    /**
     * Like the task state pair, toolsType and toolsTypeName are independent fields; setting one
     * leaves the other unchanged.
     */
    private String toolsType;
    private String toolsTypeName;
    private String patientBedNo;//开始执行的床位号，扫码后更新patientBedNo
    private String indexScore;


    private int hasAttach; //是否有支撑材料 0无 1 有

    /**
     * Stays null until setIndexBaseInfo is called or a deserialized object brings one along.
     */
    private IndexBaseInfo indexBaseInfo;
    private String phone;
    private int isSkip; //是否可以跳过：1是  2否


    /**
     * Descriptors of input controls. CtxSom equality compares only ctxName, so List.contains,
     * indexOf and remove on this list match items by name.
     */
    private List<CtxSom> ctxStartInputOptionList;

    private String indexDesc;
    /**
     * Package-private like toolsCode, so same-package code may bypass its accessors.
     */
    String inspectPerson;


    private String h5Url;
    private String word;
    /**
     * Held as a String rather than a boolean, so callers compare its text.
     */
    private String isShowApp;

    private String postId;
    private int  userId;

    public int getCtxType() {
        return ctxType;
    }


    public List<CtxSom> getCtxStartInputOptionList() {
        return ctxStartInputOptionList;
    }

    public void setCtxStartInputOptionList(List<CtxSom> ctxStartInputOptionList) {
        this.ctxStartInputOptionList = ctxStartInputOptionList;
    }

    public void setCtxType(int ctxType) {
        this.ctxType = ctxType;
    }

    public int getDbid() {
        return dbid;
    }

    /**
     * Returns the stored list itself, not a copy, and null when no list was set.
     */
    public List<IndexEntryInfo> getIndexEntryInfoList() {
        return indexEntryInfoList;
    }

    public void setDbid(int dbid) {
        this.dbid = dbid;
    }

    public void setIndexEntryInfoList(List<IndexEntryInfo> indexEntryInfoList) {
        this.indexEntryInfoList = indexEntryInfoList;
    }

    public String getToolsCode() {
        return toolsCode;
    }

    public void setToolsCode(String toolsCode) {
        this.toolsCode = toolsCode;
    }

    /**
     * Returns the boxed value as is, so callers must handle null before unboxing.
     */
    public Integer getIsFull() {
        return isFull;
    }

    public void setIsFull(Integer isFull) {
        this.isFull = isFull;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public int getToolsId() {
        return toolsId;
    }

    public int getIndexLibId() {
        return indexLibId;
    }

    /**
     * May return null for the same reason as getIsFull.
     */
    public Integer getResultId() {
        return resultId;
    }

    public String getIndexName() {
        return indexName;
    }

    public String getToolsType() {
        return toolsType;
    }

    public int getReceiptObj() {
        return receiptObj;
    }

    public IndexBaseInfo getIndexBaseInfo() {
        return indexBaseInfo;
    }

    public void setIndexBaseInfo(IndexBaseInfo indexBaseInfo) {
        this.indexBaseInfo = indexBaseInfo;
    }

    public String getReceiptName() {
        return receiptName;
    }

    public String getToolsTypeName() {
        return toolsTypeName;
    }

    public String getResultScore() {
        return resultScore;
    }

    public String getCheckName() {
        return checkName;
    }

    public int getExecutor() {
        return executor;
    }

    public String getExecuteName() {
        return executeName;
    }

    public String getExecuteTime() {
        return executeTime;
    }

    public String getPatientBedNo() {
        return patientBedNo;
    }

    public void setPatientBedNo(String patientBedNo) {
        this.patientBedNo = patientBedNo;
    }

    public String getIndexScore() {
        return indexScore;
    }

    public int getTaskState() {
        return taskState;
    }

    public String getTaskStateName() {
        return taskStateName;
    }

    public int getDeptId() {
        return deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getCheckArea() {
        return checkArea;
    }

    public int getRateScore() {
        return rateScore;
    }

    public String getUnitType() {
        return unitType;
    }

    public String getH5Url() {
        return h5Url;
    }

    public String getWord() {
        return word;
    }

    public String getIsShowApp() {
        return isShowApp;
    }

    public String getPostId() {
        return postId;
    }

    public int getUserId() {
        return userId;
    }

    public int getHasAttach() {
        return hasAttach;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public void setToolsId(int toolsId) {
        this.toolsId = toolsId;
    }

    public void setIndexLibId(int indexLibId) {
        this.indexLibId = indexLibId;
    }

    public void setResultId(Integer resultId) {
        this.resultId = resultId;
    }

    public void setIndexName(String indexName) {
        this.indexName = indexName;
    }

    public void setToolsType(String toolsType) {
        this.toolsType = toolsType;
    }

    public void setReceiptObj(int receiptObj) {
        this.receiptObj = receiptObj;
    }

    public void setReceiptName(String receiptName) {
        this.receiptName = receiptName;
    }

    public void setToolsTypeName(String toolsTypeName) {
        this.toolsTypeName = toolsTypeName;
    }

    public void setResultScore(String resultScore) {
        this.resultScore = resultScore;
    }

    public void setCheckName(String checkName) {
        this.checkName = checkName;
    }

    public void setExecutor(int executor) {
        this.executor = executor;
    }

    public void setExecuteName(String executeName) {
        this.executeName = executeName;
    }

    public void setExecuteTime(String executeTime) {
        this.executeTime = executeTime;
    }

    public void setIndexScore(String indexScore) {
        this.indexScore = indexScore;
    }

    public void setTaskState(int taskState) {
        this.taskState = taskState;
    }

    public void setTaskStateName(String taskStateName) {
        this.taskStateName = taskStateName;
    }

    public void setDeptId(int deptId) {
        this.deptId = deptId;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public void setCheckArea(String checkArea) {
        this.checkArea = checkArea;
    }

    public void setRateScore(int rateScore) {
        this.rateScore = rateScore;
    }

    public void setUnitType(String unitType) {
        this.unitType = unitType;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public void setIsShowApp(String isShowApp) {
        this.isShowApp = isShowApp;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setHasAttach(int hasAttach) {
        this.hasAttach = hasAttach;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getIsSkip() {
        return isSkip;
    }

    public void setIsSkip(int isSkip) {
        this.isSkip = isSkip;
    }

    public String getIndexDesc() {
        return indexDesc;
    }

    public void setIndexDesc(String indexDesc) {
        this.indexDesc = indexDesc;
    }

    public String getInspectPerson() {
        return inspectPerson;
    }

    public void setInspectPerson(String inspectPerson) {
        this.inspectPerson = inspectPerson;
    }
}
