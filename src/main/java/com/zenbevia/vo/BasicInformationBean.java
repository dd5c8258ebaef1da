/*
 * Serializable holder of a title and a name, readable through getters only.
 */
package com.zenbevia.vo;

import java.io.Serializable;

public class BasicInformationBean implements Serializable {

    private String title;
    private String name;

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }
}
