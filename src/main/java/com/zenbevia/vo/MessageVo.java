/*
 * Serializable response shape: a list of message entries, each with an int msgType and a list of
 * tags given as code and display-name pairs.
 */
package com.zenbevia.vo;

import java.io.Serializable;
import java.util.List;

public class MessageVo implements Serializable {

    private List<DataBean> data;

    public static class DataBean implements Serializable {

        private int msgType;
        private List<MsgTagsBean> msgTags;

        public static class MsgTagsBean implements Serializable {

            /**
             * Tags are the only part with setters, so a tag's code or name can be changed in
             * place; msgType and the two lists have no setters.
             */
            private String tagCode;
            private String tagName;

            public String getTagCode() {
                return tagCode;
            }

            public void setTagCode(String tagCode) {
                this.tagCode = tagCode;
            }

            public String getTagName() {
                return tagName;
            }

            public void setTagName(String tagName) {
                this.tagName = tagName;
            }
        }

        public int getMsgType() {
            return msgType;
        }

        public List<MsgTagsBean> getMsgTags() {
            return msgTags;
        }
    }

    public List<DataBean> getData() {
        return data;
    }
}
