/*
 * Parses, compares and shifts time strings. Each method goes through getDateByFormat, which tries
 * the caller's pattern first and then a fixed list of common layouts, and returns null instead of
 * throwing. Callers turn that null into 0 or an empty string. Formatters are created per call with
 * Locale.CHINA in the default time zone.
 */
package com.zenbevia.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间字符串的解析、比较与推算
 */
public class TimeUtil {

    /** 解析时依次尝试的格式 */
    private static final String[] FORMATS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd",
            "yyyy.MM.dd HH:mm:ss", "yyyy.MM.dd HH:mm", "yyyy.MM.dd", "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd"};

    /**
     * 比较两个时间
     *
     * @return date1 晚于 date2 为 1，早于为 -1，相同或无法解析为 0
     */
    public static int compare_date(String date1, String date2, String format) {
        Date d1 = getDateByFormat(date1, format);
        Date d2 = getDateByFormat(date2, format);
        if (d1 == null || d2 == null) {
            return 0;
        }
        // Long.compare returns exactly -1, 0 or 1 for the millisecond values, which matches the
        // documented contract.
        return Long.compare(d1.getTime(), d2.getTime());
    }

    /**
     * 按格式解析时间（格式不符时再按常见格式解析），无法解析返回 null
     */
    public static Date getDateByFormat(String strDate, String format) {
        if (strDate == null || strDate.trim().length() == 0) {
            return null;
        }
        // The string is trimmed first, so surrounding spaces are accepted.
        String s = strDate.trim();
        try {
            // parse reads from the start and can stop before trailing text, so a minute-precision
            // string read with 'yyyy-MM-dd' keeps only its date.
            return new SimpleDateFormat(format, Locale.CHINA).parse(s);
        } catch (ParseException e) {
            // Fallbacks are tried in order and the first success wins, so for each separator the
            // longer patterns are listed before the shorter ones.
            for (String f : FORMATS) {
                try {
                    return new SimpleDateFormat(f, Locale.CHINA).parse(s);
                } catch (ParseException ignored) {
                }
            }
        }
        return null;
    }

    /**
     * 时间加减若干年
     *
     * @param years 正数往后，负数往前
     */
    public static String getTimeYearData(String date, String format, int years) {
        Date d = getDateByFormat(date, format);
        if (d == null) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d);
        // Calendar.add clamps the day when needed: 29 February plus one year gives 28 February.
        // The output always uses the caller's format, even when a fallback pattern did the
        // parsing.
        calendar.add(Calendar.YEAR, years);
        return new SimpleDateFormat(format, Locale.CHINA).format(calendar.getTime());
    }

    /**
     * 6 个月后的日期（专项报告的最大时间跨度）
     */
    public static String getTimeSixData(String date, String format) {
        Date d = getDateByFormat(date, format);
        if (d == null) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d);
        // The month shift also clamps the day: 31 August plus 6 months gives the last day of
        // February.
        calendar.add(Calendar.MONTH, 6);
        return new SimpleDateFormat(format, Locale.CHINA).format(calendar.getTime());
    }

    /**
     * 时间字符串转毫秒数，无法解析返回 0
     */
    public static long getStringToDate(String date, String format) {
        Date d = getDateByFormat(date, format);
        // A parse failure returns 0, the same value as the epoch instant.
        return d == null ? 0 : d.getTime();
    }

    /**
     * 毫秒数转时间字符串
     */
    public static String getDateToString(long milliseconds, String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date(milliseconds));
    }

    /**
     * 当前时间超过给定时间的秒数（大于 0 表示已过；只有日期时按当天结束计）
     */
    public static long dateDiffSs(String endDate) {
        Date d = getDateByFormat(endDate, "yyyy-MM-dd HH:mm:ss");
        if (d == null) {
            return 0;
        }
        long end = d.getTime();
        // Strings of 10 characters or fewer are treated as date-only, and the end moves from
        // midnight to 23:59:59 of that day.
        if (endDate.trim().length() <= 10) {
            end += 24L * 3600 * 1000 - 1000;
        }
        // The result is positive once that moment has passed; with one minute left it is -60.
        // Integer division truncates toward zero.
        return (System.currentTimeMillis() - end) / 1000;
    }
}
