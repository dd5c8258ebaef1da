/*
 * Mutable holder of a name, a content string and an int type, each with a plain getter and setter;
 * nothing validates the values, so any int is accepted for type.
 */
package com.zenbevia.acaide.sensory.bean;

public class PermissBean {

    private String name;
    private String content;
    private int type;//1 允许访问

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
