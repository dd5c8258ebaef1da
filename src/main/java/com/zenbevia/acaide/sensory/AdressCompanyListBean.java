package com.zenbevia.acaide.sensory;

import java.io.Serializable;

/**
 * Serializable, so instances can be put into an Intent or Bundle as extras.
 */
public class AdressCompanyListBean implements Serializable {

    private String name;
    private int count;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
