/*
 * Serializable data holder for one index entry in the list screens. The models read getToolsId and
 * getIndexLibId to request entry info, then hand the whole bean to toHome. All fields are
 * package-private, with plain getters and setters that do no validation.
 */
package com.zenbevia.acaide.main.fragment.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding or removing
 * fields changes it, and instances serialized before the change then fail to deserialize.
 */
public class TableBean  implements Serializable{

    /**
     * Passed together with indexLibId to getIndexEntryInfo.
     */
    int toolsId;
    String toolsName;
    String indexName;
    String toolsShort;
    int indexLibId;
    int toolsType;
    int indexEntryCount;
    String evaMethod;
    String indexComFrom;
    String indexString;
    int isCommon;
    int referenceCount;
    float indexScore;
    int indexUseCount;
    int unitType;
    int isCan;
    String comName;
    String indexDesc;
    /**
     * This is the only boxed field. It is null until set, while the int fields default to 0, and
     * unboxing a null getCtxType result into an int throws.
     */
    Integer ctxType;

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

    public float getIndexScore() {
        return indexScore;
    }

    public void setIndexScore(float indexScore) {
        this.indexScore = indexScore;
    }

    public int getIsCan() {
        return isCan;
    }

    public void setIsCan(int isCan) {
        this.isCan = isCan;
    }

    public int getUnitType() {
        return unitType;
    }

    public void setUnitType(int unitType) {
        this.unitType = unitType;
    }

    public String getComName() {
        return comName;
    }

    public void setComName(String comName) {
        this.comName = comName;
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
}
