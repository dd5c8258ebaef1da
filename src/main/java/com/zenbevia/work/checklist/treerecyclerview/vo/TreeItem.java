/*
 * Keeps a node's open state in one boolean that both isOpen and the final isExpand return; setOpen
 * changes it, and subclasses still supply children and level.
 */
package com.zenbevia.work.checklist.treerecyclerview.vo;

//非数据model，用来专门处理tree的展开状态
public abstract class TreeItem implements Tree{

    private boolean isOpen;

    public final boolean isOpen() {
        return isOpen;
    }

    public final void setOpen(boolean open) {
        isOpen = open;
    }

    @Override
    public final boolean isExpand() {
        return isOpen;
    }
}
