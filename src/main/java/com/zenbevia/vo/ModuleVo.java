/*
 * A plain data holder for one tool record, which the xUtils database layer maps to a local table
 * through its annotations. It has no logic of its own: each field except the annotated key has a
 * getter and setter that read and write it directly. Callers fill it from stored rows or set
 * fields before saving, and read the values back unchanged.
 */
package com.zenbevia.vo;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * The table name given here is the one the database layer reads and writes for this class, so
 * changing it points every stored record at a different table.
 */
@Table(name = "module_1")
public class ModuleVo {

    /**
     * This is the annotated key column of the local table. It has no getter or setter, so it is
     * reached only through the annotation-driven mapping and stays separate from the id field
     * below.
     */
    @Id(column = "_id")
    private int _id;

    /**
     * This id is a separate value from the _id key: getId and setId read and write this field
     * only, never the table key.
     */
    private int id;
    /**
     * 工具名称
     */
    private String toolsName;

    /**
     * 工具分类
     */
    private String toolsClass;

    /**
     * 工具分类名称
     */
    private String toolsClassName;

    /**
     * 工具类型
     */
    private String toolsType;

    /**
     * 工具类型名称
     */
    private String toolsTypeName;

    /**
     * 数据来源
     */
    private int dataSource;

    /**
     * 是否系统工具
     */
    private String isSys;

    /**
     * 隶属公司
     */
    private int comId;

    /**
     * 工具状态
     */
    private String state;

    /**
     * 删除标志
     */
    private String delFlag;

    /**
     * 添加人
     */
    private Object addUser;

    /**
     * 添加时间
     */
    private Object addTime;

    /**
     * 添加时间字符串
     */
    private Object addTimeStr;

    /**
     * 修改人
     */
    private Object modUser;

    /**
     * 修改时间
     */
    private Object modTime;

    /**
     * 修改时间字符串
     */
    private Object modTimeStr;

    /**
     * 工具简称
     */
    private String toolsShort;

    /**
     * Every accessor in this class stores or returns the field as given, with no null checks,
     * defaults or conversion.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getToolsName() {
        return toolsName;
    }

    public void setToolsName(String toolsName) {
        this.toolsName = toolsName;
    }

    public String getToolsClass() {
        return toolsClass;
    }

    public void setToolsClass(String toolsClass) {
        this.toolsClass = toolsClass;
    }

    public String getToolsClassName() {
        return toolsClassName;
    }

    public void setToolsClassName(String toolsClassName) {
        this.toolsClassName = toolsClassName;
    }

    public String getToolsType() {
        return toolsType;
    }

    public void setToolsType(String toolsType) {
        this.toolsType = toolsType;
    }

    public String getToolsTypeName() {
        return toolsTypeName;
    }

    public void setToolsTypeName(String toolsTypeName) {
        this.toolsTypeName = toolsTypeName;
    }

    public int getDataSource() {
        return dataSource;
    }

    public void setDataSource(int dataSource) {
        this.dataSource = dataSource;
    }

    public String getIsSys() {
        return isSys;
    }

    public void setIsSys(String isSys) {
        this.isSys = isSys;
    }

    public int getComId() {
        return comId;
    }

    public void setComId(int comId) {
        this.comId = comId;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    /**
     * The audit fields are typed as Object, so a caller must check or cast the stored value before
     * use. Each getter returns whatever was last set, or null if nothing was.
     */
    public Object getAddUser() {
        return addUser;
    }

    public void setAddUser(Object addUser) {
        this.addUser = addUser;
    }

    public Object getAddTime() {
        return addTime;
    }

    public void setAddTime(Object addTime) {
        this.addTime = addTime;
    }

    public Object getAddTimeStr() {
        return addTimeStr;
    }

    public void setAddTimeStr(Object addTimeStr) {
        this.addTimeStr = addTimeStr;
    }

    public Object getModUser() {
        return modUser;
    }

    public void setModUser(Object modUser) {
        this.modUser = modUser;
    }

    public Object getModTime() {
        return modTime;
    }

    public void setModTime(Object modTime) {
        this.modTime = modTime;
    }

    public Object getModTimeStr() {
        return modTimeStr;
    }

    public void setModTimeStr(Object modTimeStr) {
        this.modTimeStr = modTimeStr;
    }

    public String getToolsShort() {
        return toolsShort;
    }

    public void setToolsShort(String toolsShort) {
        this.toolsShort = toolsShort;
    }
}
