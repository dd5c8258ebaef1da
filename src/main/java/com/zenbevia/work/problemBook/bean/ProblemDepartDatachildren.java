/*
 * Second-level node of the department tree. getLevel returns 1 and its children are ProblemData
 * items. It has the same dimension id, name, count and percentage fields as its ProblemDepartData
 * parent.
 */
package com.zenbevia.work.problemBook.bean;

import com.zenbevia.work.checklist.treerecyclerview.vo.TreeItem;

import java.io.Serializable;
import java.util.List;

public class ProblemDepartDatachildren extends TreeItem implements Serializable {
    private int dimensionId;
    private String dimensionName;
    private int problemCount;
    private String percantage;
    private List<ProblemData> children;

    /**
     * Returns the children field itself as a raw List, which is null when no ProblemData list was
     * set.
     */
    @Override
    public List getChilds() {
        return children;
    }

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

    public List<ProblemData> getChildren() {
        return children;
    }

    public void setChildren(List<ProblemData> children) {
        this.children = children;
    }

    /**
     * Fixed at 1, while the parent reports 0, so these two classes form the first two tiers.
     */
    @Override
    public int getLevel() {
        return 1;
    }
}
