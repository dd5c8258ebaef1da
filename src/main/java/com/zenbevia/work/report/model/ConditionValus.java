/*
 * Serializable name and value pair, set only in the constructor and read through getters, with no
 * setters.
 */
package com.zenbevia.work.report.model;

import java.io.Serializable;

public class ConditionValus implements Serializable {

    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }


    public ConditionValus(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
