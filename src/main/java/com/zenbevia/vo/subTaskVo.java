/*
 * Serializable state for one subtask: its id and result code, descriptive names, two Integer
 * flags, the selected non-standard rules and attached media. Both lists start as empty ArrayLists,
 * so their getters return a non-null list unless a setter has stored null.
 */
package com.zenbevia.vo;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class subTaskVo implements Serializable {

    private int subtaskId;
    private String results;//0 未执行 ...
    private String col_type;//时机
    private String pname;
    private String ppoName;
    private String workName;
    /**
     * Boxed Integer flags stay null until set; unboxing one into an int while it is null throws
     * NullPointerException.
     */
    private Integer isYc;
    private Integer isZq;
    private List<RulesVo> unrules = new ArrayList<>();
    /**
     * The setter replaces the list reference, so code still holding the old list no longer sees
     * this object's media.
     */
    private List<LocalMedia> localMedia = new ArrayList<>();

    public int getSubtaskId() {
        return subtaskId;
    }

    public void setSubtaskId(int subtaskId) {
        this.subtaskId = subtaskId;
    }

    public String getResults() {
        return results;
    }

    public void setResults(String results) {
        this.results = results;
    }

    public void setCol_type(String col_type) {
        this.col_type = col_type;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public void setPpoName(String ppoName) {
        this.ppoName = ppoName;
    }

    public void setWorkName(String workName) {
        this.workName = workName;
    }

    public Integer getIsYc() {
        return isYc;
    }

    public Integer getIsZq() {
        return isZq;
    }

    public List<RulesVo> getUnrules() {
        return unrules;
    }

    public void setUnrules(List<RulesVo> unrules) {
        this.unrules = unrules;
    }

    public List<LocalMedia> getLocalMedia() {
        return localMedia;
    }

    public void setLocalMedia(List<LocalMedia> localMedia) {
        this.localMedia = localMedia;
    }

    public String getCol_type() {
        return col_type;
    }

    public String getPname() {
        return pname;
    }

    public String getPpoName() {
        return ppoName;
    }

    public void setIsYc(Integer isYc) {
        this.isYc = isYc;
    }

    public void setIsZq(Integer isZq) {
        this.isZq = isZq;
    }
}
