/*
 * Holds one set of filter choices as mutable package-private fields with plain accessors: id
 * strings, time-range strings, status selections, score bounds, view flags, and the chosen
 * departments, tools and units. Every getter returns the stored reference and every setter stores
 * what it is given, with no copying, parsing or validation. Lists, maps and arrays are therefore
 * shared with whoever passed them in. clone() copies field by field, so a clone and its source
 * keep sharing those collections. Pos2, showTools, taskTypeId and taskTypeName have initial
 * values; every other field starts as null, false or 0.
 */
package com.zenbevia.vo;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import com.zenbevia.work.report.model.ChrangeTwoChildren;
import com.zenbevia.work.report.model.ToolBean;

/**
 * @ClassName: ComonFilterVo
 * @Description: 常用的过滤条件VO
 */
public class ComonFilterVo implements Serializable, Cloneable {

    /**
     * statusTxt and status2 are independent fields, and setting one never updates the other.
     */
    String statusTxt;

    /**
     * The array is stored and returned as the same object, so writing into the result of
     * getStatus2() changes this filter and any clone made from it.
     */
    String[] status2;

    String superStates;

    String superSubStatesName;
    String superSubStatesDd;
    String superSubStatesResult;
    /**
     * endTime pairs with startTime, while beginTimeStr pairs with endTimeStr. The two pairs are
     * separate fields, and nothing here keeps them in step or checks that a start comes before an
     * end.
     */
    String endTime;
    String beginTimeStr;

    /**
     * Primitive, so an unset checkType reads as 0 and cannot be told apart from an explicit 0. The
     * same holds for supervisorState, resultPos and toolsId.
     */
    int checkType;
    /**
     * Java serialization writes this list and the other collections along with the filter, so
     * serializing succeeds only if each list, map and element type is Serializable.
     */
    List<SupervisionBean> checkList;
    /**
     * Boxed, so getPos1() returns null until it is set. Assigning that result to an int unboxes it
     * and throws NullPointerException, whereas getPos2() always yields an int.
     */
    Integer pos1;

    int supervisorState;
    int resultPos;

    public int getSupervisorState() {
        return supervisorState;
    }

    public void setSupervisorState(int supervisorState) {
        this.supervisorState = supervisorState;
    }

    public int getResultPos() {
        return resultPos;
    }

    public void setResultPos(int resultPos) {
        this.resultPos = resultPos;
    }

    public int getCheckType() {
        return checkType;
    }

    public void setCheckType(int checkType) {
        this.checkType = checkType;
    }

    public int getPos2() {
        return Pos2;
    }

    public void setPos2(int pos2) {
        Pos2 = pos2;
    }

    public List<SupervisionBean> getCheckList() {
        return checkList;
    }

    public void setCheckList(List<SupervisionBean> checkList) {
        this.checkList = checkList;
    }

    /**
     * Starting at -1 rather than 0 lets a reader tell a position that was never chosen apart from
     * position 0.
     */
    int Pos2 = -1;

    public String getSearchTag() {
        return searchTag;
    }

    public void setSearchTag(String searchTag) {
        this.searchTag = searchTag;
    }

    String searchTag;

    String toolsCode;

    int toolsId;

    String departNames;//显示科室名称使用


    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }


    public String getEndTime() {
        return endTime;
    }

    String startTime;


    /**
     * Starts as an empty string, so getTaskTypeId() returns a non-null value until a setter runs.
     * Passing null to setTaskTypeId still stores null.
     */
    String taskTypeId = "";//任务类型id


    public String getDepartIds() {
        return departIds;
    }

    public void setDepartIds(String departIds) {
        this.departIds = departIds;
    }

    public String getAreaIds() {
        return areaIds;
    }

    public void setAreaIds(String areaIds) {
        this.areaIds = areaIds;
    }

    String departIds;//科室id


    String areaIds;//区域IDs

    Integer hasAttach;//是否上传附件

    public String getCnName() {
        return cnName;
    }

    public void setCnName(String cnName) {
        this.cnName = cnName;
    }

    String cnName;

    public String getTaskTypeId() {
        return taskTypeId;
    }

    public void setTaskTypeId(String taskTypeId) {
        this.taskTypeId = taskTypeId;
    }


    public String getToolsCode() {
        return toolsCode;
    }

    public Integer getToolsType() {
        return toolsType;
    }

    public void setToolsType(Integer toolsType) {
        this.toolsType = toolsType;
    }

    /**
     * toolsType is boxed and may be null. toolsId and toolsCode are separate fields with their own
     * setters, and nothing links the three.
     */
    Integer toolsType;

    public void setBeginTimeStr(String beginTimeStr) {
        this.beginTimeStr = beginTimeStr;
    }

    String endTimeStr;

    public void setEndTimeStr(String endTimeStr) {
        this.endTimeStr = endTimeStr;
    }

    public int getToolsId() {
        return toolsId;
    }

    public void setToolsId(int toolsId) {
        this.toolsId = toolsId;
    }

    public String getBeginTimeStr() {
        return beginTimeStr;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    public void setToolsCode(String toolsCode) {
        this.toolsCode = toolsCode;
    }

    public String getSuperStates() {
        return superStates;
    }

    public String getSuperSubStatesName() {
        return superSubStatesName;
    }

    public void setSuperSubStatesName(String superSubStatesName) {
        this.superSubStatesName = superSubStatesName;
    }

    public void setSuperStates(String superStates) {
        this.superStates = superStates;
    }


    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }


    public Integer getPos1() {
        return pos1;
    }

    public void setPos1(Integer pos1) {
        this.pos1 = pos1;
    }

    /**
     * Both bounds are kept as text with no numeric parsing here, and nothing enforces that
     * minScore is at most maxScore, so a caller that compares them must parse first.
     */
    String maxScore;//绩效分数

    String minScore;

    public String getMaxScore() {
        return maxScore;
    }

    public String getMinScore() {
        return minScore;
    }

    public void setMaxScore(String maxScore) {
        this.maxScore = maxScore;
    }

    public void setMinScore(String minScore) {
        this.minScore = minScore;
    }

    public void setAnswerType(String answerType) {
        this.answerType = answerType;
    }

    public boolean isWhS() {
        return isWhS;
    }

    public void setWhS(boolean whS) {
        isWhS = whS;
    }

    public String getIndexLibIdStr() {
        return indexLibIdStr;
    }

    public void setIndexLibIdStr(String indexLibIdStr) {
        this.indexLibIdStr = indexLibIdStr;
    }

    String indexLibIdStr;

    public String getAnswerType() {
        return answerType;
    }

    String answerType;
    /**
     * The setter for each is-prefixed boolean field drops the prefix: setWhS writes isWhS, setType
     * writes isType and setXhrecord writes isXhrecord. The exception is isshowData, whose
     * accessors are isIsshowData and setIsshowData.
     */
    boolean isXhrecord;
    boolean isshowData;
    boolean isWhS;

    public boolean isXhrecord() {
        return isXhrecord;
    }

    public boolean isIsshowData() {
        return isshowData;
    }

    public void setIsshowData(boolean isshowData) {
        this.isshowData = isshowData;
    }

    /**
     * A boolean flag separate from the int checkType and the Integer toolsType; setType(boolean)
     * writes only this flag.
     */
    public boolean isType() {
        return isType;
    }

    public void setType(boolean type) {
        isType = type;
    }

    boolean isType;

    public void setXhrecord(boolean xhrecord) {
        isXhrecord = xhrecord;
    }

    public String getAnswerSubType() {
        return answerSubType;
    }

    public void setAnswerSubType(String answerSubType) {
        this.answerSubType = answerSubType;
    }

    String answerSubType;

    List<JobListVo> answerTypeList;

    public List<JobListVo> getAnswerTypeList() {
        return answerTypeList;
    }

    public void setAnswerTypeList(List<JobListVo> answerTypeList) {
        this.answerTypeList = answerTypeList;
    }


    public List<ReformVo> getReformVoList() {
        return reformVoList;
    }

    public void setReformVoList(List<ReformVo> reformVoList) {
        this.reformVoList = reformVoList;
    }

    List<ReformVo> reformVoList;

    public String getSuperSubStatesDd() {
        return superSubStatesDd;
    }

    public String getSuperSubStatesResult() {
        return superSubStatesResult;
    }

    public void setSuperSubStatesDd(String superSubStatesDd) {
        this.superSubStatesDd = superSubStatesDd;
    }

    public void setSuperSubStatesResult(String superSubStatesResult) {
        this.superSubStatesResult = superSubStatesResult;
    }

    boolean isXH;

    public boolean isXH() {
        return isXH;
    }

    public void setXH(boolean XH) {
        isXH = XH;
    }

    boolean isWs;

    public boolean isWs() {
        return isWs;
    }

    public void setWs(boolean ws) {
        isWs = ws;
    }

    public boolean isShowTools() {
        return showTools;
    }

    /**
     * The only boolean field that starts as true, so isShowTools() is true on a new filter until
     * setShowTools(false) is called.
     */
    boolean showTools = true;

    public boolean isWhhoh() {
        return isWhhoh;
    }

    boolean isWhhoh;

    public boolean isStudus() {
        return isStudus;
    }

    public void setStudus(boolean studus) {
        isStudus = studus;
    }

    public Integer getShowDataType() {
        return showDataType;
    }

    public Integer getHasAttach() {
        return hasAttach;
    }

    public void setHasAttach(Integer hasAttach) {
        this.hasAttach = hasAttach;
    }

    public void setShowDataType(Integer showDataType) {
        this.showDataType = showDataType;
    }

    boolean isStudus;//学生考核

    Integer showDataType;


    public String[] getStatus2() {
        return status2;
    }

    public void setShowTools(boolean showTools) {
        this.showTools = showTools;
    }

    public void setWhhoh(boolean whhoh) {
        isWhhoh = whhoh;
    }

    public void setStatus2(String[] status2) {
        this.status2 = status2;
    }


    public String getStatusTxt() {
        return statusTxt;
    }

    public void setStatusTxt(String statusTxt) {
        this.statusTxt = statusTxt;
    }


    /**
     * Returns the stored list itself, so adding or removing entries through it alters this filter
     * and any clone.
     */
    public List<NewDepartVos.DataBean.ChildrenBean> getWebDates() {
        return webDates;
    }

    public String getTaskTypeName() {
        return taskTypeName;
    }

    public void setTaskTypeName(String taskTypeName) {
        this.taskTypeName = taskTypeName;
    }

    public void setWebDates(List<NewDepartVos.DataBean.ChildrenBean> webDates) {
        this.webDates = webDates;
    }

    List<NewDepartVos.DataBean.ChildrenBean> webDates;//科室集合


    /**
     * Like taskTypeId, this starts empty rather than null. The two fields are not linked, so
     * setting one leaves the other unchanged.
     */
    String taskTypeName = "";

    /**
     * Object.clone() succeeds because the class implements Cloneable, and it copies each field by
     * value. Primitives and the immutable Strings and Integers become independent, but status2,
     * checkList, answerTypeList, reformVoList, webDates, departBean, maps, indexLibList and
     * indexLibId still point to the original's objects. A caller that needs isolation must replace
     * those fields on the clone, and must cast the Object result.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public NewDepartVos.DataBean.ChildrenBean getDepartBean() {
        return departBean;
    }

    public void setDepartBean(NewDepartVos.DataBean.ChildrenBean departBean) {
        this.departBean = departBean;
    }

    NewDepartVos.DataBean.ChildrenBean departBean;//科室

    Integer problemState;//问题状态

    Integer bizType;//问题来源

    /**
     * Both the map and each list inside it are held by reference, so changes made through
     * getMaps() show up in this filter and in any clone.
     */
    Map<String, List<ChrangeTwoChildren>> maps;//已选单元

    /**
     * indexLibList holds Integer values and indexLibId holds ToolBean objects. These two lists and
     * the string indexLibIdStr are set separately, and nothing here keeps them consistent.
     */
    List<Integer> indexLibList;//已选督查工具id

    List<ToolBean> indexLibId;//已选督查工具

    String jointSupervisor;//联合督导

    boolean problem;//问题台账

    public String getDepartNames() {
        return departNames;
    }

    public void setDepartNames(String departNames) {
        this.departNames = departNames;
    }

    public Integer getProblemState() {
        return problemState;
    }

    public void setProblemState(Integer problemState) {
        this.problemState = problemState;
    }

    public Integer getBizType() {
        return bizType;
    }

    public void setBizType(Integer bizType) {
        this.bizType = bizType;
    }

    public Map<String, List<ChrangeTwoChildren>> getMaps() {
        return maps;
    }

    public void setMaps(Map<String, List<ChrangeTwoChildren>> maps) {
        this.maps = maps;
    }

    public List<Integer> getIndexLibList() {
        return indexLibList;
    }

    public void setIndexLibList(List<Integer> indexLibList) {
        this.indexLibList = indexLibList;
    }

    public List<ToolBean> getIndexLibId() {
        return indexLibId;
    }

    public void setIndexLibId(List<ToolBean> indexLibId) {
        this.indexLibId = indexLibId;
    }

    public String getJointSupervisor() {
        return jointSupervisor;
    }

    public void setJointSupervisor(String jointSupervisor) {
        this.jointSupervisor = jointSupervisor;
    }

    public void setProblem(boolean problem) {
        this.problem = problem;
    }
}
