/*
 * Groups IndexEntryInfo entries under one level-1 tree node with header and footer text. Both
 * constructors pass isOpen to TreeItem.setOpen, which sets whether the group starts expanded.
 * getChilds returns the same list as getChildren.
 */
package com.zenbevia.work.checklist.model;

import com.zenbevia.work.checklist.treerecyclerview.vo.TreeItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Indexlabel extends TreeItem  implements Serializable {

    private String header;//一级分类

    private String footer;//一级分类

     /**
     *  条目项
     */
    private List<IndexEntryInfo> children;

    public Indexlabel(String header,String footer, boolean isOpen, ArrayList<IndexEntryInfo> children) {
        this.header = header;
        this.footer = footer;
        this.children = children;
        super.setOpen(isOpen);
    }
    /**
     * Leaves children null, so getChilds returns null until setChildren is called, just as a leaf
     * entry does.
     */
    public Indexlabel(String header,String footer, boolean isOpen) {
        this.header = header;
        this.footer = footer;
        super.setOpen(isOpen);
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getFooter() {
        return footer;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public List<IndexEntryInfo> getChildren() {
        return children;
    }

    public void setChildren(List<IndexEntryInfo> children) {
        this.children = children;
    }

    @Override
    public List getChilds() {
        return children;
    }

    @Override
    public int getLevel() {
        return 1;
    }

}
