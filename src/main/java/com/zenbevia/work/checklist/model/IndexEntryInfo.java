/*
 * Holds one checklist entry: its scores, its place in a three-level index, its rating and history
 * lists, and the media attached to it. The class is a level-2 leaf node of the tree model, below
 * the level-1 Indexlabel groups that list these entries as their children. The xUtils annotations
 * map it to a local table so entries can be stored on the device. Attached media exist in two
 * forms, a path string and a LocalMedia list, and the class never fills one from the other.
 */
package com.zenbevia.work.checklist.model;

import com.zenbevia.work.checklist.treerecyclerview.vo.TreeItem;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * xUtils maps the class to this table name, and the annotated id field below to its key column.
 */
@Table(name = "index_entry_info_sum")
public class IndexEntryInfo extends TreeItem implements Serializable {

    /**
     * Local key column, kept apart from id, which identifies the index library item; mixing the
     * two would match the wrong stored rows.
     */
    @Id(column = "dbid")
    private int dbid;//数据库自己的ID
    private int isFinish;//1 已完成 0未完成
    private int state; //是否是本人输入 1是 0不是

    /**
     * Kept separate from fileObjList; setting one leaves the other unchanged.
     */
    private String fileObjs; //图片路径

    public int getRowNum() {
        return rowNum;
    }

    public void setRowNum(int rowNum) {
        this.rowNum = rowNum;
    }

    /**
     * Defaults to 0 until set, so entries that were never given an order all share position 0.
     */
    private int rowNum; //任务项的唯一顺序

    /**
     * Starts as an empty list, but setFileObjList can replace it with null, which is why the
     * getter checks for null.
     */
    private List<LocalMedia> fileObjList = new ArrayList<>();
 /* 指标库项目id			     是	number		  */
     private int id;
     /* 样本id					否	number		  */
     private int resultId;

     /*指标名称（即检查内容）			是	String		*/
     private String entryName;
     /**
      * Ids of the index levels the entry sits under; only levels 2 and 3 also carry a name here.
      */
     private int entryLibId;
     private int index1Id;
     private String index2Name;
     private int index2Id;
     private int index3Id;// 指标3级id
       private int disabledState;
     private String index3Name;

       private String suggest;// 整改建议
       private int indexLibId;

     /*单项得分					是	number		    */
    private float entryScore;

     /* 满分 */
    private Float score;

     /**
      * Boxed like score, so both read null when never set, unlike a primitive field that would
      * read 0.
      */
     private Float scale;// 比例

     private  String  prefixCode;
     private String prefixCode2;
     private  String prefixCode3;
    private  int levelType;
    private String remark;
    private int orderNo;
    private String description;//描述
    private int entryType;
    private String scoreTypeId;
     private String executeTime;
    private String entryProblem;

     private int    evaMethod; //					number 1 : 否决项 2 : 非否决项'

     private List<EntryinfoHis> entryinfoHisList;//历史评价表
     private List<EntryEvalute> entryEvaluteList;//评级列表

    private String evaluteType;//评级方式 字典表BseLevelType
    private String evaluteStadder;//评级标准

    /**
     * Boxed so that a value that was never set (null) stays distinct from any number.
     */
    private Integer thumbUpOrWarn;//点赞或警戒

    public void setEntryLibId(int entryLibId) {
        this.entryLibId = entryLibId;
    }

    public int getEntryLibId() {
        return entryLibId;
    }

    public void setEntryName(String entryName) {
        this.entryName = entryName;
    }

    public String getEntryName() {
        return entryName;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * May return null; check it before unboxing to an int, or that unboxing throws
     * NullPointerException.
     */
    public Integer getThumbUpOrWarn() {
        return thumbUpOrWarn;
    }

    public void setThumbUpOrWarn(Integer thumbUpOrWarn) {
        this.thumbUpOrWarn = thumbUpOrWarn;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * When the field is null this returns a fresh empty list, and items added to that list are not
     * kept on the entry; call setFileObjList to store media.
     */
    public List<LocalMedia> getFileObjList()
      {
          return   fileObjList==null?new ArrayList<LocalMedia>():fileObjList;
      }

    public String getSuggest() {
        return suggest;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Accepts null; the getter then hands out empty lists instead of null.
     */
    public void setFileObjList(List<LocalMedia> fileObjList) {

         this.fileObjList = fileObjList;
    }

    public void setSuggest(String suggest) {
        this.suggest = suggest;
    }

    public String getExecuteTime() {
        return executeTime;
    }

    public void setExecuteTime(String executeTime) {
        this.executeTime = executeTime;
    }


    /**
     * entryScore is a primitive float, so an unscored entry reads 0.0, whereas score and scale are
     * boxed and may be null.
     */
    public void setEntryScore(float entryScore) {
        this.entryScore = entryScore;
    }

    public float getEntryScore() {
        return entryScore;
    }

    public void setEvaMethod(int evaMethod) {
        this.evaMethod = evaMethod;
    }

    public int getEvaMethod() {
        return evaMethod;
    }

    public void setScoreTypeId(String scoreTypeId) {
        this.scoreTypeId = scoreTypeId;
    }

    public String getScoreTypeId() {
        return scoreTypeId;
    }

    public void setLevelType(int levelType) {
        this.levelType = levelType;
    }

    public int getLevelType() {
        return levelType;
    }

    public void setOrderNo(int orderNo) {
        this.orderNo = orderNo;
    }

    public int getOrderNo() {
        return orderNo;
    }

    public void setPrefixCode(String prefixCode) {
        this.prefixCode = prefixCode;
    }

    public String getPrefixCode() {
        return prefixCode;
    }

    public void setPrefixCode3(String prefixCode3) {
        this.prefixCode3 = prefixCode3;
    }

    public String getPrefixCode3() {
        return prefixCode3;
    }

    public void setPrefixCode2(String prefixCode2) {
        this.prefixCode2 = prefixCode2;
    }

    public String getPrefixCode2() {
        return prefixCode2;
    }

    public void setEntryProblem(String entryProblem) {
        this.entryProblem = entryProblem;
    }

    public String getEntryProblem() {
        return entryProblem;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Unlike getFileObjList, this and getEntryEvaluteList return the field as it is, so callers
     * must handle null before iterating.
     */
    public List<EntryinfoHis> getEntryinfoHisList() {
        return entryinfoHisList;
    }

    public void setEntryinfoHisList(List<EntryinfoHis> entryinfoHisList) {
        this.entryinfoHisList = entryinfoHisList;
    }


    public void setEntryEvaluteList(List<EntryEvalute> entryEvaluteList) {
        this.entryEvaluteList = entryEvaluteList;
    }

    public void setIndexLibId(int indexLibId) {
        this.indexLibId = indexLibId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Takes any int; the field comment gives meaning only to 1 and 0.
     */
    public void setIsFinish(int isFinish) {
        this.isFinish = isFinish;
    }

    public void setResultId(int resultId) {
        this.resultId = resultId;
    }

    public int getIndexLibId() {
        return indexLibId;
    }

    public int getIsFinish() {
        return isFinish;
    }

    public int getResultId() {
        return resultId;
    }

    /**
     * May return null; assigning the result to a float throws NullPointerException in that case.
     */
    public Float getScore() {
        return score;
    }

    public void setScore(Float score) {
        this.score = score;
    }

    public List<EntryEvalute> getEntryEvaluteList() {
        return entryEvaluteList;
    }

    public String getEvaluteType() {
        return evaluteType;
    }

    public String getEvaluteStadder() {
        return evaluteStadder;
    }


    public void setEvaluteType(String evaluteType) {
        this.evaluteType = evaluteType;
    }

    public void setEvaluteStadder(String evaluteStadder) {
        this.evaluteStadder = evaluteStadder;
    }

    public int getDisabledState() {
        return disabledState;
    }

    public void setDisabledState(int disabledState) {
        this.disabledState = disabledState;
    }

    public Float getScale() {
        return scale;
    }

    public void setScale(Float scale) {
        this.scale = scale;
    }

    public int getEntryType() {
        return entryType;
    }

    public void setEntryType(int entryType) {
        this.entryType = entryType;
    }

    public void setIndex1Id(int index1Id) {
        this.index1Id = index1Id;
    }

    public int getIndex1Id() {
        return index1Id;
    }

    public void setIndex2Id(int index2Id) {
        this.index2Id = index2Id;
    }

    public int getIndex2Id() {
        return index2Id;
    }

    public void setIndex2Name(String index2Name) {
        this.index2Name = index2Name;
    }

    public String getIndex2Name() {
        return index2Name;
    }

    public void setIndex3Id(int index3Id) {
        this.index3Id = index3Id;
    }

    public int getIndex3Id() {
        return index3Id;
    }

    public void setIndex3Name(String index3Name) {
        this.index3Name = index3Name;
    }

    public String getIndex3Name() {
        return index3Name;
    }

    /**
     * Reads 0 until a value is set.
     */
    public int getDbid() {
        return dbid;
    }

    public void setDbid(int dbid) {
        this.dbid = dbid;
    }

    public String getFileObjs() {
        return fileObjs;
    }

    public void setFileObjs(String fileObjs) {
        this.fileObjs = fileObjs;
    }


    /**
     * Returns null because an entry has no child nodes; the group above it supplies the list of
     * entries.
     */
    @Override
    public List getChilds() {
        return null;
    }

    /**
     * Fixed depth of 2, one below the level 1 that Indexlabel reports.
     */
    @Override
    public int getLevel() {
        return 2;
    }

}
