/*
 * Gathers task search filters (search, finish and order tags, level, priority, label and ward ids,
 * name and a time range) along with a map of ChrangeTwoChildren lists keyed by string, as one
 * Serializable object.
 */
package com.zenbevia.work.myTask.model;

import com.zenbevia.work.report.model.ChrangeTwoChildren;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ManagementBean implements Serializable{

    /**
     * Package-private and null until setMaps is called; getMaps hides that null from callers.
     */
    Map<String,List<ChrangeTwoChildren>> maps;

    /**
     * These boxed Integers stay null until set, so an unset filter is distinct from a filter of 0.
     */
    private Integer searchTag,finishTag,taskLevel,priority,orderTag;

    private String labelIds,wardIds,taskName,startTime,endTime;

    /**
     * This is the only constructor, so every instance is built with a searchTag, which may itself
     * be null.
     */
    public ManagementBean(Integer searchTag) {
        this.searchTag = searchTag;
    }

    public Integer getOrderTag() {
        return orderTag;
    }

    public void setOrderTag(Integer orderTag) {
        this.orderTag = orderTag;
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

    public Integer getTaskLevel() {
        return taskLevel;
    }

    public void setTaskLevel(Integer taskLevel) {
        this.taskLevel = taskLevel;
    }

    public Integer getPriority() {
        return priority;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public String getLabelIds() {
        return labelIds;
    }

    public void setLabelIds(String labelIds) {
        this.labelIds = labelIds;
    }

    public String getWardIds() {
        return wardIds;
    }

    public void setWardIds(String wardIds) {
        this.wardIds = wardIds;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public Map<String, List<ChrangeTwoChildren>> getMaps() {
        // When no map has been set, a new empty HashMap is returned but not stored, so entries put
        // into it are lost. For example, on a fresh bean, getMaps().put(key, list) followed by
        // getMaps() yields an empty map again; use setMaps to keep entries.
        if (maps == null){
            return new HashMap<>();
        }
        return maps;
    }

    public void setMaps(Map<String, List<ChrangeTwoChildren>> maps) {
        this.maps = maps;
    }
}
