/*
 * Holds three int selectors used when loading templates: the organisation type, the chosen company
 * id and a label type; as primitives, each reads 0 until its setter is called.
 */
package com.zenbevia.work.report.model;

public class TemplateBean {
    int currentOrgType;//机构类型
    int companyId;//选中单位
    int labelType;//标签类型

    public int getCurrentOrgType() {
        return currentOrgType;
    }

    public int getCompanyId() {
        return companyId;
    }

    public int getLabelType() {
        return labelType;
    }

    public void setCurrentOrgType(int currentOrgType) {
        this.currentOrgType = currentOrgType;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public void setLabelType(int labelType) {
        this.labelType = labelType;
    }
}
