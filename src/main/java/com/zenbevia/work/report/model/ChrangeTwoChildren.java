/*
 * Holds one node of a selectable hierarchy of organization, department, branch, unit and user
 * records, and can be written with Java serialization. A node refers to further nodes of the same
 * type through three separate lists (children, wards and userList), so a whole subtree travels
 * inside one instance. The level, id and pId values are stored beside those lists, but nothing
 * here links them to the lists. The only logic is equals, which lets lists of these nodes find a
 * match by id plus name or unit name instead of by reference.
 */
package com.zenbevia.work.report.model;

import android.text.TextUtils;

import com.zenbevia.utils.AbStrUtil;

import java.io.Serializable;
import java.util.List;

public class ChrangeTwoChildren implements Serializable {

    private int level;
    /**
     * Boolean selection flag, separate from the int isSelected field below. Setting one never
     * changes the other.
     */
    private boolean checked;
    private int id;
    private int pId;
    private String name;
    /**
     * Nested list of the same node type. It, children and userList are independent, and each stays
     * null until its setter runs.
     */
    private List<ChrangeTwoChildren> wards;
    private int userId;
    private String userName;
    private int userNum;
    private String postName;
    private String TYPE;
    private int deptId;
    private String deptName;
    private String cnName;
    private int branchId;
    private String branchName;
    private int partTimeCount;
    /**
     * Int selection value kept apart from the boolean checked. Its getter and setter pass the raw
     * value through without a range check.
     */
    private int isSelected;
    private String inpatientArea;
    private int comId;
    private int unitId;
    private String unitName;
    private int state;
    private List<ChrangeTwoChildren> children;//子层级
    private boolean isEdit = true;//默认允许编辑
    private int quickId; //联勤巡查下载清单-id
    private String quickName;//联勤巡查下载清单-名称

    public int getQuickId() {
        return quickId;
    }

    public String getQuickName() {
        return quickName;
    }

    public void setQuickId(int quickId) {
        this.quickId = quickId;
    }

    public void setQuickName(String quickName) {
        this.quickName = quickName;
    }

    public int getBranchId() {
        return branchId;
    }

    public void setBranchId(int branchId) {
        this.branchId = branchId;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public int getPartTimeCount() {
        return partTimeCount;
    }

    public void setPartTimeCount(int partTimeCount) {
        this.partTimeCount = partTimeCount;
    }

    public int getId() {
        return id;
    }

    public int getpId() {
        return pId;
    }

    public void setComId(int comId) {
        this.comId = comId;
    }

    public String getTYPE() {
        return TYPE;
    }

    public void setTYPE(String TYPE) {
        this.TYPE = TYPE;
    }

    public List<ChrangeTwoChildren> getChildren() {
        return children;
    }

    public void setChildren(List<ChrangeTwoChildren> children) {
        this.children = children;
    }

    public void setInpatientArea(String inpatientArea) {
        this.inpatientArea = inpatientArea;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }

    public int getComId() {
        return comId;
    }

    public String getComName() {
        return comName;
    }

    public void setComName(String comName) {
        this.comName = comName;
    }

    private String comName;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getInpatientArea() {
        return inpatientArea;
    }

    public int getState() {
        return state;
    }

    public int getIsSelected() {
        return isSelected;
    }

    public int getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public List<ChrangeTwoChildren> getWards() {
        return wards;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setpId(int pId) {
        this.pId = pId;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setWards(List<ChrangeTwoChildren> wards) {
        this.wards = wards;
    }

    public String getUserName() {
        return userName;
    }

    public int getDeptId() {
        return deptId;
    }

    public String getCnName() {
        return cnName;
    }

    public int getUserNum() {
        return userNum;
    }

    public String getPostName() {
        return postName;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public void setPostName(String postName) {
        this.postName = postName;
    }

    public void setUserNum(int userNum) {
        this.userNum = userNum;
    }

    /**
     * Third list of nested nodes. Like children and wards, it holds ChrangeTwoChildren instances,
     * not a separate user type.
     */
    private List<ChrangeTwoChildren> userList;

    public List<ChrangeTwoChildren> getUserList() {
        return userList;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setDeptId(int deptId) {
        this.deptId = deptId;
    }

    public void setCnName(String cnName) {
        this.cnName = cnName;
    }

    public void setUserList(List<ChrangeTwoChildren> userList) {
        this.userList = userList;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public int getUnitId() {
        return unitId;
    }

    public void setUnitId(int unitId) {
        this.unitId = unitId;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    private String avatar;


    /**
     * Compares by id plus a name match, but only when the argument carries a usable key. The guard
     * checks the argument's id and names, not this instance's. Because List.contains, indexOf and
     * remove call equals, these rules decide how a node is found in lists of this type.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof ChrangeTwoChildren) {
            ChrangeTwoChildren temp = (ChrangeTwoChildren) o;
            // An argument whose id is 0 or negative, or whose name and unitName are both empty,
            // has no usable key, so equality falls back to Object identity. For example, two
            // distinct nodes still holding the default id 0 are never equal here.
            if (temp.getId() <= 0 || (TextUtils.isEmpty(temp.getName()) && TextUtils.isEmpty(temp.getUnitName()))) {
                return super.equals(o);
            } else {
                // The ids must match, and then either the names or the unit names must match after
                // passing through AbStrUtil.getNotNullStr. Example: id 5, name "A", unitName "U1"
                // against id 5, name "A", unitName "U2" is equal through the name. Id 5 against id
                // 6 is unequal whatever the names are.
                return this.id == temp.getId() && (AbStrUtil.getNotNullStr(this.name).equals(AbStrUtil.getNotNullStr(temp.getName()))
                        || AbStrUtil.getNotNullStr(this.unitName).equals(AbStrUtil.getNotNullStr(temp.getUnitName())));
            }
        }
        // A non-ChrangeTwoChildren argument, including null, is unequal, because instanceof is
        // false for null.
        return false;
    }
}
