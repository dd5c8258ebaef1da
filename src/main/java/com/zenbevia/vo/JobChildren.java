package com.zenbevia.vo;

import java.io.Serializable;

/**
 * id is stored but has no getter, so only name is readable through this class.
 */
public class JobChildren implements Serializable {

    private String id;
    private String name;

    public String getName() {
        return name;
    }
}
