package com.caldemex.baselibrary.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Second-based time stamps and the time left between two server date-times.
 */
public final class SysDateMgr {

    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    private SysDateMgr() {
    }

    /**
     * Time left from now to end (both "yyyy-MM-dd HH:mm:ss") as "X天X小时X分X秒", leading zero
     * parts left out; "" when end is not later than now or a date does not parse.
     */
    public static String getDistanceTime(String now, String end) {
        SimpleDateFormat format = new SimpleDateFormat(DATE_TIME, Locale.CHINA);
        long diff;
        try {
            diff = (format.parse(end).getTime() - format.parse(now).getTime()) / 1000;
        } catch (ParseException | NullPointerException e) {
            return "";
        }
        if (diff <= 0) {
            return "";
        }
        long day = diff / 86400;
        long hour = diff % 86400 / 3600;
        long min = diff % 3600 / 60;
        long sec = diff % 60;
        StringBuilder sb = new StringBuilder();
        if (day > 0) {
            sb.append(day).append("天");
        }
        if (day > 0 || hour > 0) {
            sb.append(hour).append("小时");
        }
        if (day > 0 || hour > 0 || min > 0) {
            sb.append(min).append("分");
        }
        sb.append(sec).append("秒");
        return sb.toString();
    }

    /**
     * A date in the given format to epoch seconds; 0 when it does not parse.
     */
    public static long date2TimeStamp(String date, SimpleDateFormat format) {
        try {
            return format.parse(date).getTime() / 1000;
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /**
     * Epoch seconds (as text) to a date in the given pattern.
     */
    public static String timeStamp2Date(String seconds, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(Long.parseLong(seconds) * 1000));
    }
}
