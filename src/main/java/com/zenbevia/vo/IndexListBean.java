/*
 * Holds one row of an index listing as a plain Serializable bean. Each of its eighteen private
 * fields has a matching getter and setter that store or return the value unchanged, with no
 * validation, defaults or derived values. Numeric identifiers and counts are primitive ints, so a
 * field that was never set reads 0. Names, user and time fields and the state, delete and system
 * flags are Strings that stay null until set. No field is transient and there are no custom
 * serialization hooks, so default Java serialization writes every field.
 */
package com.zenbevia.vo;

import java.io.Serializable;

public class IndexListBean implements Serializable {

    /**
     * Several int identifiers sit side by side (id, toolsId, indexLibId, comId). Each is set on
     * its own, and nothing here checks that they agree with the matching name fields.
     */
    private int id;
    private int toolsId;
    private String toolsName;
    private int indexLibId;
    private String indexName;
    private String addUser;
    /**
     * Times are kept as text exactly as supplied. No parsing or formatting happens in this class,
     * so whoever sets them fixes the date format.
     */
    private String addTime;
    private String modUser;
    private String modTime;
    private String state;
    private String delFlag;
    private int comId;
    private String isSys;
    private int indexSource;
    private int indexUseCount;
    private int indexEntryCount;
    /**
     * isCan is an int, while the other flag-like fields (state, delFlag, isSys) are Strings, so
     * callers compare it numerically rather than by string value.
     */
    private int isCan;
    private String comName;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setToolsId(int toolsId) {
        this.toolsId = toolsId;
    }

    public int getToolsId() {
        return toolsId;
    }

    public void setToolsName(String toolsName) {
        this.toolsName = toolsName;
    }

    public String getToolsName() {
        return toolsName;
    }

    public void setIndexLibId(int indexLibId) {
        this.indexLibId = indexLibId;
    }

    public int getIndexLibId() {
        return indexLibId;
    }

    public void setIndexName(String indexName) {
        this.indexName = indexName;
    }

    public String getIndexName() {
        return indexName;
    }

    public void setAddUser(String addUser) {
        this.addUser = addUser;
    }

    public String getAddUser() {
        return addUser;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setModUser(String modUser) {
        this.modUser = modUser;
    }

    public String getModUser() {
        return modUser;
    }

    public void setModTime(String modTime) {
        this.modTime = modTime;
    }

    public String getModTime() {
        return modTime;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public void setComId(int comId) {
        this.comId = comId;
    }

    public int getComId() {
        return comId;
    }

    public void setIsSys(String isSys) {
        this.isSys = isSys;
    }

    public String getIsSys() {
        return isSys;
    }

    public int getIndexSource() {
        return indexSource;
    }

    public void setIndexSource(int indexSource) {
        this.indexSource = indexSource;
    }

    public void setIsCan(int isCan) {
        this.isCan = isCan;
    }

    public int getIsCan() {
        return isCan;
    }

    public int getIndexUseCount() {
        return indexUseCount;
    }

    public int getIndexEntryCount() {
        return indexEntryCount;
    }

    public void setIndexUseCount(int indexUseCount) {
        this.indexUseCount = indexUseCount;
    }

    public void setIndexEntryCount(int indexEntryCount) {
        this.indexEntryCount = indexEntryCount;
    }

    public String getComName() {
        return comName;
    }

    public void setComName(String comName) {
        this.comName = comName;
    }
}
