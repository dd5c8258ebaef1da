/*
 * Serializable module entry. id, name, icon, code and url have getters only, while moduleId and
 * ordernum have setters only. No member holds logic.
 */
package com.zenbevia.acaide.main.fragment.model;

import java.io.Serializable;

public class ModuleBean implements Serializable {

    private int id;
    private int moduleId;
    private String name;
    private String icon;
    private String code;
    private String url;
    /**
     * Writable only; no getter reads the order value back.
     */
    private int ordernum;

    public int getId() {
        return id;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getCode() {
        return code;
    }

    public String getUrl() {
        return url;
    }

    public void setOrdernum(int ordernum) {
        this.ordernum = ordernum;
    }
}
