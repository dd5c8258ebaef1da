/*
 * Read-only response shape: a data list whose entries each give an app type, title, nickname and
 * an int bind flag.
 */
package com.zenbevia.vo;

import java.util.List;

public class BindInfoVo {

    private List<DataBean> data;

    public static class DataBean {

        private String appType;
        private String appTitle;
        private String nickName;
        /**
         * The bind flag is an int, not a boolean; this class gives its values no meaning.
         */
        private int isBind;

        public String getAppType() {
            return appType;
        }

        public String getAppTitle() {
            return appTitle;
        }

        public String getNickName() {
            return nickName;
        }

        public int getIsBind() {
            return isBind;
        }
    }

    public List<DataBean> getData() {
        return data;
    }
}
