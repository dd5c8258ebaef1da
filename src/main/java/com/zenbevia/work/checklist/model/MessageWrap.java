/*
 * Holds an int type tag and an untyped payload, both set only in the constructor, so readers must
 * cast the payload themselves.
 */
package com.zenbevia.work.checklist.model;

public class MessageWrap {

    private int type;
    private Object message;

    public int getType() {
        return type;
    }

    public Object getMessage() {
        return message;
    }


    public MessageWrap(int type, Object message) {
        this.type = type;
        this.message = message;
    }
}
