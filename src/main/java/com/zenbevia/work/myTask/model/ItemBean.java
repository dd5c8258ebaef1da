/*
 * Serializable checklist tool entry: an id, which the field note ties to taskToolId, and a tool
 * name that callers can overwrite.
 */
package com.zenbevia.work.myTask.model;

import java.io.Serializable;

public class ItemBean implements Serializable {

    private long id;//taskToolId
    private String toolName;

    public long getId() {
        return id;
    }

    public String getToolName() {
        return toolName;
    }

    public void setToolName(String toolName) {
        this.toolName = toolName;
    }
}
