/*
 * Maps each character of a string to a lowercase key for alphabetical grouping: ASCII is
 * lowercased, a GB2312 level-one hanzi becomes its pinyin initial, and anything else is kept
 * unchanged.
 */
package com.zenbevia.work.checklist.util;

import java.io.UnsupportedEncodingException;

/**
 * 汉字转拼音：按 GB2312 一级汉字的拼音顺序取每个汉字的拼音首字母，用于按字母排序分组
 */
public class PinyinUtils {

    /**
     * GB2312 一级汉字各拼音首字母的起始区位码
     */
    private static final int[] SEC_POS_VALUES = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212,
            3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    /**
     * There are 23 letters against 24 bounds, so letter i owns the codes from SEC_POS_VALUES[i] up
     * to but not including SEC_POS_VALUES[i+1].
     */
    private static final String FIRST_LETTERS = "abcdefghjklmnopqrstwxyz";

    /**
     * 汉字转为拼音首字母（小写），字母数字原样（小写），其它字符原样保留
     */
    public static String getPingYin(String inputString) {
        StringBuilder sb = new StringBuilder();
        if (inputString == null) {
            return "";
        }
        for (char ch : inputString.trim().toCharArray()) {
            sb.append(getFirstLetter(ch));
        }
        return sb.toString();
    }

    private static String getFirstLetter(char ch) {
        if (ch < 128) {
            return String.valueOf(ch).toLowerCase();
        }
        try {
            byte[] bytes = String.valueOf(ch).getBytes("GB2312");
            if (bytes.length < 2) {
                return String.valueOf(ch);
            }
            // Area-position code, for example bytes 0xB0 and 0xA1 give (176-160)*100 + (161-160) =
            // 1601, which lies in the first range and yields 'a'. A code outside every range falls
            // through and the character is returned unchanged.
            int code = ((bytes[0] & 0xff) - 160) * 100 + ((bytes[1] & 0xff) - 160);
            for (int i = 0; i < FIRST_LETTERS.length(); i++) {
                if (code >= SEC_POS_VALUES[i] && code < SEC_POS_VALUES[i + 1]) {
                    return String.valueOf(FIRST_LETTERS.charAt(i));
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return String.valueOf(ch);
    }
}
