/*
 * Read-only response shape listing entries that each place a ward within a department within a
 * branch, with an id and a name for every level.
 */
package com.zenbevia.vo;

import java.util.List;

public class InfectionDeptVo {

    private List<DataBean> data;

    public static class DataBean {

        /**
         * The branch id is a String while deptId and wardId are ints, so compare each in its own
         * type.
         */
        private String hcId;//分院id
        private String hcName;
        private int deptId;
        private String deptName;
        private int wardId;
        private String wardName;

        public String getHcId() {
            return hcId;
        }

        public String getHcName() {
            return hcName;
        }

        public int getDeptId() {
            return deptId;
        }

        public String getDeptName() {
            return deptName;
        }

        public int getWardId() {
            return wardId;
        }

        public String getWardName() {
            return wardName;
        }
    }

    public List<DataBean> getData() {
        return data;
    }
}
