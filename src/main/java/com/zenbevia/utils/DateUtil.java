/*
 * Derives calendar boundaries and display strings from dates. The period helpers copy the given
 * Date into a Calendar truncated to midnight by startOfDay, move its day or month fields and
 * return a new Date, so each boundary they return is 00:00:00.000 in the default time zone,
 * including the "last day" results. The string helpers parse input through
 * TimeUtil.getDateByFormat and format with a new SimpleDateFormat in Locale.CHINA on each call. On
 * unparseable input they return the input, an empty string or 0 instead of throwing.
 */
package com.zenbevia.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具：周/月/季度的起止日、相差天数、友好时间
 */
public class DateUtil {

    private static final String FORMAT_MINUTE = "yyyy-MM-dd HH:mm";

    /** 本月第一天 */
    public static Date getFirstDayOfMonth(Date date) {
        Calendar c = startOfDay(date);
        c.set(Calendar.DAY_OF_MONTH, 1);
        return c.getTime();
    }

    /** 本月最后一天 */
    public static Date getLastDayOfMonth(Date date) {
        Calendar c = startOfDay(date);
        // getActualMaximum reads the length of the month already held, so February in a leap year
        // gives 29. The result is the start of that last day, not its end, so an inclusive range
        // check must compare by day.
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        return c.getTime();
    }

    /** 本周第一天（周一） */
    public static Date getFirstDayOfWeek(Date date) {
        Calendar c = startOfDay(date);
        int day = c.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK runs from SUNDAY=1 to SATURDAY=7, so other days move back by MONDAY minus
        // day (Wednesday=4 gives -2). Sunday counts as the end of the week and moves back 6 days
        // to the Monday before it.
        int offset = day == Calendar.SUNDAY ? -6 : Calendar.MONDAY - day;
        c.add(Calendar.DAY_OF_MONTH, offset);
        return c.getTime();
    }

    /** 本周最后一天（周日） */
    public static Date getLastDayOfWeek(Date date) {
        Calendar c = Calendar.getInstance();
        // Starts from the Monday returned by getFirstDayOfWeek, which is already at midnight, so
        // the Sunday six days later is also at midnight.
        c.setTime(getFirstDayOfWeek(date));
        c.add(Calendar.DAY_OF_MONTH, 6);
        return c.getTime();
    }

    /** 本季度第一天 */
    public static Date getFirstDayOfQuarter(Date date) {
        Calendar c = startOfDay(date);
        int month = c.get(Calendar.MONTH);
        // The day is set to 1 before the month changes, so a day such as 31 cannot overflow into
        // the following month when the target month is shorter.
        c.set(Calendar.DAY_OF_MONTH, 1);
        // Integer division maps months 0-11 to the first month of their quarter: MONTH 7 (August)
        // gives 7/3*3 = 6 (July).
        c.set(Calendar.MONTH, month / 3 * 3);
        return c.getTime();
    }

    /** 本季度最后一天 */
    public static Date getLastDayOfQuarter(Date date) {
        Calendar c = startOfDay(date);
        int month = c.get(Calendar.MONTH);
        c.set(Calendar.DAY_OF_MONTH, 1);
        // The same day-1 guard applies; the quarter's last month is its first month plus 2, e.g.
        // MONTH 10 gives 9+2 = 11 (December), and the following step picks that month's final day.
        c.set(Calendar.MONTH, month / 3 * 3 + 2);
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        return c.getTime();
    }

    /** 当前时间 yyyy-MM-dd HH:mm */
    public static String getCurrentDayTimeStr() {
        return new SimpleDateFormat(FORMAT_MINUTE, Locale.CHINA).format(new Date());
    }

    /** 把时间字符串转成给定格式，无法解析时原样返回 */
    public static String getCurrentDayTimeStr(String time, String format) {
        // When parsing with format fails, getDateByFormat retries common patterns, so a string in
        // another layout can still be rewritten into format; only blank or unparseable text comes
        // back unchanged.
        Date d = TimeUtil.getDateByFormat(time, format);
        return d == null ? time : new SimpleDateFormat(format, Locale.CHINA).format(d);
    }

    /**
     * 两个时间相差的天数（end - start，不足一天按一天），无法解析返回 0
     */
    public static long dateDiff(String start, String end, String format) {
        Date s = TimeUtil.getDateByFormat(start, format);
        Date e = TimeUtil.getDateByFormat(end, format);
        // If either string fails to parse the result is 0, the same value two equal times give.
        if (s == null || e == null) {
            return 0;
        }
        long dayMillis = 24L * 3600 * 1000;
        long diff = e.getTime() - s.getTime();
        // Dividing as double and taking the ceiling counts any part of a day as a whole day: 25
        // hours gives 1.04, rounded up to 2. A difference of -36 hours gives -1.5, rounded up to
        // -1.
        return (long) Math.ceil(diff / (double) dayMillis);
    }

    /** 毫秒数转时间字符串 */
    public static String getDateToString(long milliseconds, String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date(milliseconds));
    }

    /**
     * 比较两个日期（yyyy-MM-dd）
     *
     * @return date1 晚于 date2 为 1，早于为 -1，相同为 0
     */
    public static int compareDate(String date1, String date2) {
        // Follows TimeUtil.compare_date, which also returns 0 when either string cannot be parsed.
        return TimeUtil.compare_date(date1, date2, "yyyy-MM-dd");
    }

    /**
     * 友好时间：刚刚、x分钟前、x小时前、昨天 HH:mm、MM-dd HH:mm、yyyy-MM-dd
     */
    public static String friendlyTimeFormat(String time) {
        // Input is expected with seconds, but the fallback patterns in getDateByFormat also accept
        // minute-precision or date-only strings.
        Date d = TimeUtil.getDateByFormat(time, "yyyy-MM-dd HH:mm:ss");
        if (d == null) {
            return time == null ? "" : time;
        }
        long diff = System.currentTimeMillis() - d.getTime();
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(d);
        // The diff >= 0 checks keep future times out of the relative labels; those times fall
        // through to the date formats below.
        if (diff >= 0 && diff < 60 * 1000L) {
            return "刚刚";
        } else if (diff >= 0 && diff < 3600 * 1000L) {
            // Whole minutes by integer division: 59 min 59 s gives 59.
            return diff / (60 * 1000L) + "分钟前";
        } else if (diff >= 0 && isSameDay(now, then)) {
            // Reached only for times more than an hour ago on today's calendar date; hours are
            // truncated, so 5 h 40 min gives 5.
            return diff / (3600 * 1000L) + "小时前";
        }
        Calendar yesterday = Calendar.getInstance();
        // Calendar.add rolls over month and year boundaries, so on the first day of a year this
        // gives the last day of the previous year.
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        if (isSameDay(yesterday, then)) {
            return "昨天 " + new SimpleDateFormat("HH:mm", Locale.CHINA).format(d);
        }
        // The checks from here on ignore diff, so a future time in the current year is also shown
        // as MM-dd HH:mm.
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(d);
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(d);
    }

    /**
     * 月日形式：今年的显示 MM月dd日，往年的显示 yyyy年MM月dd日
     */
    public static String friendlyTimeMouth(String time) {
        Date d = TimeUtil.getDateByFormat(time, "yyyy-MM-dd HH:mm:ss");
        if (d == null) {
            return time == null ? "" : time;
        }
        Calendar then = Calendar.getInstance();
        then.setTime(d);
        if (then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
            return new SimpleDateFormat("MM月dd日", Locale.CHINA).format(d);
        }
        return new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(d);
    }

    /**
     * 应用的版本号（versionCode）
     */
    public static int getPackageInfo(Context context) {
        // Reads versionCode for this app's own package; returns 0 if the package manager cannot
        // find it.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Shared by the period helpers. Copies date into a new Calendar in the default zone and zeroes
     * hour, minute, second and millisecond, so the caller's Date is never modified.
     */
    private static Calendar startOfDay(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /**
     * Compares calendar year and day-of-year rather than milliseconds, so 23:59 and 00:01 on
     * adjacent days count as different days.
     */
    private static boolean isSameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
