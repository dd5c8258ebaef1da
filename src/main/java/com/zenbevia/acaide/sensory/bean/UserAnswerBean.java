/*
 * Pairs a type string with an answer string set by its constructor; authPhoto stays null until
 * assigned.
 */
package com.zenbevia.acaide.sensory.bean;

import java.io.Serializable;

public class UserAnswerBean implements Serializable {
    public String type;
    public String anwser;
    public String authPhoto;

    public UserAnswerBean(String type,String anwser){
        this.type=type;
        this.anwser=anwser;
    }
}
