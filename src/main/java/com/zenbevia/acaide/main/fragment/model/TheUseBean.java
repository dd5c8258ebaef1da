/*
 * Serializable data holder for one evaluation table row, with identifiers, display text, counters
 * and flags, each exposed through plain getters and setters. toolsId and indexLibId together
 * identify a table when its details are requested. isCommon works as a 0/1 flag that the court
 * model flips after a common-list toggle succeeds.
 */
package com.zenbevia.acaide.main.fragment.model;

import java.io.Serializable;

public class TheUseBean implements Serializable {
    /**
     * Sent together with indexLibId when the table's details are requested.
     */
    int toolsId;//量表名字Id
    String toolsName;//量表名字
    /**
     * Paired with toolsId to address one table's detail entry.
     */
    int indexLibId;//量表Id
    String indexName;
    int indexEntryCount;//指标条目数
    String evaMethod;//评测方法
    String indexComFrom;//量表出自
    /**
     * 1 marks a table in the user's common list. The toggle handler treats any other value as not
     * common and sets it to 1.
     */
    int isCommon;//是否常用
    /**
     * Primitive counters such as this one read as 0 when never set.
     */
    int referenceCount;//引用次数
    String toolsShort;//量表简称
    int toolsType;
    int indexUseCount;
    String indexString;
    int indexScore;
    String unitType;
    String indexDesc;
    /**
     * ctxType and isCan are boxed Integer, so they stay null when unset rather than defaulting to
     * 0. Unboxing a null value into an int throws NullPointerException.
     */
    Integer ctxType;
    Integer isCan;//是否可取

    public int getToolsId() {
        return toolsId;
    }

    public void setToolsId(int toolsId) {
        this.toolsId = toolsId;
    }

    public String getToolsName() {
        return toolsName;
    }

    public void setToolsName(String toolsName) {
        this.toolsName = toolsName;
    }

    public int getIndexLibId() {
        return indexLibId;
    }

    public void setIndexLibId(int indexLibId) {
        this.indexLibId = indexLibId;
    }

    public String getIndexName() {
        return indexName;
    }

    public void setIndexName(String indexName) {
        this.indexName = indexName;
    }

    public int getIndexEntryCount() {
        return indexEntryCount;
    }

    public void setIndexEntryCount(int indexEntryCount) {
        this.indexEntryCount = indexEntryCount;
    }

    public String getEvaMethod() {
        return evaMethod;
    }

    public void setEvaMethod(String evaMethod) {
        this.evaMethod = evaMethod;
    }

    public String getIndexComFrom() {
        return indexComFrom;
    }

    public void setIndexComFrom(String indexComFrom) {
        this.indexComFrom = indexComFrom;
    }


    public int getIsCommon() {
        return isCommon;
    }

    public void setIsCommon(int isCommon) {
        this.isCommon = isCommon;
    }

    public int getReferenceCount() {
        return referenceCount;
    }

    public void setReferenceCount(int referenceCount) {
        this.referenceCount = referenceCount;
    }

    public String getToolsShort() {
        return toolsShort;
    }

    public void setToolsShort(String toolsShort) {
        this.toolsShort = toolsShort;
    }

    public int getToolsType() {
        return toolsType;
    }

    public void setToolsType(int toolsType) {
        this.toolsType = toolsType;
    }

    public int getIndexUseCount() {
        return indexUseCount;
    }

    public String getIndexString() {
        return indexString;
    }

    public void setIndexString(String indexString) {
        this.indexString = indexString;
    }

    public void setIndexUseCount(int indexUseCount) {
        this.indexUseCount = indexUseCount;
    }

    public int getIndexScore() {
        return indexScore;
    }

    public void setIndexScore(int indexScore) {
        this.indexScore = indexScore;
    }

    public String getUnitType() {
        return unitType;
    }

    public void setUnitType(String unitType) {
        this.unitType = unitType;
    }

    public String getIndexDesc() {
        return indexDesc;
    }

    public void setIndexDesc(String indexDesc) {
        this.indexDesc = indexDesc;
    }

    public Integer getCtxType() {
        return ctxType;
    }

    public void setCtxType(Integer ctxType) {
        this.ctxType = ctxType;
    }

    /**
     * Can return null, so callers comparing it as an int need a null check.
     */
    public Integer getIsCan() {
        return isCan;
    }
}
