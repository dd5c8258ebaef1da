/*
 * Holds organization and administrator names, plus a failure-related name, reason text and user
 * id, as plain Serializable fields with getters and setters and no logic.
 */
package com.zenbevia.vo;

import java.io.Serializable;

public class UserAuthInfo implements Serializable {


    /**
     * adiminName : 管理员姓名
     * comName : 机构名称
     */

    private String failComName;
    private String resons;
    private int failComAddUserId;
    private String adiminName;
    private String comName;

    public String getFailComName() {
        return failComName;
    }

    public String getResons() {
        return resons;
    }

    public int getFailComAddUserId() {
        return failComAddUserId;
    }

    public void setFailComName(String failComName) {
        this.failComName = failComName;
    }

    public void setResons(String resons) {
        this.resons = resons;
    }

    public void setFailComAddUserId(int failComAddUserId) {
        this.failComAddUserId = failComAddUserId;
    }

    public void setAdiminName(String adiminName) {
        this.adiminName = adiminName;
    }

    public void setComName(String comName) {
        this.comName = comName;
    }

    /**
     * This overload takes an Integer and unboxes it into the int field, so passing null throws
     * NullPointerException. An int argument picks the other overload; an id that is never set
     * reads as 0.
     */
    public void setFailComAddUserId(Integer failComAddUserId) {
        this.failComAddUserId = failComAddUserId;
    }

    public String getAdiminName() {
        return adiminName;
    }

    public String getComName() {
        return comName;
    }
}
