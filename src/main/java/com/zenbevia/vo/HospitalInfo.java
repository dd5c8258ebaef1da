/*
 * Serializable single-name holder; name has a setter but no getter.
 */
package com.zenbevia.vo;

import java.io.Serializable;

public class HospitalInfo implements Serializable {

    private String name;

    public void setName(String name) {
        this.name = name;
    }
}
