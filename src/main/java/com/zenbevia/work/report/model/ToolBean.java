/*
 * Represents one node of a selectable tree, with ids, names, a type code, a selection state and
 * child nodes of the same class; being Serializable, serializing a node also writes its children.
 * Two instances count as equal when toolId, toolName, indexLibId and indexLibName match; id, name,
 * type, select and children take no part, so lists and sets treat nodes with different ids but the
 * same tool and library fields as duplicates.
 */
package com.zenbevia.work.report.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ToolBean extends CheckedBean implements Serializable {

    private String id;
    private String name;
    private String toolId;
    private String toolName;
    private String indexLibId;
    private String indexLibName;
    private int type;//1-工具类型 2-工具名称 3-指标库 4-指标
    private int select;//1-已选， 2-未选， 3-打开， 4-关闭
    private String orderNo;//专项自查使用，排序
    private String source;//专项自查使用，来源
    private List<ToolBean> children;
    private String highlightStr;
    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSelect(int select) {
        this.select = select;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setChildren(List<ToolBean> children) {
        this.children = children;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public int getSelect() {
        return select;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getSource() {
        return source;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
        // ToolBean.
        if (o == null || getClass() != o.getClass()) return false;

        ToolBean that = (ToolBean) o;

        return Objects.equals(toolId, that.toolId)
                && Objects.equals(toolName, that.toolName)
                && Objects.equals(indexLibId, that.indexLibId)
                && Objects.equals(indexLibName, that.indexLibName)
                ;
    }

    public String getHighlightStr() {
        return highlightStr;
    }

    public void setHighlightStr(String highlightStr) {
        this.highlightStr = highlightStr;
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields equals compares, keeping equal beans in the same HashMap or
        // HashSet bucket; change both methods together.
        return Objects.hash(toolId, toolName, indexLibId, indexLibName);
    }

    public List<ToolBean> getChildren() {
        // A null children field yields a new empty list that is not stored, so adding to it
        // changes nothing; use setChildren to attach nodes.
        return children ==null?new ArrayList<>(): children;
    }

    /**
     * The ToolsName and ToolsId accessors read and write the toolName and toolId fields despite
     * the differing spelling.
     */
    public String getToolsName() {
        return toolName;
    }

    public void setToolsName(String toolName) {
        this.toolName = toolName;
    }

    public String getIndexLibName() {
        return indexLibName;
    }

    public void setIndexLibName(String indexLibName) {
        this.indexLibName = indexLibName;
    }

    public String getToolsId() {
        return toolId;
    }


    public String getIndexLibId() {
        return indexLibId;
    }

    public void setToolsId(String toolsId) {
        this.toolId = toolsId;
    }

    public void setIndexLibId(String indexLibId) {
        this.indexLibId = indexLibId;
    }
}
