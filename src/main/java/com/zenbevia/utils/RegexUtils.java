/*
 * Validates mobile numbers, landlines, emails and passwords with anchored regular expressions;
 * null or empty input always fails.
 */
package com.zenbevia.utils;

import java.util.regex.Pattern;

/**
 * 常用格式校验
 */
public class RegexUtils {

    /** 手机号（简单）：1 开头 11 位数字 */
    private static final String REGEX_MOBILE_SIMPLE = "^1\\d{10}$";
    /** 固定电话：区号可带 -，号码 7~8 位，可带分机号 */
    private static final String REGEX_TEL = "^(0\\d{2,3}-?)?[1-9]\\d{6,7}(-\\d{1,6})?$";
    /**
     * Email: word characters, dots, plus signs or hyphens before '@', then a domain with at least
     * one dot-separated label after the first.
     */
    private static final String REGEX_EMAIL = "^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$";
    /** 密码：6~20 位，须同时含字母和数字 */
    private static final String REGEX_PASSWORD = "^(?=.*[A-Za-z])(?=.*\\d)[\\x21-\\x7e]{6,20}$";

    public static boolean isMobileSimple(CharSequence input) {
        return matches(REGEX_MOBILE_SIMPLE, input);
    }

    public static boolean isTel(CharSequence input) {
        return matches(REGEX_TEL, input);
    }

    public static boolean isEmail(CharSequence input) {
        return matches(REGEX_EMAIL, input);
    }

    public static boolean isPassword(CharSequence input) {
        return matches(REGEX_PASSWORD, input);
    }

    private static boolean matches(String regex, CharSequence input) {
        // Pattern.matches compiles the pattern on each call and must match the whole input. For
        // example, 'abc123' passes isPassword, but 'abcdef' fails because it has no digit.
        return input != null && input.length() > 0 && Pattern.matches(regex, input);
    }
}
