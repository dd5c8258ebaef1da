/*
 * Carries the data of one problem record as a plain serializable bean: ids, state codes with their
 * display names, people, signatures, times kept as text, int flags, attached media and nested
 * value objects. No method does more than read or write its one field, so nothing checks values,
 * keeps paired fields in step or needs any call order. Three lists start empty while reformList
 * and answerTypeList start null. Collection getters hand back the stored list itself, so changes
 * made through them change this object.
 */
package com.zenbevia.vo;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Java serialization of an instance fails if any non-null field holds an object that is not
 * serializable. Unset int and long fields read as 0, and unset boolean fields read as false.
 */
public class ProblemDataXhVo implements Serializable {

    /**
     * Numeric key held as a long, while taskId, indexId and indexResultId are strings; it stays 0
     * until setId is called.
     */
    private long id;

    /**
     * Held as text and never parsed here, so any format the caller supplies is kept unchanged.
     */
    private String taskId;

    //问题专题id
    private int toolsId;

    /**
     * Display text for toolsType, which is declared further down; the two are set separately and
     * nothing derives one from the other.
     */
    private String toolsTypeName;

    //专题名称
    private String toolsShort;

    //是否已提交反馈
    private int isFeedback;

    /**
     * Like the other is* int fields, this flag defaults to 0, and no code here limits it to
     * particular values.
     */
    private int isFinishReform;

    /**
     * Has no setter next to it; setIsTemporarySave appears further down the class.
     */
    private int isTemporarySave;
    //是否确认问题
    private int isConfirmProblem;

    //整改方案
    private String improve;

    //自定义问题内容
    private String customProblemContent;
    //诊断问题
    private String existProblem;
    //状态
    private String superState;

    /**
     * Name paired with the superState code; each has its own setter, so whoever changes one must
     * also set the other.
     */
    private String superStateName;

    /**
     * Sub-state code, paired with superSubStateName in the same way as superState and
     * superStateName.
     */
    private String superSubState;

    private String superSubStateName;
    //不符合项的名称
    private String indexName;

    //不符合项id
    private String indexId;

    /**
     * Another string id, separate from indexId; both are stored exactly as given.
     */
    private String indexResultId;
    //现场评估
    private String evaluateSignature;

    /**
     * An int result, so an unset value reads as 0 and cannot be told apart from an explicit 0.
     */
    private int evaluateResult;

    public String getIndexResultId() {
        return indexResultId;
    }

    public void setIndexResultId(String indexResultId) {
        this.indexResultId = indexResultId;
    }

    /**
     * Has no access modifier, so classes in com.zenbevia.vo can read or write it without the
     * accessors below.
     */
    String evaluateRemark;

    public String getEvaluateRemark() {
        return evaluateRemark;
    }

    public void setEvaluateRemark(String evaluateRemark) {
        this.evaluateRemark = evaluateRemark;
    }

    public String getIndexId() {
        return indexId;
    }

    public void setIndexId(String indexId) {
        this.indexId = indexId;
    }

    public String getIndexName() {
        return indexName;
    }

    public void setIndexName(String indexName) {
        this.indexName = indexName;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    /**
     * This and the other *Time fields are plain strings; nothing here parses them, checks their
     * format or orders them.
     */
    private String analysisTime;
    private String comName;
    private String deptName;
    private String userDefaultSignature;
    private String reasons;
    private String suggestUser;
    private String analysisUserName;
    private String suggestTime;
    /**
     * Boxed Integer, so it can be null, unlike the int flags; callers that unbox it must handle
     * null first.
     */
    private Integer isEditor;
    /**
     * Also a nullable Integer; getIsSynSignatureDefault returns it as stored, including null.
     */
    private Integer isSynSignatureDefault;

    /**
     * The accessors are isShare() and setShare(), so bean tools see a property named share, not
     * isShare.
     */
    private boolean isShare=false;

    public boolean isShare() {
        return isShare;
    }

    public void setShare(boolean share) {
        isShare = share;
    }

    public int getComId() {
        return comId;
    }

    public void setComId(int comId) {
        this.comId = comId;
    }

    /**
     * Declared after its accessors; the int default of 0 applies until setComId is called.
     */
    private int comId;

    public String getComName() {
        return comName;
    }

    public void setComName(String comName) {
        this.comName = comName;
    }

    public int getWardId() {
        return wardId;
    }

    public void setWardId(int wardId) {
        this.wardId = wardId;
    }

    /**
     * Int id paired with wardName; nothing checks that the two belong together.
     */
    private int wardId;

    public String getWardName() {
        return wardName;
    }

    public void setWardName(String wardName) {
        this.wardName = wardName;
    }

    private String wardName;

    //科室确认 deptCmfirmSignature
    private String deptCmfirmSignature;

    public String getDeptCmfirmSignature() {
        return deptCmfirmSignature;
    }

    public void setDeptCmfirmSignature(String deptCmfirmSignature) {
        this.deptCmfirmSignature = deptCmfirmSignature;
    }

    //问题分析签字
    private String analysisSignature;

    public String getAnalysisSignature() {
        return analysisSignature;
    }

    public void setAnalysisSignature(String analysisSignature) {
        this.analysisSignature = analysisSignature;
    }

    //护士长确认
    private String directorConfirmSignature;

    public String getDirectorConfirmSignature() {
        return directorConfirmSignature;
    }

    public void setDirectorConfirmSignature(String directorConfirmSignature) {
        this.directorConfirmSignature = directorConfirmSignature;
    }

    /**
     * Auto-unboxing the result into an int throws NullPointerException while the field is null.
     */
    public Integer getIsSynSignatureDefault() {
        return isSynSignatureDefault;
    }

    public void setIsSynSignatureDefault(Integer isSynSignatureDefault) {
        this.isSynSignatureDefault = isSynSignatureDefault;
    }

    /**
     * Returns the stored string without change; the matching setter comes a few methods below.
     */
    public String getUserDefaultSignature() {
        return userDefaultSignature;
    }

    public String getEvaluateSignature() {
        return evaluateSignature;
    }

    public void setEvaluateSignature(String evaluateSignature) {
        this.evaluateSignature = evaluateSignature;
    }

    public void setUserDefaultSignature(String userDefaultSignature) {
        this.userDefaultSignature = userDefaultSignature;
    }

    public int getEvaluateType() {
        return evaluateType;
    }

    public void setEvaluateType(int evaluateType) {
        this.evaluateType = evaluateType;
    }

    /**
     * Declared after its accessors; reads as 0 until set.
     */
    private int evaluateType;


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

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Int id, while userId is a String; callers must use the matching type for each.
     */
    private int deptId;

    public void setCnName(String cnName) {
        this.cnName = cnName;
    }

    public String getCnName() {
        return cnName;
    }

    private String cnName;

    public int getIsFinishReform() {
        return isFinishReform;
    }

    public void setIsFinishReform(int isFinishReform) {
        this.isFinishReform = isFinishReform;
    }

    /**
     * String user id, stored as given.
     */
    private String userId;

    public int getIsTemporarySave() {
        return isTemporarySave;
    }

    /**
     * Int id, narrower than the long pdcaResultId, so callers must not treat the two as the same
     * id type.
     */
    private int copyResultId;

    public int getCopyResultId() {
        return copyResultId;
    }

    public void setCopyResultId(int copyResultId) {
        this.copyResultId = copyResultId;
    }

    public int getIsConfirmProblem() {
        return isConfirmProblem;
    }

    public void setIsConfirmProblem(int isConfirmProblem) {
        this.isConfirmProblem = isConfirmProblem;
    }

    public void setIsTemporarySave(int isTemporarySave) {
        this.isTemporarySave = isTemporarySave;
    }

    //任务对象类型id
    private String postId;
    /**
     * Name paired with postId; the two are set separately.
     */
    private String postName;
    //任务操作人
    private String operName;

    /**
     * Starts as an empty list, so getAttachmentList returns a non-null list until a caller passes
     * null to the setter.
     */
    private List<LocalMedia> attachmentList = new ArrayList<>();

    /**
     * Null until set; it shares the DeptEvaluateVo type with inFecEvaluate, but the two fields are
     * separate and independent.
     */
    private DeptEvaluateVo deptEvaluate;

    private DeptEvaluateVo inFecEvaluate;

    public void setPostId(String postId) {
        this.postId = postId;
    }

    /**
     * Returns the stored list itself, so adding or removing items through it changes this object.
     */
    public List<LocalMedia> getAttachmentList() {
        return attachmentList;
    }

    /**
     * Stores the given reference without copying; passing null makes getAttachmentList return
     * null.
     */
    public void setAttachmentList(List<LocalMedia> attachmentList) {
        this.attachmentList = attachmentList;
    }

    public DeptEvaluateVo getDeptEvaluate() {
        return deptEvaluate;
    }

    public DeptEvaluateVo getInFecEvaluate() {
        return inFecEvaluate;
    }

    public void setDeptEvaluate(DeptEvaluateVo deptEvaluate) {
        this.deptEvaluate = deptEvaluate;
    }

    public void setInFecEvaluate(DeptEvaluateVo inFecEvaluate) {
        this.inFecEvaluate = inFecEvaluate;
    }

    public String getPostId() {
        return postId;
    }

    public String getSuperStateName() {
        return superStateName;
    }

    public void setSuperStateName(String superStateName) {
        this.superStateName = superStateName;
    }

    public void setPostName(String postName) {
        this.postName = postName;
    }

    public String getPostName() {
        return postName;
    }

    public String getOperName() {
        return operName;
    }

    public void setOperName(String operName) {
        this.operName = operName;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public void setToolsTypeName(String toolsTypeName) {
        this.toolsTypeName = toolsTypeName;
    }

    public String getToolsTypeName() {
        return toolsTypeName;
    }

    /**
     * Int code whose display text is toolsTypeName.
     */
    private int toolsType;


    public void setToolsType(int toolsType) {
        this.toolsType = toolsType;
    }

    public int getToolsType() {
        return toolsType;
    }

    /**
     * String code, stored as given.
     */
    private String pdcaCode;


    public void setPdcaCode(String pdcaCode) {
        this.pdcaCode = pdcaCode;
    }

    public String getPdcaCode() {
        return pdcaCode;
    }


    /**
     * One string for all reform users; nothing here splits it into separate users.
     */
    private String reformUsers;

    public void setReformUsers(String reformUsers) {
        this.reformUsers = reformUsers;
    }

    public String getReformUsers() {
        return reformUsers;
    }

    //整改到期时间
    private String reformDate;

    public void setReformDate(String reformDate) {
        this.reformDate = reformDate;
    }

    public String getReformDate() {
        return reformDate;
    }

    /**
     * Int flag kept apart from directorConfirmSignature and the directorConfirm* user and time
     * fields; setting one changes none of the others.
     */
    private int isDirectorConfirm;

    public void setIsDirectorConfirm(int isDirectorConfirm) {
        this.isDirectorConfirm = isDirectorConfirm;
    }

    public void setAnalysisTime(String analysisTime) {
        this.analysisTime = analysisTime;
    }

    public void setAnalysisUserName(String analysisUserName) {
        this.analysisUserName = analysisUserName;
    }

    public String getAnalysisTime() {
        return analysisTime;
    }

    public String getAnalysisUserName() {
        return analysisUserName;
    }

    public int getIsDirectorConfirm() {
        return isDirectorConfirm;
    }

    public void setExistProblem(String existProblem) {
        this.existProblem = existProblem;
    }

    public String getExistProblem() {
        return existProblem;
    }

    public void setCustomProblemContent(String customProblemContent) {
        this.customProblemContent = customProblemContent;
    }

    public int getEvaluateResult() {
        return evaluateResult;
    }

    public void setEvaluateResult(int evaluateResult) {
        this.evaluateResult = evaluateResult;
    }

    public String getCustomProblemContent() {
        return customProblemContent;
    }

    /**
     * Plain text, set apart from suggestUser, suggestUserName and suggestTime.
     */
    private String suggest;

    public void setSuggest(String suggest) {
        this.suggest = suggest;
    }

    public String getSuggest() {
        return suggest;
    }

    public void setReasons(String reasons) {
        this.reasons = reasons;
    }

    public String getReasons() {
        return reasons;
    }

    public int getToolsId() {
        return toolsId;
    }

    public void setToolsId(int toolsId) {
        this.toolsId = toolsId;
    }


    public void setImprove(String improve) {
        this.improve = improve;
    }

    public String getImprove() {
        return improve;
    }

    public void setIsFeedback(int isFeedback) {
        this.isFeedback = isFeedback;
    }

    public int getIsFeedback() {
        return isFeedback;
    }


    /**
     * Kept as a string and never parsed here.
     */
    private String taskTime;

    public void setTaskTime(String taskTime) {
        this.taskTime = taskTime;
    }

    public String getTaskTime() {
        return taskTime;
    }

    /**
     * Id of the confirming user; problemConfirmUserName and problemConfirmTime are stored beside
     * it and set independently.
     */
    private String problemConfirmUser;

    public void setProblemConfirmUser(String problemConfirmUser) {
        this.problemConfirmUser = problemConfirmUser;
    }

    public String getProblemConfirmUser() {
        return problemConfirmUser;
    }

    private String problemConfirmUserName;

    public void setProblemConfirmUserName(String problemConfirmUserName) {
        this.problemConfirmUserName = problemConfirmUserName;
    }

    public String getProblemConfirmUserName() {
        return problemConfirmUserName;
    }

    private String problemConfirmTime;

    public void setProblemConfirmTime(String problemConfirmTime) {
        this.problemConfirmTime = problemConfirmTime;
    }

    public String getProblemConfirmTime() {
        return problemConfirmTime;
    }

    public void setSuggestUser(String suggestUser) {
        this.suggestUser = suggestUser;
    }

    public String getSuggestUser() {
        return suggestUser;
    }

    public void setSuggestUserName(String suggestUserName) {
        this.suggestUserName = suggestUserName;
    }

    public String getSuggestUserName() {
        return suggestUserName;
    }

    public void setSuggestTime(String suggestTime) {
        this.suggestTime = suggestTime;
    }

    public String getSuggestTime() {
        return suggestTime;
    }

    public void setDirectorConfirmUser(String directorConfirmUser) {
        this.directorConfirmUser = directorConfirmUser;
    }

    public String getDirectorConfirmUser() {
        return directorConfirmUser;
    }

    public void setDirectorConfirmUserName(String directorConfirmUserName) {
        this.directorConfirmUserName = directorConfirmUserName;
    }

    public String getDirectorConfirmUserName() {
        return directorConfirmUserName;
    }

    /**
     * Declared after its accessors; the name is stored apart from suggestUser.
     */
    private String suggestUserName;

    /**
     * Id and display name of the confirming user, each set through its own setter.
     */
    private String directorConfirmUser;
    private String directorConfirmUserName;

    public void setDirectorConfirmRemark(String directorConfirmRemark) {
        this.directorConfirmRemark = directorConfirmRemark;
    }

    public String getDirectorConfirmRemark() {
        return directorConfirmRemark;
    }

    /**
     * Remark and time for the confirmation, both strings stored exactly as given.
     */
    private String directorConfirmRemark;
    private String directorConfirmTime;

    //护士长是否驳回重新整改
    private int isDirectorBeatback;

    public String getDirectorConfirmTime() {
        return directorConfirmTime;
    }

    public void setDirectorConfirmTime(String directorConfirmTime) {
        this.directorConfirmTime = directorConfirmTime;
    }

    public void setSuperState(String superState) {
        this.superState = superState;
    }

    public String getSuperState() {
        return superState;
    }

    public void setSuperSubState(String superSubState) {
        this.superSubState = superSubState;
    }

    public String getSuperSubState() {
        return superSubState;
    }

    public void setToolsShort(String toolsShort) {
        this.toolsShort = toolsShort;
    }

    public String getToolsShort() {
        return toolsShort;
    }

    public String getSuperSubStateName() {
        return superSubStateName;
    }

    public void setSuperSubStateName(String superSubStateName) {
        this.superSubStateName = superSubStateName;
    }

    //操作id
    private int operId;

    public int getOperId() {
        return operId;
    }

    public void setOperId(int operId) {
        this.operId = operId;
    }

    /**
     * Long id, stored as given; it reads as 0 until set.
     */
    private long pdcaResultId;

    /**
     * A single name kept apart from reformUsers and reformList; nothing here syncs them.
     */
    private String  reformerName;

    /**
     * Has no initializer, so getReformList returns null until setReformList is called.
     */
    private List<ReformVo> reformList;

    /**
     * May return null; callers must check before they iterate.
     */
    public List<ReformVo> getReformList() {
        return reformList;
    }

    public void setReformList(List<ReformVo> reformList) {
        this.reformList = reformList;
    }

    public String getReformerName() {
        return reformerName;
    }

    public void setReformerName(String reformerName) {
        this.reformerName = reformerName;
    }

    public long getPdcaResultId() {
        return pdcaResultId;
    }

    public void setPdcaResultId(long pdcaResultId) {
        this.pdcaResultId = pdcaResultId;
    }

    /**
     * The accessors are isRuselut() and setRuselut(), so bean tools see a property named ruselut.
     */
    private boolean isRuselut;

    public boolean isRuselut() {
        return isRuselut;
    }

    public void setRuselut(boolean ruselut) {
        isRuselut = ruselut;
    }

    /**
     * Returns the boxed value, which may be null.
     */
    public Integer getIsEditor() {
        return isEditor;
    }

    public void setIsEditor(Integer isEditor) {
        this.isEditor = isEditor;
    }

    /**
     * Starts empty, so getProblemMaps returns a non-null list unless null is set.
     */
    private List<ProblemMapsVo> problemMaps=new ArrayList<>();
    /**
     * Separate from attachmentList; each list starts empty and is changed only through its own
     * accessors.
     */
    private List<LocalMedia> answerAttachmentList = new ArrayList<>();

    public List<ProblemMapsVo> getProblemMaps() {
        return problemMaps;
    }

    public void setProblemMaps(List<ProblemMapsVo> problemMaps) {
        this.problemMaps = problemMaps;
    }

    /**
     * Returns null until setAnswerTypeList is called, because answerTypeList has no initializer.
     */
    public List<JobListVo> getAnswerTypeList() {
        return answerTypeList;
    }

    public List<LocalMedia> getAnswerAttachmentList() {
        return answerAttachmentList;
    }

    public void setAnswerTypeList(List<JobListVo> answerTypeList) {
        this.answerTypeList = answerTypeList;
    }

    /**
     * Stores the given list itself, with no copy.
     */
    public void setAnswerAttachmentList(List<LocalMedia> answerAttachmentList) {
        this.answerAttachmentList = answerAttachmentList;
    }


    public int getIsDirectorBeatback() {
        return isDirectorBeatback;
    }

    public void setIsDirectorBeatback(int isDirectorBeatback) {
        this.isDirectorBeatback = isDirectorBeatback;
    }

    /**
     * Package-private with no initializer, so it starts null and classes in the same package can
     * change it directly.
     */
    List<JobListVo> answerTypeList;

}
