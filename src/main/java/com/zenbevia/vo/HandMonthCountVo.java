/*
 * Read-only monthly count response: one data object naming a ward and a department, with a total
 * count and a list of post names each paired with a timers number.
 */
package com.zenbevia.vo;

import java.util.List;

public class HandMonthCountVo {

    private DataBean data;

    public static class DataBean {

        private String wardName;
        private String deptName;
        private int count;
        private List<ListBean> list;

        public static class ListBean {

            private String postName;
            /**
             * Each post carries its own timers; nothing here checks that they add up to count.
             */
            private int timers;

            public String getPostName() {
                return postName;
            }

            public int getTimers() {
                return timers;
            }
        }

        public String getWardName() {
            return wardName;
        }

        public String getDeptName() {
            return deptName;
        }

        public int getCount() {
            return count;
        }

        public List<ListBean> getList() {
            return list;
        }
    }

    public DataBean getData() {
        return data;
    }
}
