/*
 * Pairs a report label's int id with its name, using package-private fields and plain accessors
 * with no logic.
 */
package com.zenbevia.work.report.model;

public class LabelBean {
    int reportLabelId;
    String reportLabelName;

    public int getReportLabelId() {
        return reportLabelId;
    }

    public String getReportLabelName() {
        return reportLabelName;
    }

    public void setReportLabelId(int reportLabelId) {
        this.reportLabelId = reportLabelId;
    }

    public void setReportLabelName(String reportLabelName) {
        this.reportLabelName = reportLabelName;
    }
}
