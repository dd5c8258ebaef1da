/*
 * Serializable holder that pairs an index entry (an int flag, a name and a string of ids) with a
 * tool id and tool name. It exposes them through plain getters and setters that do no checks.
 */
package com.zenbevia.acaide.main.fragment.model;

import java.io.Serializable;

public class ComPanyLable implements Serializable {

    int isSys;
    String indexName;
    String indexLibIds;
    /**
     * Boxed Integer, so it can stay null when no tool is set, while the primitive isSys defaults
     * to 0.
     */
    Integer toolsId;
    String toolsName;

    public int getIsSys() {
        return isSys;
    }

    public void setIsSys(int isSys) {
        this.isSys = isSys;
    }

    public String getIndexName() {
        return indexName;
    }

    public void setIndexName(String indexName) {
        this.indexName = indexName;
    }

    public String getIndexLibIds() {
        return indexLibIds;
    }

    public void setIndexLibIds(String indexLibIds) {
        this.indexLibIds = indexLibIds;
    }

    public Integer getToolsId() {
        return toolsId;
    }

    public void setToolsId(Integer toolsId) {
        this.toolsId = toolsId;
    }

    public String getToolsName() {
        return toolsName;
    }

    public void setToolsName(String toolsName) {
        this.toolsName = toolsName;
    }
}
