/*
 * Serializable send-back record: the reason text, the user name and the time it was added, each
 * with a getter and setter.
 */
package com.zenbevia.vo;

import java.io.Serializable;

public class BeatBackBean implements Serializable {

    private String content;//打回原因
    private String userName;
    /**
     * The time stays text, so nothing here parses or checks it.
     */
    private String addTimeStr;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAddTimeStr() {
        return addTimeStr;
    }

    public void setAddTimeStr(String addTimeStr) {
        this.addTimeStr = addTimeStr;
    }
}
