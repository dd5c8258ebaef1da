/*
 * Holds one tag's text, an arbitrary payload, its selected flag and a position. Only the flag and
 * the position change after construction, and TextViewGroup flips the flag on click.
 */
package com.zenbevia.view;

/**
 * 标签组中的一个标签
 */
public class TextViewGroupItem {

    private String text;
    private Object tag;
    private boolean status;//是否选中
    /**
     * The constructor does not set it, so it reads 0 until setPosition is called.
     */
    private int position;

    public TextViewGroupItem(String text, Object tag, boolean status) {
        this.text = text;
        this.tag = tag;
        this.status = status;
    }

    public String getText() {
        return text;
    }

    public Object getTag() {
        return tag;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
