/*
 * Serializable type-and-name pair; toString returns name, so adapters relying on toString display
 * it.
 */
package com.zenbevia.vo;

import java.io.Serializable;

public class SpinnerBean implements Serializable {

    public String type;
    public String name;

    public SpinnerBean(String type, String name) {
        this.type = type;
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
