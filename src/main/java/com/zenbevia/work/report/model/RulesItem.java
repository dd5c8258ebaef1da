/*
 * Describes one form entry with a name, content, hint and three boolean flags, and treats entries
 * as equal by name.
 */
package com.zenbevia.work.report.model;

import android.text.TextUtils;

public class RulesItem {

    public RulesItem() {
    }

    public RulesItem(String name) {
        this.name = name;
    }

    public String name;//名字
    public String content;//内容
    public String hint;//提示信息
    public boolean isTO;
    public boolean isLa;
    public boolean   required;

    public RulesItem(String name, String hint, boolean required) {
        this.name = name;
        this.hint = hint;
        this.required = required;
    }

    public RulesItem(String name, String content, String hint) {
        this.name = name;
        this.content = content;
        this.hint = hint;
    }

    /**
     * When the argument's name is null or empty, equality falls back to identity. Otherwise
     * entries are equal when the names match: two items named "A" with different content are
     * equal. A non-RulesItem argument gives false.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof RulesItem) {
            RulesItem temp = (RulesItem) obj;
            if (TextUtils.isEmpty(temp.name)) return super.equals(obj);
            else return temp.name.equals(this.name);
        } else return false;
    }
}
