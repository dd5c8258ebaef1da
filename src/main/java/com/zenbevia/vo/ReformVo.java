/*
 * Serializable person entry with userName, cnName and a checked flag; cnName and checked can be
 * changed, userName only read.
 */
package com.zenbevia.vo;

import java.io.Serializable;

public class ReformVo implements Serializable {

    private String userName;
    private String cnName;
    private boolean checked;

    public String getUserName() {
        return userName;
    }

    public String getCnName() {
        return cnName;
    }

    public void setCnName(String cnName) {
        this.cnName = cnName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
