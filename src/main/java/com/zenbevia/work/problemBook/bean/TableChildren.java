/*
 * One row of the problem-book table, serializable so that lists of rows can travel in Intent
 * extras between screens. The three-string constructor builds a row holding only unit, problem and
 * time text, which is how the landscape table makes its header row. The check flag is the only
 * field with a setter.
 */
package com.zenbevia.work.problemBook.bean;

import java.io.Serializable;

/**
 * 问题台账表格的一行
 */
public class TableChildren implements Serializable {

    private int id;
    private String wardName;//单元
    private String problem;//问题
    private String entryName;//条目
    private String suggest;//建议
    private String addTimeStr;//添加时间
    private String toolsTypeName;
    private int pdcaState;//1 待改进 2 已加入督导本 3 已生成督导本
    private boolean check;

    public TableChildren() {
    }

    public TableChildren(String wardName, String problem, String addTimeStr) {
        this.wardName = wardName;
        this.problem = problem;
        this.addTimeStr = addTimeStr;
    }

    public int getId() {
        return id;
    }

    public String getWardName() {
        return wardName;
    }

    public String getProblem() {
        return problem;
    }

    public String getEntryName() {
        return entryName;
    }

    public String getSuggest() {
        return suggest;
    }

    public String getAddTimeStr() {
        return addTimeStr;
    }

    public String getToolsTypeName() {
        return toolsTypeName;
    }

    public int getPdcaState() {
        return pdcaState;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    /**
     * Rows are equal when their ids match, whatever their text or check state, so contains and
     * remove treat a reloaded copy of a row as the same row. Rows built with the three-string
     * constructor all keep id 0 and so equal one another.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        return id == ((TableChildren) obj).id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
