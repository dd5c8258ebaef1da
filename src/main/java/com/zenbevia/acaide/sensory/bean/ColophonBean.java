/*
 * Holds four version-record strings exposed only through getters; with no setters or constructor,
 * this class itself never assigns them, and it implements Serializable.
 */
package com.zenbevia.acaide.sensory.bean;

import java.io.Serializable;

public class ColophonBean implements Serializable {

    private String appVersionName;
    private String verNumber;
    private String content;
    private String addTime;

    public String getAppVersionName() {
        return appVersionName;
    }

    public String getVerNumber() {
        return verNumber;
    }

    public String getContent() {
        return content;
    }

    public String getAddTime() {
        return addTime;
    }
}
