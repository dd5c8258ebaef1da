/*
 * Gson fills items from the JSON key "children"; id and name have no accessors, so only the child
 * causes are readable here.
 */
package com.zenbevia.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 手卫生不规范原因分类（字典 UNSTANDARDCAUSE_LIST），子项为具体原因
 */
public class WrongRuleVo implements Serializable {

    private String id;
    private String name;
    @SerializedName("children")
    private List<RulesVo> items;

    public List<RulesVo> getItems() {
        return items;
    }
}
