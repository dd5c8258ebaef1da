/*
 * Collects the query values for one task's completion view, as a Serializable holder. These are
 * search and finish tags, ward ids and names, task and task tool ids, a tool name and a map of
 * ChrangeTwoChildren lists.
 */
package com.zenbevia.work.myTask.model;

import com.zenbevia.work.report.model.ChrangeTwoChildren;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UnitCompleteBean implements Serializable {

    Map<String, List<ChrangeTwoChildren>> maps;

    Integer searchTag, finishTag;

    String wardIds;

    /**
     * Boxed, so taskToolId can be null when unset, while the primitive taskId below defaults to 0.
     */
    Long taskToolId;

    long taskId;

    String toolsName,wardNames;

    public String getWardNames() {
        return wardNames;
    }

    public void setWardNames(String wardNames) {
        this.wardNames = wardNames;
    }

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public Integer getSearchTag() {
        return searchTag;
    }

    public void setSearchTag(Integer searchTag) {
        this.searchTag = searchTag;
    }

    public Integer getFinishTag() {
        return finishTag;
    }

    public void setFinishTag(Integer finishTag) {
        this.finishTag = finishTag;
    }

    public String getWardIds() {
        return wardIds;
    }

    public void setWardIds(String wardIds) {
        this.wardIds = wardIds;
    }

    public Long getTaskToolId() {
        return taskToolId;
    }

    public Map<String, List<ChrangeTwoChildren>> getMaps() {
        // Returns a fresh empty HashMap without storing it, so entries added to it are dropped;
        // call setMaps to keep a map.
        if (maps == null) {
            return new HashMap<>();
        }
        return maps;
    }

    public void setMaps(Map<String, List<ChrangeTwoChildren>> maps) {
        this.maps = maps;
    }

    public void setTaskToolId(Long taskToolId) {
        this.taskToolId = taskToolId;
    }

    public String getToolsName() {
        return toolsName;
    }

    public void setToolsName(String toolsName) {
        this.toolsName = toolsName;
    }
}
