// Stand-in for PictureSelector 2.x (com.luck.picture.lib): tools.DateUtils.timeParse, a duration as mm:ss.
package com.luck.picture.lib.tools;

public class DateUtils {

    /**
     * @param duration 毫秒
     * @return mm:ss
     */
    public static String timeParse(long duration) {
        long seconds = Math.round(duration / 1000.0);
        long minute = seconds / 60;
        long second = seconds % 60;
        return (minute < 10 ? "0" : "") + minute + ":" + (second < 10 ? "0" : "") + second;
    }
}
