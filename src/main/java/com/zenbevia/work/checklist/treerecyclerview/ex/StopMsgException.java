/*
 * Checked exception that carries a found tree node out of a recursive search; setTree returns the
 * same instance, so it can be set inside a throw expression.
 */
package com.zenbevia.work.checklist.treerecyclerview.ex;

import com.zenbevia.work.checklist.treerecyclerview.vo.Tree;

/**
 * 遍历树时找到目标节点后抛出，用来中断递归并带回节点及其层级（message）
 */
public class StopMsgException extends Exception {

    private Tree tree;

    public StopMsgException(String message) {
        super(message);
    }

    public Tree getTree() {
        return tree;
    }

    public StopMsgException setTree(Tree tree) {
        this.tree = tree;
        return this;
    }
}
