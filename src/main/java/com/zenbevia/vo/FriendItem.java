/*
 * Holds three strings, a target account, a wording and a source, which its only constructor sets
 * together and setters can replace one at a time.
 */
package com.zenbevia.vo;

import java.io.Serializable;

public class FriendItem implements Serializable {

    String To_Account;
    String AddWording;
    String AddSource;

    /**
     * Java serialization works without a no-arg constructor here, because Object, the first
     * non-serializable superclass, supplies one.
     */
    public FriendItem(String to_Account, String addWording, String addSource) {
        To_Account = to_Account;
        AddWording = addWording;
        AddSource = addSource;
    }

    public String getTo_Account() {
        return To_Account;
    }

    public void setTo_Account(String to_Account) {
        To_Account = to_Account;
    }

    public String getAddWording() {
        return AddWording;
    }

    public void setAddWording(String addWording) {
        AddWording = addWording;
    }

    public String getAddSource() {
        return AddSource;
    }

    public void setAddSource(String addSource) {
        AddSource = addSource;
    }
}
