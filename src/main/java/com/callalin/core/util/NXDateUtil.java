package com.callalin.core.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date helpers of the Toy SDK core.
 */
public class NXDateUtil {

    /**
     * Offset of the default time zone from UTC, in hours (e.g. 9 for KST).
     */
    public static int getCurrentTimeZoneOffset() {
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / (60 * 60 * 1000);
    }

    public static String getCurrentTimeFormat(String format) {
        return new SimpleDateFormat(format, Locale.US).format(new Date());
    }

    public static String getCurrentTimeWithTimeZoneFormat(String format, String timeZone) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone(timeZone));
        return sdf.format(new Date());
    }

    public static String formattedDate(Date date, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }

    public static String formattedMillisTime(long millis, String format, String timeZone) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        sdf.setTimeZone(TimeZone.getTimeZone(timeZone));
        return sdf.format(new Date(millis));
    }

    /**
     * Formats date (now when null) in UTC, moved by hour hours.
     */
    public static String changeHour(Date date, String format, int hour) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.setTime(date == null ? new Date() : date);
        calendar.add(Calendar.HOUR_OF_DAY, hour);
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(calendar.getTime());
    }
}
