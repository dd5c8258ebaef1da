/*
 * Holds one evaluation record as private fields with plain getters and setters that store and
 * return values unchanged. It carries the operator, a result id, the evaluation type, outcome,
 * remark, signature, time and attached media. Java serialization writes attachmentList with the
 * rest, so serializing succeeds only if that list and its LocalMedia elements are serializable.
 */
package com.zenbevia.vo;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.List;

public class DeptEvaluateVo implements Serializable {

    /**
     * id, pdcaResultId, evaluateType, evaluateResult and evaluateUser are ints that default to 0,
     * so an unset value reads the same as an explicit 0.
     */
    private int id;
    private String operId;          //操作人ID
    private String comId;           //单位编码
    private String operCnName;      //操作人姓名
    private int pdcaResultId;
    private int evaluateType;
    private int evaluateResult;
    private String evaluateRemark;
    /**
     * evaluateUser is an int, whereas operId is a String. The two ids have different types and are
     * set independently.
     */
    private int evaluateUser;

    private String evaluateSignature; //签名
    private String evaluateUserName;
    private String evaluateTime;
    private String domainCode;
    /**
     * Stays null until setAttachmentList runs. getAttachmentList then returns the stored list
     * itself, so adding media through it changes this object.
     */
    private List<LocalMedia> attachmentList;//附件


    public void setId(int id) {
        this.id = id;
    }
    public int getId() {
        return id;
    }
    public void setOperId(String operId) {
        this.operId = operId;
    }
    public String getOperId() {
        return operId;
    }
    public void setComId(String comId) {
        this.comId = comId;
    }
    public String getComId() {
        return comId;
    }
    public void setOperCnName(String operCnName) {
        this.operCnName = operCnName;
    }
    public String getOperCnName() {
        return operCnName;
    }
    public void setPdcaResultId(int pdcaResultId) {
        this.pdcaResultId = pdcaResultId;
    }
    public int getPdcaResultId() {
        return pdcaResultId;
    }
    public void setEvaluateType(int evaluateType) {
        this.evaluateType = evaluateType;
    }
    public int getEvaluateType() {
        return evaluateType;
    }
    public void setEvaluateResult(int evaluateResult) {
        this.evaluateResult = evaluateResult;
    }
    public int getEvaluateResult() {
        return evaluateResult;
    }
    public void setEvaluateRemark(String evaluateRemark) {
        this.evaluateRemark = evaluateRemark;
    }
    public String getEvaluateRemark() {
        return evaluateRemark;
    }
    public void setEvaluateUser(int evaluateUser) {
        this.evaluateUser = evaluateUser;
    }
    public int getEvaluateUser() {
        return evaluateUser;
    }

    public String getEvaluateSignature() {
        return evaluateSignature;
    }

    public void setEvaluateSignature(String evaluateSignature) {
        this.evaluateSignature = evaluateSignature;
    }

    public void setEvaluateUserName(String evaluateUserName) {
        this.evaluateUserName = evaluateUserName;
    }
    public String getEvaluateTime() {
        return evaluateTime;
    }
    public void setEvaluateTime(String evaluateTime) {
        this.evaluateTime = evaluateTime;
    }
    public String getEvaluateUserName() {
        return evaluateUserName;
    }
    public void setDomainCode(String domainCode) {
        this.domainCode = domainCode;
    }
    public String getDomainCode() {
        return domainCode;
    }

    public void setAttachmentList(List<LocalMedia> attachmentList) {
        this.attachmentList = attachmentList;
    }

    public List<LocalMedia> getAttachmentList() {
        return attachmentList;
    }
}
