/*
 * Serializable holder for one chart item, made up of a name, a count, a percentage text and a
 * colour string; the class only reads these fields and never sets them.
 */
package com.zenbevia.work.problemBook.bean;

import java.io.Serializable;

public class EchartBean implements Serializable {

    private String name;
    private int count;
    private String percentage;
    private String color;

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public String getPercentage() {
        return percentage;
    }

    public String getColor() {
        return color;
    }
}
