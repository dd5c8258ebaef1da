/*
 * Holds one record's data as plain fields with getters and setters: tool and answer types,
 * suggestions, department and infection-department feedback, re-supervision state, attachment
 * lists and a list of evaluation entries. The only logic is null handling in a few getters. The
 * outer class and the three nested beans that implement Serializable declare no serialVersionUID,
 * so Java computes one from the class shape, and adding or removing fields makes previously
 * serialized instances unreadable. The static nested classes need no outer instance and can be
 * built on their own.
 */
package com.zenbevia.vo;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 问题Vo
 */
public class ProblemDataVo implements Serializable {

/**
 * id is a long and dbId an int; they are separate fields with separate accessors, so setting one
 * never changes the other.
 */
private long id;
    private String existAnswer;
    /**
     * Fields given "" here (toolsShort, suggest, answerSubTypeName, reformUser, deptResource,
     * deptImprove, reformDate) return "" from a new object. String fields without an initialiser,
     * such as existAnswer or deptName, return null until set. Any setter can still store null over
     * the empty default.
     */
    private String toolsShort="";
    private String customProblemContent;
    private int toolsType;
    private String toolsTypeName;
    private int answerType;
    private String answerTypeName;
    /**
     * The accessors are isShare() and setShare(boolean), which is JavaBeans naming for a boolean
     * property called share rather than isShare. Tools that map by property name see "share",
     * while tools that map by field name see "isShare".
     */
    private boolean isShare=false;
    private int dbId;//任务id
    private String taskTime;//参与时间
    private int uploadState;//   1成功  0 失败
    private String suggest="";
    private int answerSubType;
    private int supCheckType;
    private String suggestTime;
    private String answerSubTypeName="";
    private String reformUser="";
    private String deptName;
    private int positionId;
    private String positionName;
    private int userId;
    private String userName;
    private int comId;

    /**
     * Unlike the int flags such as isFeedback or isTemporarySave, this one is a String, so it
     * defaults to null and must be compared as text.
     */
    private String isConfirmSubmit;
    private int deptId;
    /**
     * Package-private with no initialiser, so same-package code can reach it directly, and
     * getAnswerTypeList returns null until a list is set.
     */
    List<JobListVo> answerTypeList;//部门工作类别
    /**
     * Boxed Integer, so it can hold null. Unboxing getWardId() into an int throws
     * NullPointerException in that case. ProblemListBean keeps wardId as a primitive int that
     * defaults to 0.
     */
    private Integer wardId;
    private String wardName;
    private String answerTypeNames;
    private String deptResource="";
    private String deptImprove="";
    private String reformDate="";
    private int isFeedback;
    private int isFeedbackDept;
    private int confirmType;//存为草稿 （现存多一张作废表传之前的部分接口）作废表（作废列表） 提交
    private int isFeedbackInfectionDept;
    private int isTemporarySave;
    private String infectionImproveUserName;
    private String infectionDeptFeedbackUserName;
    private String infectionDeptFeedbackTime;
    private int reSuperRemind;
    private String reSuperTime;
    private int superState;
    private String modTime;
    private String closeTime;
    private String evafeedbackCode;
    /**
     * The three attachment lists start as empty ArrayLists. The setters accept null, and after
     * that the matching getter returns a fresh empty list instead of the stored value.
     */
    private List<LocalMedia> answerAttachmentList=new ArrayList<>();
    private List<LocalMedia> infectionDeptAttachmentList=new ArrayList<>();
    private List<LocalMedia> deptAttachmentList=new ArrayList<>();
    /**
     * No initialiser, so getEntryResultIdArr returns null until an array is set.
     */
    private String[] entryResultIdArr;
    /**
     * Starts empty, but getEvaluateList has no null guard, so it returns null after
     * setEvaluateList(null).
     */
    private List<EvaluateListBean> evaluateList=new ArrayList<>();
    private String deptFeedbackUser;
    private String deptFeedbackUserName;
    private String deptFeedbackTime;


    /**
     * Returns the stored array itself rather than a copy. Writing to its elements changes this
     * object's contents.
     */
    public String[] getEntryResultIdArr() {
        return entryResultIdArr;
    }

    /**
     * Only the reference is stored. Later changes the caller makes to the same array show up
     * through getEntryResultIdArr.
     */
    public void setEntryResultIdArr(String[] entryResultIdArr) {
        this.entryResultIdArr = entryResultIdArr;
    }

    public int getDbId() {
        return dbId;
    }

    public void setDbId(int dbId) {
        this.dbId = dbId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getToolsShort() {
        return toolsShort;
    }

    public void setToolsShort(String toolsShort) {
        this.toolsShort = toolsShort;
    }

    public int getUserId() {
        return userId;
    }

    public int getSupCheckType() {
        return supCheckType;
    }

    public void setSupCheckType(int supCheckType) {
        this.supCheckType = supCheckType;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getComId() {
        return comId;
    }

    public void setComId(int comId) {
        this.comId = comId;
    }

    public int getIsTemporarySave() {
        return isTemporarySave;
    }

    public void setIsTemporarySave(int isTemporarySave) {
        this.isTemporarySave = isTemporarySave;
    }

    /**
     * Returns false for a new object because the field is initialised to false.
     */
    public boolean isShare() {
        return isShare;
    }

    public void setShare(boolean share) {
        isShare = share;
    }

    public int getPositionId() {
        return positionId;
    }

    public int getIsFeedback() {
        return isFeedback;
    }

    public void setIsFeedback(int isFeedback) {
        this.isFeedback = isFeedback;
    }

    public void setPositionId(int positionId) {
        this.positionId = positionId;
    }

    /**
     * The field is a String, but the return type is Object, so callers need a cast or toString()
     * to treat it as text. toString() on a null value throws.
     */
    public Object getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public List<JobListVo> getAnswerTypeList() {
        return answerTypeList;
    }

    public void setAnswerTypeList(List<JobListVo> answerTypeList) {
        this.answerTypeList = answerTypeList;
    }

    /**
     * The supplySuggest accessors come before the field, which is declared further down; Java
     * allows field declarations anywhere in the class body.
     */
    public String getSupplySuggest() {
        return supplySuggest;
    }

    public void setSupplySuggest(String supplySuggest) {
        this.supplySuggest = supplySuggest;
    }

    private String supplySuggest;//补充建议

    public int getDeptId() {
        return deptId;
    }

    public String getModTime() {
        return modTime;
    }

    public void setModTime(String modTime) {
        this.modTime = modTime;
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

    /**
     * May return null; see the wardId field before unboxing.
     */
    public Integer getWardId() {
        return wardId;
    }

    public void setWardId(Integer wardId) {
        this.wardId = wardId;
    }

    public String getWardName() {
        return wardName;
    }

    public void setWardName(String wardName) {
        this.wardName = wardName;
    }

    public int getToolsType() {
        return toolsType;
    }

    public String getAnswerTypeNames() {
        return answerTypeNames;
    }

    public void setAnswerTypeNames(String answerTypeNames) {
        this.answerTypeNames = answerTypeNames;
    }

    public void setToolsType(int toolsType) {
        this.toolsType = toolsType;
    }

    public String getToolsTypeName() {
        return toolsTypeName;
    }

    public void setToolsTypeName(String toolsTypeName) {
        this.toolsTypeName = toolsTypeName;
    }

    public int getAnswerType() {
        return answerType;
    }

    public void setAnswerType(int answerType) {
        this.answerType = answerType;
    }

    public String getAnswerTypeName() {
        return answerTypeName;
    }

    public void setAnswerTypeName(String answerTypeName) {
        this.answerTypeName = answerTypeName;
    }

    public String getExistAnswer() {
        return existAnswer;
    }

    public void setExistAnswer(String existAnswer) {
        this.existAnswer = existAnswer;
    }

    public String getSuggest() {
        return suggest;
    }

    public String getEvafeedbackCode() {
        return evafeedbackCode;
    }

    public void setEvafeedbackCode(String evafeedbackCode) {
        this.evafeedbackCode = evafeedbackCode;
    }



    public int getIsFeedbackInfectionDept() {
        return isFeedbackInfectionDept;
    }

    public void setIsFeedbackInfectionDept(int isFeedbackInfectionDept) {
        this.isFeedbackInfectionDept = isFeedbackInfectionDept;
    }

    public String getInfectionImproveUserName() {
        return infectionImproveUserName;
    }

    public void setInfectionImproveUserName(String infectionImproveUserName) {
        this.infectionImproveUserName = infectionImproveUserName;
    }

    public String getSuggestTime() {
        return suggestTime;
    }

    public void setSuggestTime(String suggestTime) {
        this.suggestTime = suggestTime;
    }

    public String getAnswerSubTypeName() {
        return answerSubTypeName;
    }

    public void setAnswerSubTypeName(String answerSubTypeName) {
        this.answerSubTypeName = answerSubTypeName;
    }

    public String getInfectionDeptFeedbackUserName() {
        return infectionDeptFeedbackUserName;
    }

    public void setInfectionDeptFeedbackUserName(String infectionDeptFeedbackUserName) {
        this.infectionDeptFeedbackUserName = infectionDeptFeedbackUserName;
    }

    public String getReformUser() {
        return reformUser;
    }

    public void setReformUser(String reformUser) {
        this.reformUser = reformUser;
    }

    public String getReformDate() {
        return reformDate;
    }

    public void setReformDate(String reformDate) {
        this.reformDate = reformDate;
    }

    public int getAnswerSubType() {
        return answerSubType;
    }

    public void setAnswerSubType(int answerSubType) {
        this.answerSubType = answerSubType;
    }

    public void setSuggest(String suggest) {
        this.suggest = suggest;
    }

    public String getDeptResource() {
        return deptResource;
    }

    public void setDeptResource(String deptResource) {
        this.deptResource = deptResource;
    }

    public String getDeptImprove() {
        return deptImprove;
    }

    public void setDeptImprove(String deptImprove) {
        this.deptImprove = deptImprove;
    }

    public int getIsFeedbackDept() {
        return isFeedbackDept;
    }

    public void setIsFeedbackDept(int isFeedbackDept) {
        this.isFeedbackDept = isFeedbackDept;
    }

    /**
     * Returns the String field typed as Object, like getPositionName, so a cast is needed for
     * String methods.
     */
    public Object getDeptFeedbackUser() {
        return deptFeedbackUser;
    }

    public void setDeptFeedbackUser(String deptFeedbackUser) {
        this.deptFeedbackUser = deptFeedbackUser;
    }

    public String getIsConfirmSubmit() {
        return isConfirmSubmit;
    }

    public void setIsConfirmSubmit(String isConfirmSubmit) {
        this.isConfirmSubmit = isConfirmSubmit;
    }

    /**
     * Same Object return type over a String field as getDeptFeedbackUser.
     */
    public Object getDeptFeedbackUserName() {
        return deptFeedbackUserName;
    }

    public void setDeptFeedbackUserName(String deptFeedbackUserName) {
        this.deptFeedbackUserName = deptFeedbackUserName;
    }

    public int getConfirmType() {
        return confirmType;
    }

    public void setConfirmType(int confirmType) {
        this.confirmType = confirmType;
    }

    /**
     * Also Object over a String field; a cast to String is needed to read it as text.
     */
    public Object getDeptFeedbackTime() {
        return deptFeedbackTime;
    }

    public void setDeptFeedbackTime(String deptFeedbackTime) {
        this.deptFeedbackTime = deptFeedbackTime;
    }

    public int getReSuperRemind() {
        return reSuperRemind;
    }

    public void setReSuperRemind(int reSuperRemind) {
        this.reSuperRemind = reSuperRemind;
    }

    /**
     * Converts null to "" only on the way out; the field itself keeps null. For example, after
     * setReSuperTime(null), getReSuperTime() returns "" while the stored value stays null.
     */
    public String getReSuperTime() {
        if(reSuperTime==null)
            return "";
        return reSuperTime;
    }

    public void setReSuperTime(String reSuperTime) {
        this.reSuperTime = reSuperTime;
    }

    public int getSuperState() {
        return superState;
    }

    public void setSuperState(int superState) {
        this.superState = superState;
    }

    public String getTaskTime() {
        return taskTime;
    }
    public void setTaskTime(String taskTime) {
        this.taskTime = taskTime;
    }
    /**
     * Object over the String closeTime field, the same pattern as the other Object getters.
     */
    public Object getCloseTime() {
        return closeTime;
    }

    public void setCloseTime(String closeTime) {
        this.closeTime = closeTime;
    }

    /**
     * When the field is null, the new empty list is returned but not stored. Items added to it
     * never reach this object, so callers building a list in that case must pass it back through
     * setAnswerAttachmentList. When the field is not null, the stored list itself is returned, and
     * changes to it are kept.
     */
    public List<LocalMedia> getAnswerAttachmentList() {
        if(answerAttachmentList==null){
           return  new ArrayList<>();
        }
        return answerAttachmentList;
    }

    public void setAnswerAttachmentList(List<LocalMedia> answerAttachmentList) {
        this.answerAttachmentList = answerAttachmentList;
    }

    public List<LocalMedia> getInfectionDeptAttachmentList() {
        if(infectionDeptAttachmentList==null){
            return  new ArrayList<>();
        }
        return infectionDeptAttachmentList;
    }

    public void setInfectionDeptAttachmentList(List<LocalMedia> infectionDeptAttachmentList) {
        this.infectionDeptAttachmentList = infectionDeptAttachmentList;
    }

    /**
     * Same pattern again: a null field yields an unsaved empty list, and a non-null field yields
     * the live stored list.
     */
    public List<LocalMedia> getDeptAttachmentList() {
        if(deptAttachmentList==null)
         return  new ArrayList<>();
        return deptAttachmentList;
    }

    public void setDeptAttachmentList(List<LocalMedia> deptAttachmentList) {
        this.deptAttachmentList = deptAttachmentList;
    }

    /**
     * Returns the stored list directly, so additions are kept. If the field was set to null, this
     * returns null.
     */
    public List<EvaluateListBean> getEvaluateList() {
        return evaluateList;
    }

    public void setEvaluateList(List<EvaluateListBean> evaluateList) {
        this.evaluateList = evaluateList;
    }

    public String getInfectionDeptFeedbackTime() {
        return infectionDeptFeedbackTime;
    }

    public void setInfectionDeptFeedbackTime(String infectionDeptFeedbackTime) {
        this.infectionDeptFeedbackTime = infectionDeptFeedbackTime;
    }


    public int getUploadState() {
        return uploadState;
    }

    public void setUploadState(int uploadState) {
        this.uploadState = uploadState;
    }


    public String getCustomProblemContent() {
        return customProblemContent;
    }

    public void setCustomProblemContent(String customProblemContent) {
        this.customProblemContent = customProblemContent;
    }

    /**
     * A flatter record keyed by resultId that repeats a subset of the outer fields with different
     * types. wardId is a primitive int, reSuperTime is an int rather than a String, and
     * answerAttachmentList has no default. Copying values to or from the outer class therefore
     * needs explicit conversions and null checks.
     */
    public static class ProblemListBean implements Serializable {

        private int resultId;//问题id
        private int comId;
        private int positionId;
        private int deptId;
        private int wardId;
        private String taskTime;
        private int toolsType;
        private int answerType;
        private String existAnswer;
        private String suggest;
        private String deptResource;
        private String deptImprove;
        private int isFeedbackDept;
        private int isFeedbackInfectionDept;
        private int reSuperRemind;
        /**
         * An int here, while the outer class stores reSuperTime as a String, so a value moved
         * between them has to be converted.
         */
        private int reSuperTime; //复评时间
        private int superState;
        /**
         * No initialiser, so it is null until setAnswerAttachmentList is called.
         */
        private List<LocalMedia> answerAttachmentList;

        public void setComId(int comId) {
            this.comId = comId;
        }

        public String getDeptResource() {
            return deptResource;
        }

        public void setDeptResource(String deptResource) {
            this.deptResource = deptResource;
        }

        public void setDeptImprove(String deptImprove) {
            this.deptImprove = deptImprove;
        }

        public void setIsFeedbackInfectionDept(int isFeedbackInfectionDept) {
            this.isFeedbackInfectionDept = isFeedbackInfectionDept;
        }

        public void setReSuperTime(int reSuperTime) {
            this.reSuperTime = reSuperTime;
        }

        public String getDeptImprove() {
            return deptImprove;
        }

        public int getIsFeedbackInfectionDept() {
            return isFeedbackInfectionDept;
        }

        public int getComId() {
            return comId;
        }

        public void setSuperState(int superState) {
            this.superState = superState;
        }

        public int getSuperState() {
            return superState;
        }

        public void setPositionId(int positionId) {
            this.positionId = positionId;
        }

        public int getPositionId() {
            return positionId;
        }

        public void setDeptId(int deptId) {
            this.deptId = deptId;
        }

        public int getDeptId() {
            return deptId;
        }

        public void setWardId(int wardId) {
            this.wardId = wardId;
        }

        public int getWardId() {
            return wardId;
        }

        public void setTaskTime(String taskTime) {
            this.taskTime = taskTime;
        }

        public String getTaskTime() {
            return taskTime;
        }


        public void setToolsType(int toolsType) {
            this.toolsType = toolsType;
        }

        public int getToolsType() {
            return toolsType;
        }

        public void setAnswerType(int answerType) {
            this.answerType = answerType;
        }

        public int getAnswerType() {
            return answerType;
        }

        public void setExistAnswer(String existAnswer) {
            this.existAnswer = existAnswer;
        }

        public String getExistAnswer() {
            return existAnswer;
        }

        public void setSuggest(String suggest) {
            this.suggest = suggest;
        }

        public String getSuggest() {
            return suggest;
        }

        public void setAnswerAttachmentList(List<LocalMedia> answerAttachmentList) {
            this.answerAttachmentList = answerAttachmentList;
        }

        /**
         * No null guard, unlike the outer class's getter, so this returns null until a list is
         * set.
         */
        public List<LocalMedia> getAnswerAttachmentList() {
            return answerAttachmentList;
        }


        public void setIsFeedbackDept(int isFeedbackDept) {
            this.isFeedbackDept = isFeedbackDept;
        }

        public int getIsFeedbackDept() {
            return isFeedbackDept;
        }

        public void setReSuperRemind(int reSuperRemind) {
            this.reSuperRemind = reSuperRemind;
        }

        public int getReSuperRemind() {
            return reSuperRemind;
        }

        public int getResultId() {
            return resultId;
        }

        public int getReSuperTime() {
            return reSuperTime;
        }

        public void setResultId(int resultId) {
            this.resultId = resultId;
        }

    }

    /**
     * The element type of the outer evaluateList. Several plain fields have infection-prefixed
     * counterparts: improveAnswer and infectionImproveAnswer, evaluateState and
     * infectionEvaluateState, attachmentList and infectionAttachmentList. Each pair is read and
     * written through its own accessors.
     */
    public static class EvaluateListBean implements Serializable {

        /**
         * parentId and resultId are longs, while id and userId are ints, so the ids are not
         * interchangeable without a range check.
         */
        private long parentId;
        private int id;
        private long resultId;
        private int userId;
        private String userName;
        private String improveAnswer;
        private int evaluateState;
        private int superState;

        public long getParentId() {
            return parentId;
        }

        public void setParentId(long parentId) {
            this.parentId = parentId;
        }

        /**
         * superSubState sits alongside superState; both are independent ints that default to 0.
         */
        private int superSubState;
        private String evaluateTime;
        /**
         * ext1 and ext2 are typed Object and accept any value, so readers must check the runtime
         * type before casting.
         */
        private Object ext1;
        private Object ext2;
        private List<LocalMedia> attachmentList;
        private List<LocalMedia> infectionAttachmentList;
        private int infectionEvaluateState;
        /**
         * Starts as "" rather than null, unlike improveAnswer, which has no initialiser.
         */
        private String infectionImproveAnswer ="";
        private boolean showDepartEva = true;//否，显示科室评议菜单， 是，显示医工评议
        /**
         * Package-private and initialised to "", so same-package code can read or write these
         * without the accessors, and a new object returns "" rather than null.
         */
        String infectionDeptFeedbackUserName="";
        String infectionDeptFeedbackTime="";
        private String infectionImproveUserName;
        private String infectionImproveTime;
        /**
         * Both flags are package-private and start at 1, so an entry whose flags are never set
         * reports 1 from its getters rather than 0.
         */
        int   isFeedBackDepart =1;//科室评估 0 不急，1 急
        int  isFeedBackYgDepart=1;//医工评估 0 不急，1 急




        public String getInfectionDeptFeedbackUserName() {
            return infectionDeptFeedbackUserName;
        }

        public void setInfectionDeptFeedbackUserName(String infectionDeptFeedbackUserName) {
            this.infectionDeptFeedbackUserName = infectionDeptFeedbackUserName;
        }

        public String getInfectionDeptFeedbackTime() {
            return infectionDeptFeedbackTime;
        }

        public void setInfectionDeptFeedbackTime(String infectionDeptFeedbackTime) {
            this.infectionDeptFeedbackTime = infectionDeptFeedbackTime;
        }

        public String getInfectionImproveUserName() {
            return infectionImproveUserName;
        }

        public void setInfectionImproveUserName(String infectionImproveUserName) {
            this.infectionImproveUserName = infectionImproveUserName;
        }

        public String getInfectionImproveTime() {
            return infectionImproveTime;
        }

        public void setInfectionImproveTime(String infectionImproveTime) {
            this.infectionImproveTime = infectionImproveTime;
        }




        public  boolean isShowDepartEva() {
            return showDepartEva;
        }

        public  void setShowDepartEva(boolean showDepartEva) {
            this.showDepartEva = showDepartEva;
        }


        public int getInfectionEvaluateState() {
            return infectionEvaluateState;
        }

        public void setInfectionEvaluateState(int infectionEvaluateState) {
            this.infectionEvaluateState = infectionEvaluateState;
        }

        public String getInfectionImproveAnswer() {
            return infectionImproveAnswer;
        }

        public void setInfectionImproveAnswer(String infectionImproveAnswer) {
            this.infectionImproveAnswer = infectionImproveAnswer;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public long getResultId() {
            return resultId;
        }

        public void setResultId(long resultId) {
            this.resultId = resultId;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }



        public int getEvaluateState() {
            return evaluateState;
        }

        public int getSuperSubState() {
            return superSubState;
        }

        public void setSuperSubState(int superSubState) {
            this.superSubState = superSubState;
        }

        public void setEvaluateState(int evaluateState) {
            this.evaluateState = evaluateState;
        }

        public String getImproveAnswer() {
            return improveAnswer;
        }

        public void setImproveAnswer(String improveAnswer) {
            this.improveAnswer = improveAnswer;
        }

        public int getSuperState() {
            return superState;
        }

        public void setSuperState(int superState) {
            this.superState = superState;
        }

        public String getEvaluateTime() {
            return evaluateTime;
        }

        public void setEvaluateTime(String evaluateTime) {
            this.evaluateTime = evaluateTime;
        }

        public Object getExt1() {
            return ext1;
        }

        public void setExt1(Object ext1) {
            this.ext1 = ext1;
        }

        public Object getExt2() {
            return ext2;
        }

        public void setExt2(Object ext2) {
            this.ext2 = ext2;
        }

        /**
         * Creates the list on first access and stores it. Unlike the outer class's attachment
         * getters, items added to the returned list stay in this entry, and repeated calls return
         * the same list.
         */
        public List<LocalMedia> getAttachmentList() {
            if(attachmentList==null)
                attachmentList=new ArrayList<>();
            return attachmentList;
        }

        public void setAttachmentList(List<LocalMedia> attachmentList) {
            this.attachmentList = attachmentList;
        }

        /**
         * Same store-on-first-access behaviour as getAttachmentList, so additions persist and
         * later calls return that list.
         */
        public List<LocalMedia> getInfectionAttachmentList() {
            if(infectionAttachmentList==null)
                infectionAttachmentList=new ArrayList<>();
            return infectionAttachmentList;
        }

        public void setInfectionAttachmentList(List<LocalMedia> infectionAttachmentList) {
            this.infectionAttachmentList = infectionAttachmentList;
        }

        public int getIsFeedBackDepart() {
            return isFeedBackDepart;
        }

        public void setIsFeedBackDepart(int isFeedBackDepart) {
            this.isFeedBackDepart = isFeedBackDepart;
        }

        public int getIsFeedBackYgDepart() {
            return isFeedBackYgDepart;
        }

        public void setIsFeedBackYgDepart(int isFeedBackYgDepart) {
            this.isFeedBackYgDepart = isFeedBackYgDepart;
        }
    }



    /**
     * A plain holder of id, mediaType and mediaId. It does not implement Serializable, unlike the
     * outer class and the other nested beans, so Java serialization of any object holding an
     * instance throws NotSerializableException.
     */
    public static class DeptAttachmentListBean {

        private int id;
        private String mediaType;
        private String mediaId;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getMediaType() {
            return mediaType;
        }

        public void setMediaType(String mediaType) {
            this.mediaType = mediaType;
        }

        public String getMediaId() {
            return mediaId;
        }

        public void setMediaId(String mediaId) {
            this.mediaId = mediaId;
        }
    }

    /**
     * Same three fields and accessors as DeptAttachmentListBean, and likewise not Serializable.
     */
    public static class InfectionDeptAttachmentListBean {

        private int id;
        private String mediaType;
        private String mediaId;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getMediaType() {
            return mediaType;
        }

        public void setMediaType(String mediaType) {
            this.mediaType = mediaType;
        }

        public String getMediaId() {
            return mediaId;
        }

        public void setMediaId(String mediaId) {
            this.mediaId = mediaId;
        }
    }

    /**
     * A third bean with the same id, mediaType and mediaId shape and accessors, also not
     * Serializable.
     */
    public static class AnswerAttachmentListBean {

        private int id;
        private String mediaType;
        private String mediaId;



        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getMediaType() {
            return mediaType;
        }

        public void setMediaType(String mediaType) {
            this.mediaType = mediaType;
        }

        public String getMediaId() {
            return mediaId;
        }

        public void setMediaId(String mediaId) {
            this.mediaId = mediaId;
        }
    }
}
