/*
 * Describes one input control: its name, kind, input type code, required flag, display order,
 * default key and value, and option key/value pairs held as inner Sum objects. Equality looks only
 * at the control name. That decides how List.contains, indexOf and remove treat CtxSom items.
 * Everything else is plain fields with accessors, and both CtxSom and Sum implement Serializable.
 */
package com.zenbevia.work.checklist.model;

import java.io.Serializable;
import java.util.List;

/**
 * 控件
 */
public class CtxSom implements Serializable{

    private String ctxName;//控件名称
    private int ctxType;//控件类型
    private int indexLibId;//指标库ID
    private int id;//明细ID
    private int inputType;//1-输入框;2-下拉列表;3-多选下拉;4-单选;5-多选;6-日期控件
    private int parentId;//父ID
    private String defultKey;//默认选中选项，如：值如果是A,B,C形式，默认多选
    private String inputValue;//默认填入的值，根据不同类型的控件填入不同的对应值
    private int isRequired;//是否必填：0否，1是
    private int orderNo;//显示顺序
    private int optionKey;
    private int optionCnt;//如果单选和多选情况下，根据每组明细数量上传的个数
    private String inputClassCode;

    /**
     * Its accessors are isEalse and setEalse, so the setter drops the is prefix used by the
     * getter.
     */
    private boolean isEalse;
    /**
     * Package-private list of option pairs, reachable by same-package code without the accessors.
     */
    List<Sum> ctxInputOptionValue;






    public CtxSom(){}

    /**
     * Sets only ctxName; the ints stay 0, and the other strings and the list stay null. A
     * name-only instance is enough to find an element by equals, e.g. list.indexOf(new
     * CtxSom(name)).
     */
    public CtxSom(String name){
        this.ctxName = name;
    }

    public String getCtxName() {
        return ctxName;
    }

    public int getCtxType() {
        return ctxType;
    }

    public int getIndexLibId() {
        return indexLibId;
    }

    public int getInputType() {
        return inputType;
    }

    public String getInputValue() {
        return inputValue;
    }

    public int getIsRequired() {
        return isRequired;
    }

    public int getOptionKey() {
        return optionKey;
    }

    public int getOrderNo() {
        return orderNo;
    }

    public void setCtxName(String ctxName) {
        this.ctxName = ctxName;
    }

    public void setCtxType(int ctxType) {
        this.ctxType = ctxType;
    }

    public void setIndexLibId(int indexLibId) {
        this.indexLibId = indexLibId;
    }

    public void setInputType(int inputType) {
        this.inputType = inputType;
    }

    public void setInputValue(String inputValue) {
        this.inputValue = inputValue;
    }

    public int getId() {
        return id;
    }

    public int getParentId() {
        return parentId;
    }

    public String getDefultKey() {
        return defultKey;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setDefultKey(String defultKey) {
        this.defultKey = defultKey;
    }

    public void setIsRequired(int isRequired) {
        this.isRequired = isRequired;
    }

    public void setOptionKey(int optionKey) {
        this.optionKey = optionKey;
    }

    public void setOrderNo(int orderNo) {
        this.orderNo = orderNo;
    }

    public int getOptionCnt() {
        return optionCnt;
    }

    public void setOptionCnt(int optionCnt) {
        this.optionCnt = optionCnt;
    }

    public boolean isEalse() {
        return isEalse;
    }

    public void setEalse(boolean ealse) {
        isEalse = ealse;
    }

    public String getInputClassCode() {
        return inputClassCode;
    }

    public List<Sum> getCtxInputOptionValue() {
        return ctxInputOptionValue;
    }

    public void setCtxInputOptionValue(List<Sum> ctxInputOptionValue) {
        this.ctxInputOptionValue = ctxInputOptionValue;
    }

    public void setInputClassCode(String inputClassCode) {
        this.inputClassCode = inputClassCode;
    }

    /**
     * Calls getCtxName().equals on this instance, so this object's ctxName must be non-null. A
     * null name on the other object just yields false. Any argument that is not a CtxSom, null
     * included, returns false, and two controls with the same name but different ids count as
     * equal.
     */
    @Override
    public boolean equals(Object o){
        if(o instanceof  CtxSom){
            CtxSom p= (CtxSom) o;
            return this.getCtxName().equals(p.getCtxName());
        }
        return false;
    }

    /**
     * Inner (non-static) class, so creating a Sum needs an enclosing CtxSom, written as outer.new
     * Sum(). Serializing a Sum also writes that enclosing CtxSom.
     */
    public class Sum implements Serializable{
        int optionKey;
        String optionValue;

        public int getOptionKey() {
            return optionKey;
        }

        public void setOptionKey(int optionKey) {
            this.optionKey = optionKey;
        }

        public String getOptionValue() {
            return optionValue;
        }

        public void setOptionValue(String optionValue) {
            this.optionValue = optionValue;
        }
    }
}
