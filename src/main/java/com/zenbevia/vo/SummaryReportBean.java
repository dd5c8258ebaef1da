/*
 * Serializable summary of one report: id, title, applying role, archive, comparison-group and
 * chart flags, results as a string, as a URL string and as a list of Statistics entries, plus an
 * index library id and name. Values pass through plain accessors with no checks. The three result
 * forms are set independently, so any of them may be null while the others are filled.
 */
package com.zenbevia.vo;

import java.io.Serializable;
import java.util.List;

public class SummaryReportBean implements Serializable {

    private int reportId;        //报表id
    private String rptTitle;        //报表标题
    private String applyRole;    //应用角色
    /**
     * isArch, isContrast and isShowApp are Strings, not booleans; this class defines no accepted
     * values, so callers compare the text themselves.
     */
    private String isArch;        //是否已经归档
    private String isContrast;      //是否存在对照组
    private String statisticsStr;    //统计结果
    private String h5Url;    //统计结果2
    private List<Statistics> statistics;    //统计结果3
    private String isShowApp;    //是否显示报表统计图
    /**
     * An int, unlike SamoleBean's Integer, so it cannot be null and reads 0 when never set.
     */
    private int indexLibId;//质量指标库id
    private String indexLibName;//质量指标库名称

    public void setReportId(int reportId) {
        this.reportId = reportId;
    }

    public int getReportId() {
        return reportId;
    }

    public void setRptTitle(String rptTitle) {
        this.rptTitle = rptTitle;
    }

    public String getRptTitle() {
        return rptTitle;
    }

    public void setApplyRole(String applyRole) {
        this.applyRole = applyRole;
    }

    public String getApplyRole() {
        return applyRole;
    }

    public String getIsArch() {
        return isArch;
    }

    public void setIsArch(String isArch) {
        this.isArch = isArch;
    }

    public void setIsContrast(String isContrast) {
        this.isContrast = isContrast;
    }

    public String getIsContrast() {
        return isContrast;
    }

    public void setStatisticsStr(String statisticsStr) {
        this.statisticsStr = statisticsStr;
    }

    public String getStatisticsStr() {
        return statisticsStr;
    }

    public void setStatistics(List<Statistics> statistics) {
        this.statistics = statistics;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this report.
     */
    public List<Statistics> getStatistics() {
        return statistics;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public String getH5Url() {
        return h5Url;
    }

    public String getIsShowApp() {
        return isShowApp;
    }

    public void setIsShowApp(String isShowApp) {
        this.isShowApp = isShowApp;
    }
    public int getIndexLibId() {
        return indexLibId;
    }

    public String getIndexLibName() {
        return indexLibName;
    }

    public void setIndexLibId(int indexLibId) {
        this.indexLibId = indexLibId;
    }

    public void setIndexLibName(String indexLibName) {
        this.indexLibName = indexLibName;
    }

    /**
     * Inner rather than static class: each Statistics holds a hidden reference to the
     * SummaryReportBean that created it, so it can only be built as report.new Statistics(), and
     * serializing one entry also serializes that whole report.
     */
    public class Statistics implements Serializable {
        private String itemUnit; //单位
        private String itemTime; //时间
        private String itemNowTime; //时间范围
        private String keyItemVal; //当前值
        /**
         * Nothing here links this to keyItemVal; each has its own accessors and is set separately.
         */
        private String nowItemVal; //当前值
        private String prevItemVal; //上一个值

        /**
         * No rule ties itemNowTime to itemTime; both are free text set separately.
         */
        public void setItemNowTime(String itemNowTime) {
            this.itemNowTime = itemNowTime;
        }

        public void setNowItemVal(String nowItemVal) {
            this.nowItemVal = nowItemVal;
        }

        public String getNowItemVal() {
            return nowItemVal;
        }

        public void setPrevItemVal(String prevItemVal) {
            this.prevItemVal = prevItemVal;
        }

        public String getPrevItemVal() {
            return prevItemVal;
        }

        public void setKeyItemVal(String keyItemVal) {
            this.keyItemVal = keyItemVal;
        }

        public String getKeyItemVal() {
            return keyItemVal;
        }

        public void setItemUnit(String itemUnit) {
            this.itemUnit = itemUnit;
        }

        public void setItemTime(String itemTime) {
            this.itemTime = itemTime;
        }

        public String getItemUnit() {
            return itemUnit;
        }

        public String getItemTime() {
            return itemTime;
        }

        public String getItemNowTime() {
            return itemNowTime;
        }
    }
}
