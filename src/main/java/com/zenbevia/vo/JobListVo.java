/*
 * Describes a node in a tree of items that xUtils maps to the job_db2 table, with _id as the table
 * key. Each node carries a String id and parentId, a name, a remark, a selection flag, a task
 * count, an answer type and subtype with their display names, and a list of child nodes of the
 * same type. Equality and hashing look only at the answerType and answerSubType pair.
 */
package com.zenbevia.vo;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@Table(name = "job_db2")

public class JobListVo implements Serializable {

    /**
     * _id is the key xUtils maps to column _id; it is a separate field from the String id.
     */
    @Id(column = "_id")
    private int _id;
    public int getTaskNum() {
        return taskNum;
    }

    public void setTaskNum(int taskNum) {
        this.taskNum = taskNum;
    }

    private int taskNum;
    private String id;
    private String name;
    private boolean isSelected;
    private String parentId;
    private String remark;
    private int answerType;
    private int answerSubType;
    private String dictExt1;
    private String answerTypeName;
    private String answerSubTypeName;


    /**
     * children is null on a new object until setChildren runs, so getChildren can still return
     * null before that.
     */
    private List<JobListVo> children;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParentId() {
        return parentId;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public List<JobListVo> getChildren() {
        return children;
    }

    public void setChildren(List<JobListVo> children) {
        // After any call to this setter children is non-null, because a null argument is replaced
        // by a new empty ArrayList; callers can then iterate or add without a null check.
        this.children = children == null ? new ArrayList<>() : children;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getAnswerType() {
        return answerType;
    }

    public void setAnswerType(int queType) {
        this.answerType = queType;
    }

    public int getAnswerSubType() {
        return answerSubType;
    }

    public void setAnswerSubType(int queSubType) {
        this.answerSubType = queSubType;
    }

    public String getAnswerTypeName() {
        return answerTypeName;
    }

    public String getAnswerSubTypeName() {
        return answerSubTypeName;
    }

    public void setAnswerTypeName(String queTypeName) {
        this.answerTypeName = queTypeName;
    }

    public void setAnswerSubTypeName(String queSubTypeName) {
        this.answerSubTypeName = queSubTypeName;
    }

    public String getDictExt1() {
        return dictExt1;
    }

    public void setDictExt1(String dictExt1) {
        this.dictExt1 = dictExt1;
    }

    //answerType、answerSubType为key,判断是否相等,不用管子列表
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        JobListVo that = (JobListVo) o;
        // Example: two nodes with answerType 2 and answerSubType 5 are equal even if their names,
        // ids and children differ, so List.contains or indexOf finds either one when given the
        // other.
        return answerType == that.answerType &&
                answerSubType == that.answerSubType;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal nodes share a hash code and a
        // HashSet or map key keeps only one node per type pair.
        return Objects.hash(answerType, answerSubType);
    }
}
