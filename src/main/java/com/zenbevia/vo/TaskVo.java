/*
 * Local record of one task, mapped by xUtils to the task_vo table under a dbid key separate from
 * the server task_id. It carries the task's owner, place (dept, ward, department), type and check
 * type, timing, rates and counts, a status code for upload progress and many feedback texts.
 * Observed people live in two forms: fiveTasks as a JSON string and fiveTasksInfo as parsed
 * PlanListDb objects; nothing here converts one to the other, so callers keep them in step.
 */
package com.zenbevia.vo;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Table(name = "task_vo")
public class TaskVo implements Serializable {

    /**
     * dbid and task_id are independent ints, both 0 on a new object; setting one never changes the
     * other.
     */
    @Id(column = "dbid")
    private int dbid;
    private int task_id;//服务端任务id
    private String type;//1 手卫生
    /**
     * A new object starts at 0, the value listed for uploaded, until setStatus is called;
     * setStatus stores any int without checks.
     */
    private int status;//1 待提交 2 待传送 0 已上传 4 上传失败
    /**
     * mobile, hospital, mission_time and deptId can be set but not read back through this class.
     */
    private String mobile;
    private String hospital;
    private String userName;
    /**
     * title, checkTypeName, hasFile, flag, superState and superStateName have getters only, so
     * this class offers no way to change them.
     */
    private String title;
    private String mission_time;
    private String taskTime;
    /**
     * deptId is a String while wardId is an int, so the two ids compare differently.
     */
    private String deptId;
    private String deptName;
    private int wardId;
    private String wardName;
    private String department = "";
    private String departmentName;
    private int tasktype;
    private String tasktypeName;
    /**
     * Any int is stored; values outside 20, 30 and 40 are kept as given.
     */
    private int checkType;//20 自查 30 暗访 40 练习
    private String checkTypeName;
    private int toolsId;
    private int failNum;
    private int hasFile;
    private int flag;
    private String superState;
    private String superStateName;
    private String fiveTasks;//被观察者及时机 json
    private List<PlanListDb> fiveTasksInfo;
    /**
     * The media list is held as one String; this class does no conversion to or from a list.
     */
    private String saveLocalMediaList;
    /**
     * totalNum is a String while timers is an int, so these counts use different types.
     */
    private String totalNum;
    private int timers;
    /**
     * minute and seconds are separate ints with no carry, so 90 seconds stays 90 rather than
     * becoming 1 minute 30.
     */
    private int minute;
    private int seconds;
    /**
     * Boxed, so it can be null; getTimeIndex returns it unchanged, and unboxing a null into an int
     * throws.
     */
    private Integer timeIndex;
    private String reasonIds;
    private String remark;
    private String feedBackName;
    /**
     * Flags here mix ints (is_feedback_department, is_again_supervisor) and a String
     * (is_training), so test each in its own type.
     */
    private int is_feedback_department;
    /**
     * From check_content through progress, these fields have setters only, so this class can write
     * them but not read them back.
     */
    private String check_content;
    private String deal_suggest;
    private String equip_examine;
    private String equipExamineStr;
    private String exist_problem;
    private String feedback_obj;
    private int is_again_supervisor;
    private String is_training;
    private String training_recycle;
    private String progress;
    /**
     * Read through getCorrectRate, yc_rate through getComplianceRate; yc has no getter.
     */
    private String valid_rate;//正确率
    private String yc;
    private String yc_rate;//依从率
    /**
     * tranning can be read but not set here; a new object has it false.
     */
    private boolean tranning;
    private boolean updatedTask;
    private boolean who;
    /**
     * originTaskId and originTaskToolId are longs with setters only, while task_id and toolsId are
     * ints.
     */
    private long originTaskId;
    private long originTaskToolId;

    public int getDbid() {
        return dbid;
    }

    public void setDbid(int dbid) {
        this.dbid = dbid;
    }

    public int getTask_id() {
        return task_id;
    }

    public void setTask_id(int task_id) {
        this.task_id = task_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getTitle() {
        return title;
    }

    public void setMission_time(String mission_time) {
        this.mission_time = mission_time;
    }

    public String getTaskTime() {
        return taskTime;
    }

    public void setTaskTime(String taskTime) {
        this.taskTime = taskTime;
    }

    public void setDeptId(String deptId) {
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

    public String getWardName() {
        return wardName;
    }

    public void setWardName(String wardName) {
        this.wardName = wardName;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public int getTasktype() {
        return tasktype;
    }

    public void setTasktype(int tasktype) {
        this.tasktype = tasktype;
    }

    public String getTasktypeName() {
        return tasktypeName;
    }

    public void setTasktypeName(String tasktypeName) {
        this.tasktypeName = tasktypeName;
    }

    public int getCheckType() {
        return checkType;
    }

    public void setCheckType(int checkType) {
        this.checkType = checkType;
    }

    public String getCheckTypeName() {
        return checkTypeName;
    }

    public int getToolsId() {
        return toolsId;
    }

    public void setToolsId(int toolsId) {
        this.toolsId = toolsId;
    }

    /**
     * Returns the raw yc_rate string, possibly null, with no parsing or percent formatting.
     */
    public String getComplianceRate() {
        return yc_rate;
    }

    /**
     * Returns valid_rate unchanged, possibly null.
     */
    public String getCorrectRate() {
        return valid_rate;
    }

    public int getFailNum() {
        return failNum;
    }

    public void setFailNum(int failNum) {
        this.failNum = failNum;
    }

    public int getHasFile() {
        return hasFile;
    }

    public int getFlag() {
        return flag;
    }

    public String getSuperState() {
        return superState;
    }

    public String getSuperStateName() {
        return superStateName;
    }

    public String getFiveTasks() {
        return fiveTasks;
    }

    public void setFiveTasks(String fiveTasks) {
        this.fiveTasks = fiveTasks;
    }

    /**
     * Creates and keeps an empty list on first call, so the result is never null and items added
     * to it stay on this object; with no setter, this is the one way to fill it.
     */
    public List<PlanListDb> getFiveTasksInfo() {
        if (fiveTasksInfo == null) {
            fiveTasksInfo = new ArrayList<>();
        }
        return fiveTasksInfo;
    }

    public String getSaveLocalMediaList() {
        return saveLocalMediaList;
    }

    public void setSaveLocalMediaList(String saveLocalMediaList) {
        this.saveLocalMediaList = saveLocalMediaList;
    }

    public String getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(String totalNum) {
        this.totalNum = totalNum;
    }

    public int getTimers() {
        return timers;
    }

    public void setTimers(int timers) {
        this.timers = timers;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int getSeconds() {
        return seconds;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    public Integer getTimeIndex() {
        return timeIndex;
    }

    public void setTimeIndex(Integer timeIndex) {
        this.timeIndex = timeIndex;
    }

    public String getReasonIds() {
        return reasonIds;
    }

    public void setReasonIds(String reasonIds) {
        this.reasonIds = reasonIds;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getFeedBackName() {
        return feedBackName;
    }

    public void setFeedBackName(String feedBackName) {
        this.feedBackName = feedBackName;
    }

    public int getIs_feedback_department() {
        return is_feedback_department;
    }

    public void setIs_feedback_department(int is_feedback_department) {
        this.is_feedback_department = is_feedback_department;
    }

    public void setCheck_content(String check_content) {
        this.check_content = check_content;
    }

    public void setDeal_suggest(String deal_suggest) {
        this.deal_suggest = deal_suggest;
    }

    public void setEquip_examine(String equip_examine) {
        this.equip_examine = equip_examine;
    }

    public void setEquipExamineStr(String equipExamineStr) {
        this.equipExamineStr = equipExamineStr;
    }

    public void setExist_problem(String exist_problem) {
        this.exist_problem = exist_problem;
    }

    public void setFeedback_obj(String feedback_obj) {
        this.feedback_obj = feedback_obj;
    }

    public void setIs_again_supervisor(int is_again_supervisor) {
        this.is_again_supervisor = is_again_supervisor;
    }

    public void setIs_training(String is_training) {
        this.is_training = is_training;
    }

    public void setTraining_recycle(String training_recycle) {
        this.training_recycle = training_recycle;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public void setValid_rate(String valid_rate) {
        this.valid_rate = valid_rate;
    }

    public void setYc(String yc) {
        this.yc = yc;
    }

    public void setYc_rate(String yc_rate) {
        this.yc_rate = yc_rate;
    }

    public boolean isTranning() {
        return tranning;
    }

    public boolean isUpdatedTask() {
        return updatedTask;
    }

    public void setUpdatedTask(boolean updatedTask) {
        this.updatedTask = updatedTask;
    }

    public boolean isWho() {
        return who;
    }

    public void setWho(boolean who) {
        this.who = who;
    }

    public void setOriginTaskId(long originTaskId) {
        this.originTaskId = originTaskId;
    }

    public void setOriginTaskToolId(long originTaskToolId) {
        this.originTaskToolId = originTaskToolId;
    }


    /**
     * Takes a boxed Integer and maps null to 0, because wardId is a primitive int: setWardId(null)
     * leaves getWardId returning 0, and setWardId(7) gives 7.
     */
    public void setWardId(Integer wardId) {
        this.wardId = wardId == null ? 0 : wardId;
    }
}
