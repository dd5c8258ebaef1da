/*
 * Serializable holder for three string-list filters, an int flag and a user id. Its values are
 * read and written only through plain getters and setters, with no validation and no defaults
 * beyond Java's own.
 */
package com.zenbevia.acaide.sensory.bean;

import java.io.Serializable;
import java.util.List;

public class CompanyVo implements Serializable {

    /**
     * Null until set. The setters keep the caller's list reference, so later changes to that list
     * show through the getter.
     */
    private List<String> gradeList ;

    private List<String> categoryList ;

    private List<String> comTypeList ;

    /**
     * Defaults to 0 when unset; the class attaches no meaning to particular values.
     */
    private int showAllData;

    public List<String> getGradeList() {
        return gradeList;
    }

    public List<String> getCategoryList() {
        return categoryList;
    }

    public List<String> getComTypeList() {
        return comTypeList;
    }

    public int getShowAllData() {
        return showAllData;
    }

    public void setGradeList(List<String> gradeList) {
        this.gradeList = gradeList;
    }

    public void setCategoryList(List<String> categoryList) {
        this.categoryList = categoryList;
    }

    public void setComTypeList(List<String> comTypeList) {
        this.comTypeList = comTypeList;
    }

    public void setShowAllData(int showAllData) {
        this.showAllData = showAllData;
    }

    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
