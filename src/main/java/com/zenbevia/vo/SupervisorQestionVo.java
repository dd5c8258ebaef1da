/*
 * List result carrying two counts, total and records, plus a rows list of DataBean entries that is
 * exposed through getData and setData rather than getRows. Each DataBean is a mutable record of a
 * row's tool, answer, position, ward, department, task, improvement and re-supervision details
 * plus its attachments. Several String fields start as "", so their getters return an empty string
 * until a caller stores null. getSupervisorState turns its string field into an int and normalizes
 * a missing value the first time it is read. The static update helper copies a ProblemDataVo's
 * supervision state onto an existing row.
 */
package com.zenbevia.vo;

import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("serial")
public class SupervisorQestionVo implements Serializable {
    /**
     * This explicit id keeps the outer class's stream identity fixed when its fields change.
     * DataBean declares none, so its id is computed from its own shape.
     */
    private static final long serialVersionUID = 4980808L;
    /**
     * total and records are package-private and hold whatever counts the caller sets; nothing here
     * ties either one to the size of rows.
     */
    int total ;
    int records ;
    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getRecords() {
        return records;
    }

    public void setRecords(int records) {
        this.records = records;
    }

    /**
     * Copies only superState from data onto bean and leaves every other field of bean unchanged.
     * Both arguments must be non-null, because each is dereferenced and a null one throws
     * NullPointerException.
     */
    public static void update(SupervisorQestionVo.DataBean  bean, ProblemDataVo data){
        bean.setSuperState(data.getSuperState());
    }

    /**
     * rows starts as null, so getData returns null rather than an empty list until setData is
     * called. setData stores the given list reference itself, so later changes the caller makes to
     * that list show through getData.
     */
    private List<DataBean> rows;
    public List<DataBean> getData() {
        return rows;
    }

    public void setData(List<DataBean> data) {
        this.rows = data;
    }
    /**
     * Returns the same generated Android drawable resource id for every instance, whatever its
     * fields hold.
     */
    public int   getCode( )
    { return R.drawable.code ;}

    /**
     * Serializing a DataBean also writes attachmentList and attachments, so whatever they hold at
     * that moment must itself be serializable, or writeObject throws NotSerializableException.
     */
    public static class DataBean implements Serializable {
        /**
         * dbId (int) and id (long) are separate fields with separate accessors; setting one never
         * changes the other.
         */
        private int dbId ;
        private String evafeedbackCode  ;
        private String answerTypeNames  ;
        /**
         * Fields initialised to "" (toolsTypeName, answerTypeName, existAnswer, positionName,
         * checkTypeName, taskTypeName, originName, wardName, indexName) read back as an empty
         * string on a fresh bean. The remaining String fields read back as null.
         */
        private String toolsTypeName = "";
        private int toolsType;
        private int answerType ;
        private String answerTypeName = "";
        private String answerSubTypeName ;
        private String  existAnswer = "";
        private int superState;
        private int closeTime;
        private int positionId;
        private String positionName = "";
        /**
         * checkTypeName, taskTypeName, checkType and indexName have no private modifier, so code
         * in this package can read and write them without their accessors.
         */
        String  checkTypeName = "";
        String taskTypeName = "";
        private long id;
        private String  title ;
        private String supervisorState;
        private String deptName;
        private String userName;
        private String origin ;
        private String taskTime;
        private String taskTimeStr;
        private String improveMeasures ;
        private String improveResultAssess;
        private String departmentConfirmTimeStr;
        private String againUserName  ;
        private String againSupervisorTimeStr;
        private int wardId  ;
        private int isFeedbackDepartment ;
        private int isAgainSupervisor ;
        private String improveTesultAssess;
        private String onceAgainUserName ;
        private String checkContent;
        private String existProblem;
        private String dealSuggest;
        private String improveAssess;
        private List<LocalMedia> attachmentList ;
        private String originName = "";
        private Object    attachments  ;
        private String wardName = "";
        private String postName ;
        private String userId ;
        private String deptId ;
        private String fileList ;
        int checkType ;
        private int uploadState ;
        String indexName = "" ;
        public  String getIndexName() {
            return indexName;
        }

        public  void setIndexName(String indexName) {
            this.indexName = indexName;
        }

        public int getUploadState() {
            return uploadState;
        }
        public void setUploadState(int uploadState ) {
             this.uploadState = uploadState;
        }
        public int getDbId() {
            return dbId;
        }

        public void setDbId(int dbId) {
            this.dbId = dbId;
        }

        /**
         * This per-row total is separate from the outer class's total; setting one never changes
         * the other.
         */
        private int total ;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getCheckType() {
            return checkType;
        }

        public void setCheckType(int checkType) {
            this.checkType = checkType;
        }

        public int getToolsType() {
            return toolsType;
        }
        /**
         * getEvaFeedbackCode/setEvaFeedbackCode and getEvafeedbackCode/setEvafeedbackCode all use
         * the single evafeedbackCode field. A value written through either spelling is therefore
         * read back by both.
         */
        public  String getEvaFeedbackCode(){ return  evafeedbackCode ; }
        public void setEvaFeedbackCode(String  feedbackCode){ this.evafeedbackCode = feedbackCode  ; }

        public String getEvafeedbackCode() {
            return evafeedbackCode;
        }

        public String getAnswerTypeNames() {
            return answerTypeNames;
        }

        public void setEvafeedbackCode(String evafeedbackCode) {
            this.evafeedbackCode = evafeedbackCode;
        }

        public void setAnswerTypeNames(String answerTypeNames) {
            this.answerTypeNames = answerTypeNames;
        }

        public String getToolsTypeName() {
            return toolsTypeName;
        }

        public int getAnswerType() {
            return answerType;
        }

        public String getAnswerTypeName() {
            return answerTypeName;
        }

        public String getExistAnswer() {
            return existAnswer;
        }

        public int getSuperState() {
            return superState;
        }

        public int getCloseTime() {
            return closeTime;
        }

        public int getPositionId() {
            return positionId;
        }

        public String getPositionName() {
            return positionName;
        }

        public void setToolsType(int toolsType) {
            this.toolsType = toolsType;
        }

        public void setToolsTypeName(String toolsTypeName) {
            this.toolsTypeName = toolsTypeName;
        }

        public void setAnswerType(int answerType) {
            this.answerType = answerType;
        }

        public void setAnswerTypeName(String answerTypeName) {
            this.answerTypeName = answerTypeName;
        }

        public String getAnswerSubTypeName() {
            return answerSubTypeName;
        }

        public void setAnswerSubTypeName(String answerSubTypeName) {
            this.answerSubTypeName = answerSubTypeName;
        }


        public void setExistAnswer(String existAnswer) {
            this.existAnswer = existAnswer;
        }



        public void setSuperState(int superState) {
            this.superState = superState;
        }

        public void setCloseTime(int closeTime) {
            this.closeTime = closeTime;
        }

        public void setPositionId(int positionId) {
            this.positionId = positionId;
        }

        public void setPositionName(String positionName) {
            this.positionName = positionName;
        }
        public String getCheckTypeName() {
            return checkTypeName;
        }

        public void setCheckTypeName(String checkTypeName) {
            this.checkTypeName = checkTypeName;
        }

        public String getTaskTypeName() {
            return taskTypeName;
        }

        public void setTaskTypeName(String taskTypeName) {
            this.taskTypeName = taskTypeName;
        }

        public int getWardId() {
            return wardId;
        }

        public void setWardId(int wardId) {
            this.wardId = wardId;
        }

        /**
         * Unlike the other getters, this one turns a null stored through setWardName into "", so
         * callers never receive null from it; the field itself keeps the null.
         */
        public String getWardName() { return wardName == null ? "" : wardName; }

        public void setWardName(String wardName) {
            this.wardName = wardName;
        }

        public String getPostName() {
            return postName;
        }

        public void setPostName(String postName) {
            this.postName = postName;
        }

        public int getIsFeedbackDepartment() {
            return isFeedbackDepartment;
        }

        public void setIsFeedbackDepartment(int isFeedbackDepartment) {
            this.isFeedbackDepartment = isFeedbackDepartment;
        }

        public int getIsAgainSupervisor() {
            return isAgainSupervisor;
        }

        public void setIsAgainSupervisor(int isAgainSupervisor) {
            this.isAgainSupervisor = isAgainSupervisor;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getDeptId() {
            return deptId;
        }

        public void setDeptId(String deptId) {
            this.deptId = deptId;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Parses the stored string after trimming it, so " 2 " yields 2. The null-or-empty
         * replacement writes "0" back into the field, so this getter changes the bean, and later
         * reads or serialization see "0" instead of null. Text that is not a decimal integer, such
         * as "done", makes Integer.parseInt throw NumberFormatException, and setSupervisorState
         * accepts any string without checking it.
         */
        public int getSupervisorState() {
            // a missing or empty state counts as "0"
            if (supervisorState == null || AbStrUtil.isEmpty(""+supervisorState))
                supervisorState = "0";
            return Integer.parseInt( supervisorState.toString().trim() );
        }

        public void setSupervisorState(String supervisorState) {
            this.supervisorState = supervisorState;
        }

        public String getDeptName() {
            return deptName;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getOrigin() {
            return origin;
        }

        public void setOrigin(String origin) {
            this.origin = origin;
        }

        public String getTaskTime() {
            return taskTime;
        }

        public void setTaskTime(String taskTime) {
            this.taskTime = taskTime;
        }

        public String getImproveMeasures() {
            return improveMeasures;
        }

        public void setImproveMeasures(String improveMeasures) {
            this.improveMeasures = improveMeasures;
        }

        public String getImproveResultAssess() {
            return improveResultAssess;
        }

        public void setImproveResultAssess(String improveResultAssess) {
            this.improveResultAssess = improveResultAssess;
        }

        public String getDepartmentConfirmTimeStr() {
            return departmentConfirmTimeStr;
        }

        public void setDepartmentConfirmTimeStr(String departmentConfirmTimeStr) {
            this.departmentConfirmTimeStr = departmentConfirmTimeStr;
        }

        public String getAgainUserName() {
            return againUserName;
        }

        public void setAgainUserName(String againUserName) {
            this.againUserName = againUserName;
        }

        public String getAgainSupervisorTimeStr() {
            return againSupervisorTimeStr;
        }

        public void setAgainSupervisorTimeStr(String againSupervisorTimeStr) {
            this.againSupervisorTimeStr = againSupervisorTimeStr;
        }

        /**
         * improveTesultAssess is its own field, distinct from improveResultAssess; each pair of
         * accessors reads and writes only its own field.
         */
        public String getImproveTesultAssess() {
            return improveTesultAssess;
        }

        public void setImproveTesultAssess(String improveTesultAssess) {
            this.improveTesultAssess = improveTesultAssess;
        }

        public String getOnceAgainUserName() {
            return onceAgainUserName;
        }

        public void setOnceAgainUserName(String onceAgainUserName) {
            this.onceAgainUserName = onceAgainUserName;
        }

        public String getTaskTimeStr() {
            return taskTimeStr;
        }

        /**
         * Writes taskTimeStr only; despite the parameter name, the taskTime field is left
         * unchanged and is set only through setTaskTime.
         */
        public void setTaskTimeStr(String taskTime) {
            this.taskTimeStr = taskTime;
        }

        public String getCheckContent() {
            return checkContent;
        }

        public void setCheckContent(String checkContent) {
            this.checkContent = checkContent;
        }

        public String getExistProblem() {
            return existProblem;
        }

        public void setExistProblem(String existProblem) {
            this.existProblem = existProblem;
        }

        public String getDealSuggest() {
            return dealSuggest;
        }

        public void setDealSuggest(String dealSuggest) {
            this.dealSuggest = dealSuggest;
        }

        public String getImproveAssess() {
            return improveAssess;
        }

        public void setImproveAssess(String improveAssess) {
            this.improveAssess = improveAssess;
        }
        /**
         * Reads and writes the untyped attachments field, not attachmentList. The two are
         * independent, so setting one leaves the other's value as it was.
         */
        public Object getLocalMedia() {
            return attachments;
        }

        public void setLocalMedia(Object attachments) {
            this.attachments = attachments;
        }
        public List<LocalMedia> getAttachmentList() {
            return attachmentList;
        }
        public void setAttachmentList(List<LocalMedia> attachmentList) {
            this.attachmentList = attachmentList;
        }
        /**
         * fileList is kept as a single string alongside attachmentList and attachments; no code
         * here converts between them.
         */
        public void setFileList(String fileList) {
            this.fileList = fileList;
        }
        public String getFileList() {
            return fileList;
        }
        public String getOriginName() {
            return originName;
        }

        public void setOriginName(String originName) {
            this.originName = originName;
        }

    }
}
