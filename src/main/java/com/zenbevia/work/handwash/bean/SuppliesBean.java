/*
 * Serializable id-and-name pair with getters only, so its fields are set only through
 * deserialization or reflection.
 */
package com.zenbevia.work.handwash.bean;

import java.io.Serializable;

public class SuppliesBean implements Serializable {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
