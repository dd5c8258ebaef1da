/*
 * Serializable record of one observed person in a plan: hospital, names, post and post-nature
 * id/name pairs, surveyed and work details, a view_type and a selection flag, plus the person's
 * subTaskVo list. Most fields are plain accessors with no checks or derived values.
 */
package com.zenbevia.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PlanListDb implements Serializable {

    private int _id;
    private String hospital;
    private String pname;//被观察者
    /**
     * temp_pname has a getter but no setter, and nothing in this class copies pname into it.
     */
    private String temp_pname;
    /**
     * ppost and ppostName are set separately; nothing here keeps them in step.
     */
    private String ppost;//岗位
    private String ppostName;
    private String postNatureId;
    private String postNatureName;
    private String peopleSurveyedName;
    private String workName;
    private String work_type;
    private String workingLifeName;
    /**
     * view_type can only be read here and select_status can only be set.
     */
    private int view_type;
    private boolean select_status;
    /**
     * Starts empty on construction, so getSubTasks returns a list on a fresh object;
     * setSubTasks(null) replaces it, after which the getter returns null.
     */
    private List<subTaskVo> subTasks = new ArrayList<>();

    public int get_id() {
        return _id;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public String getTemp_pname() {
        return temp_pname;
    }

    public String getPpost() {
        return ppost;
    }

    public void setPpost(String ppost) {
        this.ppost = ppost;
    }

    public String getPpostName() {
        return ppostName;
    }

    public void setPpostName(String ppostName) {
        this.ppostName = ppostName;
    }

    public String getPostNatureId() {
        return postNatureId;
    }

    public void setPostNatureId(String postNatureId) {
        this.postNatureId = postNatureId;
    }

    public void setPostNatureName(String postNatureName) {
        this.postNatureName = postNatureName;
    }

    public void setPeopleSurveyedName(String peopleSurveyedName) {
        this.peopleSurveyedName = peopleSurveyedName;
    }

    public String getWorkName() {
        return workName;
    }

    public String getWork_type() {
        return work_type;
    }

    public String getWorkingLifeName() {
        return workingLifeName;
    }

    public int getView_type() {
        return view_type;
    }

    public void setSelect_status(boolean select_status) {
        this.select_status = select_status;
    }

    public List<subTaskVo> getSubTasks() {
        // Returns the live list, not a copy: adding to it changes this object's subtasks.
        return subTasks;
    }

    public void setSubTasks(List<subTaskVo> subTasks) {
        this.subTasks = subTasks;
    }
}
