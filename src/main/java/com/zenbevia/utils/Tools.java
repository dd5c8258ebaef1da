/*
 * Wraps one private SharedPreferences file in which every value is stored as a string. Writers
 * convert ints and booleans with String.valueOf and readers parse them back, so a key written as
 * one type can be read as another.
 */
package com.zenbevia.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地键值存储（登录信息 token、user_id、医院等）
 * 值一律以字符串保存，按需要取成 int / boolean
 */
public class Tools {

    private static final String SP_NAME = "gk_tools";

    private final SharedPreferences prefs;

    public Tools(Context context) {
        // Opens the file through the application context, so the instance does not keep an
        // Activity alive.
        prefs = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public String getValue(String key) {
        // A missing key reads as an empty string.
        return prefs.getString(key, "");
    }

    public int getValue_int(String key) {
        return getValue_int(key, 0);
    }

    public int getValue_int(String key, int defValue) {
        String value = prefs.getString(key, null);
        if (value == null || value.trim().length() == 0) {
            return defValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            try {
                // Text such as '3.7' fails integer parsing and is truncated through double to 3;
                // other non-numeric text gives defValue.
                return (int) Double.parseDouble(value.trim());
            } catch (NumberFormatException e1) {
                return defValue;
            }
        }
    }

    public boolean getValue_boolean(String key) {
        // Only 'true', in any letter case, gives true; a missing key defaults to "false".
        return Boolean.parseBoolean(prefs.getString(key, "false"));
    }

    public void putValue(String key, String value) {
        // commit writes synchronously and blocks the calling thread until the file is saved.
        prefs.edit().putString(key, value).commit();
    }

    public void putValue(String key, int value) {
        putValue(key, String.valueOf(value));
    }

    public void putValue(String key, boolean value) {
        putValue(key, String.valueOf(value));
    }
}
