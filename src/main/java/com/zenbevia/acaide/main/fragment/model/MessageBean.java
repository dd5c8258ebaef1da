/*
 * Mutable message holder: a type code fixed at construction plus open payload fields.
 */
package com.zenbevia.acaide.main.fragment.model;

public class MessageBean {
    public int what;
    public Object obj;
    public Object obj2;
    public int arg1, arg2;

    public MessageBean(int type) {
        this.what = type;
    }


}
