/*
 * Holds one node of a two-level expandable list, plus the fields of a checklist item and its
 * answer. A node is marked by type (ONELIST or TWOLIST), keeps its children in treeBeanList and
 * records its open state in expand. The remaining fields are independent getter and setter pairs
 * with no logic between them: item identity, where it belongs, answer state, score and
 * attachments. Because the class is Serializable, Java serialization writes a whole node and
 * recursively walks its children in treeBeanList.
 */
package com.zenbevia.vo;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.List;

/**
 *
 * 描述：主题类
 */
public class TreeBean  implements Serializable {



    /**
     * Public and also wrapped by getType/setType, so either route changes it. It starts at 0,
     * which equals TWOLIST, so a new node counts as second-level until it is set to ONELIST (1).
     */
    public  int type =0;
    /**
     * Child nodes; null until setTreeBeanList is called, so readers must check for null. The
     * setter stores the caller's list reference, so later changes to that list show up here.
     */
    private List<TreeBean> treeBeanList;
    /**
     * Starts false and changes only through setExpand; nothing here resets it when treeBeanList
     * changes.
     */
    private boolean expand = false;
    private int oneNumber;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<TreeBean> getTreeBeanList() {
        return treeBeanList;
    }

    public void setTreeBeanList(List<TreeBean> treeBeanList) {
        this.treeBeanList = treeBeanList;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public int getOneNumber() {
        return oneNumber;
    }

    public void setOneNumber(int oneNumber) {
        this.oneNumber = oneNumber;
    }

    /**
     * These two are the only type values the shown code defines. Compare type against them, not
     * against literal numbers, since 0 is both the field default and TWOLIST.
     */
    public static final int ONELIST = 1;
    public static final int TWOLIST = 0;

    /**
     * Static wrappers that return the constants unchanged; they need no instance.
     */
    public static int getONELIST() {
        return ONELIST;
    }

    public static int getTWOLIST() {
        return TWOLIST;
    }
    private int comId;//1	N	所属单位
    private int superState;//否	巡检类型
    private int positionId;//	是	岗位排查：所属岗位
    private int deptId;//	是	科室排查：所属科室
    private int wardId;//	是	环境排查：所属病区

    /**
     * An int, so an unset id reads as 0, not null; any "has a value" test must compare with 0.
     */
    private int indexResultId;//		指标结果Id (有值就是历史数据)
    private String taskTime;//		指标日期

    private int toolsType;//7	N	0-院区码，1-主题
    private String toolsShort;//快捷入口或者流程的话 首页的下面的选项值 详情看首页
    private int reSuperRemind;


    private String reSuperTime;
    /**
     * Kept as a String, unlike the int isTemporarySave, so its 0/1 flag must be compared as text.
     * For example, "1".equals(getIsConfirmSubmit()) is true only for submit and also copes with
     * null.
     */
    private String isConfirmSubmit; //	是	确认提交，0：保存，1：提交



    private String indexName;//		指标名称
    private int indexId;//1	N	指标ID
    private int orderNo;
    private String prefixCode2;
    private String entryName;//		检查项目名称
    private String prefixCode;//		条目编号-2级
    private String index2Name;//	二级名称
    private String index3Name;//	三级名称
    /**
     * Nothing in this class keeps entryResultId and entryResultIdArr in step. Each changes only
     * through its own setter, so a caller that updates one must update the other itself.
     */
    private String entryResultId;//		结果id 逗号分隔-多选用
    private String existAnswer;//		条目下拉答案项（存在“2”）
    private String suggest;//		建议
    private int isTemporarySave;//	是	是否临时保存 0：否，1：临时保存
    private String remark;//		备注信息
    /**
     * Stored as text, so any arithmetic needs parsing; this class accepts null and non-numeric
     * values without checks.
     */
    private String score;//分值

    /**
     * When this list or problemMaps is non-null, Java serialization of the node writes its
     * elements as well. Their types must then be serializable, or writeObject fails with
     * NotSerializableException.
     */
    private List<LocalMedia> answerAttachmentList;//	否	附件，answer_attachment_type:111.参考附件222,建议附件,333.自定义附件,
    private int isFeedbackDept;//	是	是否建议科室跟踪
    private String[] entryResultIdArr;//多选添加的属性
    private List<ProblemMapsVo> problemMaps;
    public void setComId(int comId) {
        this.comId = comId;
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

    public void setIndexResultId(int indexResultId) {
        this.indexResultId = indexResultId;
    }

    public int getIndexResultId() {
        return indexResultId;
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

    public void setToolsShort(String toolsShort) {
        this.toolsShort = toolsShort;
    }

    public String getToolsShort() {
        return toolsShort;
    }

    public void setReSuperRemind(int reSuperRemind) {
        this.reSuperRemind = reSuperRemind;
    }

    public int getReSuperRemind() {
        return reSuperRemind;
    }

    public void setReSuperTime(String reSuperTime) {
        this.reSuperTime = reSuperTime;
    }

    public String getReSuperTime() {
        return reSuperTime;
    }

    public String getIsConfirmSubmit() {
        return isConfirmSubmit;
    }

    public void setIndexName(String indexName) {
        this.indexName = indexName;
    }

    public String getIndexName() {
        return indexName;
    }

    public void setIndexId(int indexId) {
        this.indexId = indexId;
    }

    public int getIndexId() {
        return indexId;
    }

    public void setOrderNo(int orderNo) {
        this.orderNo = orderNo;
    }

    public String getPrefixCode2() {
        return prefixCode2;
    }

    public void setPrefixCode2(String prefixCode2) {
        this.prefixCode2 = prefixCode2;
    }

    public int getOrderNo() {
        return orderNo;
    }

    public void setEntryName(String entryName) {
        this.entryName = entryName;
    }

    public String getEntryName() {
        return entryName;
    }

    public void setPrefixCode(String prefixCode) {
        this.prefixCode = prefixCode;
    }

    public String getPrefixCode() {
        return prefixCode;
    }

    public void setIndex2Name(String index2Name) {
        this.index2Name = index2Name;
    }

    public String getIndex2Name() {
        return index2Name;
    }

    public void setIndex3Name(String index3Name) {
        this.index3Name = index3Name;
    }

    public String getIndex3Name() {
        return index3Name;
    }

    public void setEntryResultId(String entryResultId) {
        this.entryResultId = entryResultId;
    }

    public String getEntryResultId() {
        return entryResultId;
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

    public int getIsTemporarySave() {
        return isTemporarySave;
    }

    public void setIsTemporarySave(int isTemporarySave) {
        this.isTemporarySave = isTemporarySave;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public List<LocalMedia> getAnswerAttachmentList() {
        return answerAttachmentList;
    }

    public void setAnswerAttachmentList(List<LocalMedia> answerAttachmentList) {
        this.answerAttachmentList = answerAttachmentList;
    }

    public void setIsFeedbackDept(int isFeedbackDept) {
        this.isFeedbackDept = isFeedbackDept;
    }

    public int getIsFeedbackDept() {
        return isFeedbackDept;
    }

    public String[] getEntryResultIdArr() {
        return entryResultIdArr;
    }

    public void setEntryResultIdArr(String[] entryResultIdArr) {
        this.entryResultIdArr = entryResultIdArr;
    }

    public void setIsConfirmSubmit(String isConfirmSubmit) {
        this.isConfirmSubmit = isConfirmSubmit;
    }

    public List<ProblemMapsVo> getProblemMaps() {
        return problemMaps;
    }

    public void setProblemMaps(List<ProblemMapsVo> problemMaps) {
        this.problemMaps = problemMaps;
    }
}
