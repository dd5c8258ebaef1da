/*
 * Carries the details of one problem record: its ward, the problem and suggestion text, flow-node
 * and PDCA states, the source tool, grouping info, attached media and a list of history entries.
 * It implements Serializable, so its state can go through Java serialization as one object graph.
 * Fields are package-private, so code in the same package can read them without the getters.
 */
package com.zenbevia.work.problemBook.bean;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.List;

public class DetailBean implements Serializable {

    /**
     * Ward id and name. The id is an int, so it reads 0 until it is set.
     */
    int wardId;
    String wardName;
    String problem;
    String suggest;
    Integer answerSubType;   //流程表上的节点状态   流程表上红色字体：(1,"流程起点"), (2,"流程搁置"),
    String answerSubTypeName;   //流程表上的节点状态的名字   流程表上红色字体：(1,"流程起点"), (2,"流程搁置"),
    int pdcaState; //pdca状态   1形成问题，2行动解决，3效果评价 ，4成果巩固',
    /**
     * Kept in the order it is set; the getter returns this same list, not a copy.
     */
    List<DetailHistoryRecord> historyRecord;
    DetailSourceInfo sourceInfo;//问题按照index分组时来源信息字段内容
    int bizType;   //对应流程表上的lineName
    String bizTypeName;  //对应流程表上的lineBizCode
    int toolsType; //问题来源（1台账，2清查，3小结，4检查，5PDCA，6单病种，7改建扩建修缮）
    String toolsTypeName;
    /**
     * Media attachments as LocalMedia objects from the picture-selector library; the same list
     * reference is returned by getFiles.
     */
    List<LocalMedia> files;
    int toolsId;
    /**
     * Boxed, so null stands for no state, unlike the int fields here, which default to 0.
     */
    Integer superState;
    /**
     * Stored separately from sourceInfo's indexOneName, and this class does not keep the two in
     * step.
     */
    String indexOneName;

    public DetailSourceInfo getSourceInfo() {
        return sourceInfo;
    }

    public void setSourceInfo(DetailSourceInfo sourceInfo) {
        this.sourceInfo = sourceInfo;
    }

    public String getBizTypeName() {
        return bizTypeName;
    }

    public void setBizTypeName(String bizTypeName) {
        this.bizTypeName = bizTypeName;
    }

    public int getBizType() {
        return bizType;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public String getProblem() {
        return problem;
    }

    public void setProblem(String problem) {
        this.problem = problem;
    }

    public String getSuggest() {
        return suggest;
    }

    public void setSuggest(String suggest) {
        this.suggest = suggest;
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

    public Integer getAnswerSubType() {
        return answerSubType;
    }

    public void setAnswerSubType(Integer answerSubType) {
        this.answerSubType = answerSubType;
    }

    public String getAnswerSubTypeName() {
        return answerSubTypeName;
    }

    public void setAnswerSubTypeName(String answerSubTypeName) {
        this.answerSubTypeName = answerSubTypeName;
    }

    public int getPdcaState() {
        return pdcaState;
    }

    public void setPdcaState(int pdcaState) {
        this.pdcaState = pdcaState;
    }

    public int getToolsType() {
        return toolsType;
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

    public List<DetailHistoryRecord> getHistoryRecord() {
        return historyRecord;
    }

    public void setHistoryRecord(List<DetailHistoryRecord> historyRecord) {
        this.historyRecord = historyRecord;
    }

    public List<LocalMedia> getFiles() {
        return files;
    }

    public void setFiles(List<LocalMedia> files) {
        this.files = files;
    }

    public int getToolsId() {
        return toolsId;
    }

    public void setToolsId(int toolsId) {
        this.toolsId = toolsId;
    }

    public String getIndexOneName() {
        return indexOneName;
    }

    public void setIndexOneName(String indexOneName) {
        this.indexOneName = indexOneName;
    }

    public Integer getSuperState() {
        return superState;
    }

    public void setSuperState(Integer superState) {
        this.superState = superState;
    }
}
