package com.caldemex.baselibrary.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Dates as the server writes them ("yyyy-MM-dd HH:mm:ss").
 */
public final class DateMgr {

    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    private DateMgr() {
    }

    /**
     * A server date-time to epoch milliseconds; 0 when the text is empty or not in that form.
     */
    public static long dateTimeToMillisTimeStamp(String dateTime) {
        if (dateTime == null || dateTime.isEmpty()) {
            return 0;
        }
        try {
            return new SimpleDateFormat(DATE_TIME, Locale.CHINA).parse(dateTime).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * A span of milliseconds as "HH:mm:ss" (hours are not cut at 24), for count-downs.
     */
    public static String timeStampToDateHmsTime(long millis) {
        long seconds = Math.max(0, millis / 1000);
        return String.format(Locale.CHINA, "%02d:%02d:%02d",
                seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /**
     * The "yyyy-MM-dd" part of a server date-time; the text as it is when it is shorter.
     */
    public static String getYMD(String dateTime) {
        if (dateTime == null || dateTime.length() < 10) {
            return dateTime;
        }
        return dateTime.substring(0, 10);
    }
}
