/*
 * Holds one evaluation record for an entry: the type code, the evaluated object and its standard
 * text, a list of EntryDetailsVo trees and audit fields. It also has two text fields whose names
 * match fields on CommonInfo. The class is Serializable and has no logic; each field is read and
 * written through its own getter and setter.
 */
package com.zenbevia.work.checklist.model;

import java.io.Serializable;
import java.util.List;

public class EntryEvalute implements Serializable{
    private int id;
    private int entryId;
    /**
     * A String here, while id and entryId are ints, so matching it against an int department id
     * needs a conversion.
     */
    private String deptId;
    /**
     * Held as a String, so the codes must be compared as strings such as "5".
     */
    private String evaluteType; //1 不良后效 2 错误失败模式3有效性评估4  可推广性5  标准来源
    private String evaluteObject;
    private String evaluteStadder;

    /**
     * Each element can carry its own nested content, so this list is the root level of one or more
     * detail trees.
     */
    private List<EntryDetailsVo> details;
    private String addUser;
    private String addTime;
    private String modUser;
    private String modTime;
    private String state;
    private String delFlag;
    private String domainCode;


    /**
     * Same names and String type as the fields on CommonInfo, but nothing in either class copies
     * values between them.
     */
    private String commonProblem;
    private String  standderOrigin;

    public void setId(int id) {  this.id = id;}
    public int getId() { return id; }

    public void setEntryId(int entryId) { this.entryId = entryId; }
    public int getEntryId() { return entryId; }

    public void setDeptId(String deptId) { this.deptId = deptId; }
    public String getDeptId() { return deptId; }

    public void setEvaluteType(String evaluteType) { this.evaluteType = evaluteType; }
    public String getEvaluteType() { return evaluteType; }

    public void setEvaluteObject(String evaluteObject) { this.evaluteObject = evaluteObject; }
    public String getEvaluteObject() { return evaluteObject; }

    public void setEvaluteStadder(String evaluteStadder) { this.evaluteStadder = evaluteStadder; }

    public List<EntryDetailsVo> getDetails() {
        return details;
    }

    public void setDetails(List<EntryDetailsVo> details) {
        this.details = details;
    }

    public String getEvaluteStadder() { return evaluteStadder; }

    public void setAddUser(String addUser) { this.addUser = addUser; }
    public String getAddUser() { return addUser; }

    public void setAddTime(String addTime) { this.addTime = addTime; }
    public String getAddTime() { return addTime; }

    public void setModUser(String modUser) { this.modUser = modUser; }
    public String getModUser() { return modUser; }

    public void setModTime(String modTime) { this.modTime = modTime; }
    public String getModTime() { return modTime; }

    public void setState(String state) { this.state = state; }
    public String getState() { return state; }

    public void setDelFlag(String delFlag) { this.delFlag = delFlag; }
    public String getDelFlag() { return delFlag; }

    public void setDomainCode(String domainCode) { this.domainCode = domainCode; }
    public String getDomainCode() { return domainCode; }


    public String getCommonProblem() {
        return commonProblem;
    }

    public void setCommonProblem(String commonProblem) {
        this.commonProblem = commonProblem;
    }

    public String getStandderOrigin() {
        return standderOrigin;
    }

    public void setStandderOrigin(String standderOrigin) {
        this.standderOrigin = standderOrigin;
    }
}
