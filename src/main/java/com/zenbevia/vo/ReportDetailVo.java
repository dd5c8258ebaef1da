/*
 * Report response shape: five lists of one row type, each breaking the results down a different
 * way. Each row holds a name, a timers count, compliant and correct counts with their rates, and
 * an unstandardNum count.
 */
package com.zenbevia.vo;

import java.util.List;

public class ReportDetailVo {

    private List<HandFunReportDataBean> timesReportData;//来源
    private List<HandFunReportDataBean> postReportData;//按岗位
    private List<HandFunReportDataBean> colTypeReportData;//按指征
    private List<HandFunReportDataBean> handFunReportData;//洗手方式
    private List<HandFunReportDataBean> pnameReportData;//按人员

    public static class HandFunReportDataBean {

        private String name;
        private int timers;//时机数
        private int ycNum;//依从数
        /**
         * Rates are strings beside their int counts, so do arithmetic with getYcNum and getZqNum
         * instead of parsing the rates.
         */
        private String ycRate;//依从率
        private int zqNum;//正确数
        private String zqRate;//正确率
        /**
         * No field is checked against another; ycNum above timers would be kept as given.
         */
        private int unstandardNum;//不规范数

        public String getName() {
            return name;
        }

        public int getTimers() {
            return timers;
        }

        public int getYcNum() {
            return ycNum;
        }

        public String getYcRate() {
            return ycRate;
        }

        public int getZqNum() {
            return zqNum;
        }

        public String getZqRate() {
            return zqRate;
        }

        public int getUnstandardNum() {
            return unstandardNum;
        }
    }

    public List<HandFunReportDataBean> getTimesReportData() {
        return timesReportData;
    }

    public List<HandFunReportDataBean> getPostReportData() {
        return postReportData;
    }

    public List<HandFunReportDataBean> getColTypeReportData() {
        return colTypeReportData;
    }

    public List<HandFunReportDataBean> getHandFunReportData() {
        return handFunReportData;
    }

    public List<HandFunReportDataBean> getPnameReportData() {
        return pnameReportData;
    }
}
