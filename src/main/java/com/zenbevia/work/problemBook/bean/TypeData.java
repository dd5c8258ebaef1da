/*
 * Leaf node of the problem-book statistics tree with the same shape as ProblemData: level 2, a
 * null child list, and getters for dimension id, name, problem count and percentage text that
 * nothing here sets.
 */
package com.zenbevia.work.problemBook.bean;

import com.zenbevia.work.checklist.treerecyclerview.vo.TreeItem;

import java.io.Serializable;
import java.util.List;

/**
 * 问题台账统计的三级节点（叶子）
 */
public class TypeData extends TreeItem implements Serializable {

    private int dimensionId;
    private String dimensionName;
    private int problemCount;
    private String percantage;

    @Override
    public List getChilds() {
        return null;
    }

    public int getDimensionId() {
        return dimensionId;
    }

    public String getDimensionName() {
        return dimensionName;
    }

    public int getProblemCount() {
        return problemCount;
    }

    public String getPercantage() {
        return percantage;
    }

    @Override
    public int getLevel() {
        return 2;
    }
}
