/*
 * Holds int values for several colors and a conterSrc value that callers set and read back. There
 * is no logic, and the fields are package-private, so code in the same package can also read them
 * directly.
 */
package com.zenbevia.work.report.model;

public class CreatBean {
    /**
     * bgColor, bgColorText and bgColorTwo are independent; no setter derives one from another.
     */
    int bgColor;
    int bgColorText;
    int bgColorTwo;

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public void setBgColorTwo(int bgColorTwo) {
        this.bgColorTwo = bgColorTwo;
    }

    public void setConterSrc(int conterSrc) {
        this.conterSrc = conterSrc;
    }

    public void setTextTwoColor(int textTwoColor) {
        this.textTwoColor = textTwoColor;
    }

    public int getTextTwoColor() {
        return textTwoColor;
    }

    int textTwoColor;

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    int textColor;

    public int getBgColor() {
        return bgColor;
    }

    public int getBgColorTwo() {
        return bgColorTwo;
    }

    public int getConterSrc() {
        return conterSrc;
    }

    int conterSrc;

    public int getBgColorText() {
        return bgColorText;
    }

    public void setBgColorText(int bgColorText) {
        this.bgColorText = bgColorText;
    }
}
