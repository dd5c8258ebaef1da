/*
 * Carries a reporting cycle's settings: the cycle type and its name, month and day rules for the
 * start and end of a period, the organisation the cycle applies to, and the type, position and
 * names used to show the chosen time. It has only plain getters and setters and checks or derives
 * no value, so any rule that links cycleType, type and typePosition is kept by the code that fills
 * it. Unlike the other beans here it implements neither Serializable nor Parcelable.
 */
package com.zenbevia.work.report.model;

public class SetTimeBean {
    /**
     * Primitive int, so an unset bean reads 0, which is not among the codes listed beside it.
     */
    private int cycleType;//1季度 2半年 3年 4月度
    private String cycleTypeName;
    /**
     * The month and day rules are Strings holding numeric codes, so compare them as text, for
     * example "1" rather than 1.
     */
    private String startMonthRule;//1第一个月 2第二个月第三个月 3末尾月份
    private String endMonthRule;
    private String startDayRule;//1第一天 2中间 3最后一天
    private String endDayRule;
    private int orgType;//1.机构 2.部门 3一单位 4下级单位 5部门的上级单位
    private int orgId;
    //===========时间展示全局变量============
    private int type;//type=1，显示显示季度 type=2, type=3, 显示月,type=4，显示日
    /**
     * Only meaningful together with type, since its allowed range changes with it; neither setter
     * checks the other.
     */
    private int typePosition;//type=1，typePosition=1,2,3,4  type=2, typePosition=1,2   type=3, typePosition=1,显示月
    /**
     * The four name fields are display text stored beside the rules; nothing here derives them
     * from the rule codes.
     */
    private String startMonthName;
    private String startDayName;
    private String endMonthName;
    private String endDayName;

    public int getCycleType() {
        return cycleType;
    }

    public String getCycleTypeName() {
        return cycleTypeName;
    }

    public String getStartMonthRule() {
        return startMonthRule;
    }

    public String getEndMonthRule() {
        return endMonthRule;
    }

    public String getStartDayRule() {
        return startDayRule;
    }

    public String getEndDayRule() {
        return endDayRule;
    }

    public int getOrgType() {
        return orgType;
    }

    public int getOrgId() {
        return orgId;
    }

    public void setCycleType(int cycleType) {
        this.cycleType = cycleType;
    }

    public void setCycleTypeName(String cycleTypeName) {
        this.cycleTypeName = cycleTypeName;
    }

    public void setStartMonthRule(String startMonthRule) {
        this.startMonthRule = startMonthRule;
    }

    public void setEndMonthRule(String endMonthRule) {
        this.endMonthRule = endMonthRule;
    }

    public void setStartDayRule(String startDayRule) {
        this.startDayRule = startDayRule;
    }

    public void setEndDayRule(String endDayRule) {
        this.endDayRule = endDayRule;
    }

    public void setOrgType(int orgType) {
        this.orgType = orgType;
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTypePosition() {
        return typePosition;
    }

    public void setTypePosition(int typePosition) {
        this.typePosition = typePosition;
    }

    public String getStartMonthName() {
        return startMonthName;
    }

    public String getStartDayName() {
        return startDayName;
    }

    public String getEndMonthName() {
        return endMonthName;
    }

    public String getEndDayName() {
        return endDayName;
    }

    public void setStartMonthName(String startMonthName) {
        this.startMonthName = startMonthName;
    }

    public void setStartDayName(String startDayName) {
        this.startDayName = startDayName;
    }

    public void setEndMonthName(String endMonthName) {
        this.endMonthName = endMonthName;
    }

    public void setEndDayName(String endDayName) {
        this.endDayName = endDayName;
    }
}
