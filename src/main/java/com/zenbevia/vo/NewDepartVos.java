/*
 * Holds a response made of a numeric code, a message and a list of department or ward nodes. Each
 * node is a nested ChildrenBean, and its children and wards lists hold more ChildrenBean
 * instances, so the data forms a recursive tree. Several getters replace a missing list or string
 * with an empty one, but only getChildren stores the list it creates. Node equality compares by
 * name or by id plus ward-department id, depending on the argument, as set out at equals.
 */
package com.zenbevia.vo;

import com.zenbevia.utils.AbStrUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewDepartVos {

    private int code;
    private String msg;
    /**
     * The list is typed to the inner ChildrenBean class, so DataBean itself never holds data here.
     */
    private List<DataBean.ChildrenBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean.ChildrenBean> getData() {
        // A null list yields a fresh empty list that is not stored. Items added to that returned
        // list are therefore lost, so callers must use setData to attach a new list.
        if (data==null){
            return new ArrayList<>();
        }
        return data;
    }

    public void setData(List<DataBean.ChildrenBean> data) {
        this.data = data;
    }

    /**
     * DataBean has no fields or methods of its own and serves only to enclose ChildrenBean. It is
     * marked Serializable along with the nested class.
     */
    public static class DataBean implements Serializable {

        /**
         * One node type covers both departments and wards. Because it is Serializable, any value
         * put into the Object-typed fields must be serializable too, or standard Java
         * serialization of the node fails.
         */
        public static class ChildrenBean implements Serializable {

            private boolean parent;
            private Object comId;
            private boolean checked;
            private boolean open;
            private Object menuType;
            private Object menuBelong;
            private Object menuIcon;
            private Object url;
            private String deptType;//科室标识
            private int deptClassType;
            private Object typeName;
            private Object areaType;
            private String title;
            private String type;
            /**
             * These two strings start out empty rather than null, but their setters still accept
             * null.
             */
            private String name = "";
            private String inpatientArea = "";
            private Object isDefault;
            private Object icon;
            private int level;
            private int hasCount;
            private int f_type;
            private List<ChildrenBean> children;
            /**
             * The id is a boxed Integer, so it can be null; equals handles a null id by comparing
             * it with the other node's id for both being null.
             */
            private Integer id;
            /**
             * isChoosed is a boolean, while isSelected below is a separate int flag. The two are
             * set independently and neither updates the other.
             */
            private boolean isChoosed;
            private int pId;
            private String wardName;//病区名称
            private List<ChildrenBean> wards;
            private int userNum;
            private int isSelected;
            private int wordId;
            private String wordDepartName;//病区
            /**
             * Whether the other node's ward-department id is null decides which comparison equals
             * makes.
             */
            private Integer wardDepartId;//病区
            private String branchId;

            private int fullTimeCount;//全职
            private int partTimeCount;//非全职
            private int state;//状态
            private int pendingFullTimeCount;//待审核全职
            private int pendingPartTimeCount;//待审核非全职

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

            /**
             * These accessors read and write the wardDepartId field even though their names differ
             * from it.
             */
            public Integer getWordDepartId() {
                return wardDepartId;
            }

            public void setWordDepartId(Integer wardDepartId) {
                this.wardDepartId = wardDepartId;
            }

            public String getWordDepartName() {
                return wordDepartName;
            }

            public void setWordDepartName(String wordDepartName) {
                this.wordDepartName = wordDepartName;
            }

            /**
             * The stored value is returned through AbStrUtil.getNotNullStr rather than directly,
             * so a null set through setInpatientArea goes through that helper on the way out.
             */
            public String getInpatientArea() {
                return AbStrUtil.getNotNullStr(inpatientArea);
            }

            public void setInpatientArea(String inpatientArea) {
                this.inpatientArea = inpatientArea;
            }

            public List<ChildrenBean> getWards() {
                // As with getData, a null list gives a new empty list that is not kept, so adding
                // to the result does not change the node; use setWards instead.
                if (wards==null)
                    return new ArrayList<>();
                return wards;
            }

            public String getBranchId() {
                return branchId;
            }

            public void setBranchId(String branchId) {
                this.branchId = branchId;
            }

            public void setWards(List<ChildrenBean> wards) {
                this.wards = wards;
            }

            public int getWordId() {
                return wordId;
            }

            public void setWordId(int wordId) {
                this.wordId = wordId;
            }

            public String getWordName() {
                // A null ward name is returned as an empty string, so this getter never yields
                // null.
                return wardName == null ? "" : wardName;
            }

            public void setWordName(String wordName) {
                this.wardName = wordName;
            }

            /**
             * getIsChoosed and isChoosed both return the same field.
             */
            public boolean getIsChoosed() {
                return isChoosed;
            }

            public void setIsChoosed(boolean isChoosed) {
                this.isChoosed = isChoosed;
            }

            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public int getPId() {
                return pId;
            }

            public void setPId(int pId) {
                this.pId = pId;
            }


            public int getLevel() {
                return level;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            public int getHasCount() {
                return hasCount;
            }

            public void setHasCount(int hasCount) {
                this.hasCount = hasCount;
            }


            public String getName() {
                return name;
            }

            public boolean isChoosed() {
                return isChoosed;
            }

            /**
             * The selected state is an int, and isSelected returns that int rather than a boolean.
             */
            public void setSelected(int selected) {
                isSelected = selected;
            }

            public int isSelected() {
                return isSelected;
            }

            public void setName(String name) {
                this.name = name;
            }


            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }

            public boolean isOpen() {
                return open;
            }

            public void setOpen(boolean open) {
                this.open = open;
            }

            public Object getMenuType() {
                return menuType;
            }

            public void setMenuType(Object menuType) {
                this.menuType = menuType;
            }

            public Object getMenuBelong() {
                return menuBelong;
            }

            public void setMenuBelong(Object menuBelong) {
                this.menuBelong = menuBelong;
            }

            public Object getMenuIcon() {
                return menuIcon;
            }

            public void setMenuIcon(Object menuIcon) {
                this.menuIcon = menuIcon;
            }

            public Object getUrl() {
                return url;
            }

            public void setUrl(Object url) {
                this.url = url;
            }

            public String getDeptType() {
                return deptType;
            }

            public void setDeptType(String deptType) {
                this.deptType = deptType;
            }

            public Object getTypeName() {
                return typeName;
            }

            public void setTypeName(Object typeName) {
                this.typeName = typeName;
            }

            public Object getAreaType() {
                return areaType;
            }

            public void setAreaType(Object areaType) {
                this.areaType = areaType;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public Object getIsDefault() {
                return isDefault;
            }

            public void setIsDefault(Object isDefault) {
                this.isDefault = isDefault;
            }

            public Object getIcon() {
                return icon;
            }

            public void setIcon(Object icon) {
                this.icon = icon;
            }

            public int getF_type() {
                return f_type;
            }

            public void setF_type(int f_type) {
                this.f_type = f_type;
            }

            public List<ChildrenBean> getChildren() {
                // Unlike getWards and getData, this getter creates the list and stores it. Calling
                // it therefore changes the node, and items added to the returned list stay
                // attached as children.
                if (children==null){
                    children=new ArrayList<>();
                }
                return children;
            }

            public void setChildren(List<ChildrenBean> children) {
                this.children = children;
            }

            public boolean isParent() {
                return parent;
            }

            public void setParent(boolean parent) {
                this.parent = parent;
            }

            public int getFullTimeCount() {
                return fullTimeCount;
            }

            public int getPartTimeCount() {
                return partTimeCount;
            }

            public int getUserNum() {
                return userNum;
            }

            public void setUserNum(int userNum) {
                this.userNum = userNum;
            }

            public int getPendingFullTimeCount() {
                return pendingFullTimeCount;
            }

            public int getPendingPartTimeCount() {
                return pendingPartTimeCount;
            }

            public void setFullTimeCount(int fullTimeCount) {
                this.fullTimeCount = fullTimeCount;
            }

            public void setPartTimeCount(int partTimeCount) {
                this.partTimeCount = partTimeCount;
            }

            public void setPendingFullTimeCount(int pendingFullTimeCount) {
                this.pendingFullTimeCount = pendingFullTimeCount;
            }

            public void setPendingPartTimeCount(int pendingPartTimeCount) {
                this.pendingPartTimeCount = pendingPartTimeCount;
            }

            public int getDeptClassType() {
                return deptClassType;
            }

            public void setDeptClassType(int deptClassType) {
                this.deptClassType = deptClassType;
            }

            @Override
            public boolean equals(Object o) {
                // When the argument's wardDepartId is null, only the names are compared, with two
                // null names counting as equal. Otherwise both ids must match, treating two nulls
                // as a match, and the argument's wardDepartId must equal this node's. For example,
                // nodes with ids 7 and 7 and ward-department ids 3 and 3 are equal; with 3 and 4
                // they are not. A non-ChildrenBean argument, including null, gives false.
                if (o instanceof ChildrenBean) {
                    ChildrenBean vo = (ChildrenBean) o;
                    if (vo.wardDepartId==null){
                        return (name == null ? vo.name == null : name.equals(vo.name));
                    }
                    // If this node's wardDepartId is null while the argument's is not, the equals
                    // call on the argument's Integer returns false.
                    return ((id == null ? vo.id == null : id.equals(vo.id)) && vo.wardDepartId.equals(wardDepartId));
                } else {
                    return false;
                }
            }
        }
    }
}
