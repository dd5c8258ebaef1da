/*
 * Carries one account's avatar file id, name, phone, post name and a type value, with getters
 * only. Being Serializable, whole instances can be written to and read from object streams.
 */
package com.zenbevia.vo;

import java.io.Serializable;

public class AccountUserBean implements Serializable {

    private String fileId;//头像
    private String name;
    private String phone;
    private String postName;
    private int type;//1 当前登录账号

    public String getFileId() {
        return fileId;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getPostName() {
        return postName;
    }

    public int getType() {
        return type;
    }
}
