/*
 * Holds an id, name, ward name and ward department id, all as Strings even where they carry ids,
 * with plain getters and setters; being Serializable, it can be stored or passed whole.
 */
package com.zenbevia.vo;

import java.io.Serializable;

public class WebDate implements Serializable {

    /**
     * id : 1
     * name : 内部数据-工作排查
     * wardName :           病区名字
     * wardDepartId :      病区id
     */

    private String id;
    private String name;
    private String wardName;
    private String wardDepartId;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getWardName() {
        return wardName;
    }

    public String getWardDepartId() {
        return wardDepartId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setWardName(String wardName) {
        this.wardName = wardName;
    }

    public void setWardDepartId(String wardDepartId) {
        this.wardDepartId = wardDepartId;
    }
}
