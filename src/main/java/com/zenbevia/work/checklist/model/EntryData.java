/*
 * Second-level node of a TreeItem-based checklist tree that keeps either plain entries or
 * third-level labels. getChilds chooses which of the two the tree sees. The open state is handed
 * to TreeItem in the constructor.
 */
package com.zenbevia.work.checklist.model;

import com.zenbevia.work.checklist.treerecyclerview.vo.TreeItem;

import java.io.Serializable;
import java.util.List;

/**
 * 检查表的二级分组：下面是条目（无三级时）或三级分组
 */
public class EntryData extends TreeItem implements Serializable {

    private String header;//二级分类

    private String footer;

    /**
     * 条目项（无三级分类时）
     */
    private List<IndexEntryInfo> children;

    /**
     * 三级分类
     */
    private List<Indexlabel> entryInfos;

    public EntryData(String header, String footer, boolean isOpen) {
        this.header = header;
        this.footer = footer;
        super.setOpen(isOpen);
    }

    public String getHeader() {
        return header;
    }

    public List<IndexEntryInfo> getChildren() {
        return children;
    }

    public void setChildren(List<IndexEntryInfo> children) {
        this.children = children;
    }

    public List<Indexlabel> getEntryInfos() {
        return entryInfos;
    }

    public void setEntryInfos(List<Indexlabel> entryInfos) {
        this.entryInfos = entryInfos;
    }

    @Override
    public List getChilds() {
        // A non-empty entryInfos wins; a null or empty one falls back to children, which may
        // itself be null.
        return entryInfos != null && !entryInfos.isEmpty() ? entryInfos : children;
    }

    @Override
    public int getLevel() {
        // Every EntryData reports level 0, whatever lists it holds.
        return 0;
    }
}
