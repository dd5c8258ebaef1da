/*
 * A Serializable holder for a title, content, code, remark, closed value, and left and right
 * button labels, each label paired with an integer type. Plain getters and setters fill and read
 * it, and equality depends only on the code.
 */
package com.zenbevia.vo;

import java.io.Serializable;

public class TempBean implements Serializable {
    private Integer id;
    private String title;
    private String content;
    private String code;
    private String remark;
    private Integer closed;
    private String lButton;
    private Integer lButtonType;
    private String rButton;
    private Integer rButtonType;

    public TempBean() {
    }

    public String getTitle() {
        return this.title;
    }

    public String getContent() {
        return this.content;
    }

    public String getCode() {
        return this.code;
    }

    public String getRemark() {
        return this.remark;
    }

    public String getlButton() {
        return this.lButton;
    }

    public String getrButton() {
        return this.rButton;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setlButton(String lButton) {
        this.lButton = lButton;
    }

    public void setrButton(String rButton) {
        this.rButton = rButton;
    }

    /**
     * The int-returning getters for id, closed and the two button types unbox their Integer
     * fields. Each one throws NullPointerException if it is read before its setter has stored a
     * non-null value.
     */
    public int getId() {
        return this.id;
    }

    public int getClosed() {
        return this.closed;
    }

    public int getlButtonType() {
        return this.lButtonType;
    }

    public int getrButtonType() {
        return this.rButtonType;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setClosed(Integer closed) {
        this.closed = closed;
    }

    public void setlButtonType(Integer lButtonType) {
        this.lButtonType = lButtonType;
    }

    public void setrButtonType(Integer rButtonType) {
        this.rButtonType = rButtonType;
    }

    // Two beans are considered equal when their codes match
    public boolean equals(Object o){

        // A null argument or any non-TempBean object fails the instanceof check and yields false.
        // When this code is null, only another bean whose code is also null matches.
        return o instanceof TempBean && (this.code == null ? ((TempBean)o).getCode() == null : this.code.equals(((TempBean)o).getCode()));
    }
}
