/*
 * Plain serializable holder of an id, a title, body text, a button label and two show flags; each
 * accessor only reads or writes one field.
 */
package com.zenbevia.vo;

import java.io.Serializable;

/**
 * No field has an access modifier, so classes in com.zenbevia.vo can bypass the accessors. Both
 * booleans start false and id starts 0.
 */
public class ProblemWaittingVo implements Serializable {
    long id;
    String title;
    String content;
    boolean  showButton;
    String  buttonTxt ;

    public boolean isShowWattingView() {
        return  showWattingView;
    }

    public void setShowWattingView(boolean showWattingView) {
        this.showWattingView = showWattingView;
    }

    boolean  showWattingView ;
    public String getTitle() {
        return  title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return  content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isShowButton() {
        return showButton;
    }

    public void setShowButton(boolean showButton) {
        this.showButton = showButton;
    }

    public String getButtonTxt() {
        return   buttonTxt;
    }

    public void setButtonTxt(String buttonTxt) {
        this.buttonTxt = buttonTxt;
    }

    public long getId() {
        return id;
    }

    public void setId(long  id) {
        this.id = id;
    }

}
