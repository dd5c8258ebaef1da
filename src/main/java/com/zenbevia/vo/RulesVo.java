/*
 * Serializable rule with String id and name, the pdataId it belongs to, and a choosed flag toggled
 * through its setter.
 */
package com.zenbevia.vo;

import java.io.Serializable;

public class RulesVo implements Serializable {

    private String id;
    private String name;
    /**
     * pdataId has only a setter, so it can be assigned but not read back here.
     */
    private String pdataId;//所属测量项
    private boolean choosed;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPdataId(String pdataId) {
        this.pdataId = pdataId;
    }

    public boolean isChoosed() {
        return choosed;
    }

    public void setChoosed(boolean choosed) {
        this.choosed = choosed;
    }
}
