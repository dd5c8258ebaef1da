/*
 * Plain holder for one report's detail record: ids, titles, cycle year and type, template and sale
 * ids, operation type, state, the adding user and an open URL. It has only getters and setters and
 * performs no checks. Unlike ManagementReportBean, it is neither Parcelable nor Serializable, so
 * it cannot be put into an Intent or Bundle as is.
 */
package com.zenbevia.work.report.model;

public class DetailBean {
    private int id;
    private String rptTitle;
    private String rptTitleAlias;
    private int cycleYear;
    private int cycleType;
    private int tpId;
    private int saleId;
    private int operType;
    private int state;
    /**
     * An int here, while ManagementReportBean stores addUser as a long. Copying a value from that
     * class into this one needs an explicit narrowing cast.
     */
    private int addUser;
    private String addUserCn;
    /**
     * Kept as a raw string; nothing here validates or builds it.
     */
    private String openUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRptTitle() {
        return rptTitle;
    }

    public void setRptTitle(String rptTitle) {
        this.rptTitle = rptTitle;
    }

    public String getRptTitleAlias() {
        return rptTitleAlias;
    }

    public void setRptTitleAlias(String rptTitleAlias) {
        this.rptTitleAlias = rptTitleAlias;
    }

    public int getCycleYear() {
        return cycleYear;
    }

    public void setCycleYear(int cycleYear) {
        this.cycleYear = cycleYear;
    }

    public int getCycleType() {
        return cycleType;
    }

    public void setCycleType(int cycleType) {
        this.cycleType = cycleType;
    }

    public int getTpId() {
        return tpId;
    }

    public void setTpId(int tpId) {
        this.tpId = tpId;
    }

    public int getSaleId() {
        return saleId;
    }

    public void setSaleId(int saleId) {
        this.saleId = saleId;
    }

    public int getOperType() {
        return operType;
    }

    public void setOperType(int operType) {
        this.operType = operType;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getAddUser() {
        return addUser;
    }

    public void setAddUser(int addUser) {
        this.addUser = addUser;
    }

    public String getAddUserCn() {
        return addUserCn;
    }

    public void setAddUserCn(String addUserCn) {
        this.addUserCn = addUserCn;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }
}
