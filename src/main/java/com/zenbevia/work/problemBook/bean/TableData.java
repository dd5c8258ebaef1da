/*
 * Serializable holder for one dimension's summary: its id, its name, a problem count, a ready-made
 * percentage string and the TableChildren rows found for it. ProblemDepartFragment.loadDataTable
 * reads all five fields to fill its table and header.
 */
package com.zenbevia.work.problemBook.bean;

import java.io.Serializable;
import java.util.List;

public class TableData implements Serializable {

    int dimensionId;
    String dimensionName;//科室名称
    int problemCount;//问题数
    /**
     * Kept as text and shown exactly as given, after the count in the activity header.
     */
    String percantage;//百分比
    List<TableChildren> searchData;

    public int getDimensionId() {
        return dimensionId;
    }

    public void setDimensionId(int dimensionId) {
        this.dimensionId = dimensionId;
    }

    public String getDimensionName() {
        return dimensionName;
    }

    public void setDimensionName(String dimensionName) {
        this.dimensionName = dimensionName;
    }

    public int getProblemCount() {
        return problemCount;
    }

    public void setProblemCount(int problemCount) {
        this.problemCount = problemCount;
    }

    public String getPercantage() {
        return percantage;
    }

    public void setPercantage(String percantage) {
        this.percantage = percantage;
    }

    public List<TableChildren> getSearchData() {
        return searchData;
    }

    public void setSearchData(List<TableChildren> searchData) {
        this.searchData = searchData;
    }



}
