/*
 * Serializable tag option with an id and a name.
 */
package com.zenbevia.work.myTask.model;

import java.io.Serializable;

public class TableData implements Serializable {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }


    /**
     * Only the name is set, so id stays 0 for options built with this constructor.
     */
    public TableData(String name) {
        this.name = name;
    }
}
