/*
 * Holds the filter criteria for a problem query: a time range, source-tool types, problem
 * categories, a user name, wards, a ward search mode, flow-node types and state, and two markers
 * for arriving from the flow table. Every field except searchType is an object, so null marks a
 * criterion left unset. It implements Serializable, so a filled instance can be passed as one
 * object.
 */
package com.zenbevia.work.problemBook.bean;

import java.io.Serializable;
import java.util.List;

public class JsonData implements Serializable {

    /**
     * Start and end are kept as text in whatever format the caller sets, and no check is made that
     * start comes before end.
     */
    private String startTimeStr;
    private String endTimeStr;
    private List<Integer> toolsTypeList;      //问题来源的类型选择
    /**
     * Ids of the chosen categories. A null list and an empty list are distinct values here.
     */
    private List<Integer> indexLibArr;              //问题分类的选择
    private String username;              //问题来源的用户查找
    private List<Integer> wardIdList;              //部门查找
    private int searchType;//科室查询方式（1扫码和首页进入视为三级联查权限内科室，2搜索进入全院,3问题库进入三级联查权限内科室）
    private List<Integer> answerSubTypeList;//流程表节点查询集合
    private Integer problemState;//流程表节点状态 1处理中，2备案，3上会，4解决'
    Integer showDataType;   //是否是流程表页面跳转到的问题明细中的 问题库   1 问题库
    Integer bizType;   //是否是流程表页面跳转到的问题明细中的 问题库   2 流程表进行跳转查询

    /**
     * Returns 0 when setSearchType was never called, which is none of the modes 1 to 3 listed on
     * the field.
     */
    public int getSearchType() {
        return searchType;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public List<Integer> getWardIdList() {
        return wardIdList;
    }

    public void setWardIdList(List<Integer> wardIdList) {
        this.wardIdList = wardIdList;
    }

    public List<Integer> getAnswerSubTypeList() {
        return answerSubTypeList;
    }

    public void setAnswerSubTypeList(List<Integer> answerSubTypeList) {
        this.answerSubTypeList = answerSubTypeList;
    }

    public String getStartTimeStr() {
        return startTimeStr;
    }

    public void setStartTimeStr(String startTimeStr) {
        this.startTimeStr = startTimeStr;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    public void setEndTimeStr(String endTimeStr) {
        this.endTimeStr = endTimeStr;
    }

    public List<Integer> getToolsTypeList() {
        return toolsTypeList;
    }

    public void setToolsTypeList(List<Integer> toolsTypeList) {
        this.toolsTypeList = toolsTypeList;
    }

    public List<Integer> getIndexLibArr() {
        return indexLibArr;
    }

    public void setIndexLibArr(List<Integer> indexLibArr) {
        this.indexLibArr = indexLibArr;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Null when no state filter was set.
     */
    public Integer getProblemState() {
        return problemState;
    }

    public void setProblemState(Integer problemState) {
        this.problemState = problemState;
    }

    public Integer getShowDataType() {
        return showDataType;
    }

    public void setShowDataType(Integer showDataType) {
        this.showDataType = showDataType;
    }

    public Integer getBizType() {
        return bizType;
    }

    public void setBizType(Integer bizType) {
        this.bizType = bizType;
    }
}
