/*
 * Holds a name and a current value, both set only in the constructor and then read-only.
 */
package com.zenbevia.acaide.main.fragment.model;

/**
 * 首页月度统计环形图的一项：name 为统计字段名，cur 为当前值
 */
public class DataBean {

    private String name;
    private String cur;

    public DataBean(String name, String cur) {
        this.name = name;
        this.cur = cur;
    }

    public String getName() {
        return name;
    }

    public String getCur() {
        return cur;
    }
}
