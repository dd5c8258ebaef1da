/*
 * Serializable id-and-name item with a checked flag; equality and hashing use only id and name, so
 * toggling checked never changes set or map membership.
 */
package com.zenbevia.vo;

import java.io.Serializable;

public class BaseDataVo implements Serializable {

    private int id;
    private String name;
    private boolean checked;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof BaseDataVo) {
            BaseDataVo vo = (BaseDataVo) obj;
            // Names compare null-safely: (3, null) equals (3, null) but not (3, "A").
            return id == vo.id && (name == null ? vo.name == null : name.equals(vo.name));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Matches equals: id 2 with a null name hashes to 62.
        return id * 31 + (name == null ? 0 : name.hashCode());
    }
}
