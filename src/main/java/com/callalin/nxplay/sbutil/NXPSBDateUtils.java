package com.callalin.nxplay.sbutil;

import java.text.SimpleDateFormat;
import java.util.Locale;

public abstract class NXPSBDateUtils {
    /**
     * Returns string which represent time.
     * AM(PM) h:mm
     *
     * @param ts timestamp value
     * @return The string representation
     */
    public static String formatTimeWithMarker(long ts) {
        // A new formatter is made on each call, so no instance is shared between threads. At 13:05
        // an English locale gives "PM 1:05".
        return new SimpleDateFormat("a h:mm", Locale.getDefault()).format(ts);
    }

    public static String formatDate(long ts){
        return new SimpleDateFormat("yyyy\ub144 M\uc6d4 d\uc77c (E)", Locale.getDefault()).format(ts);
    }

    /**
     * Compare two timestamps to see if they represent the same date.
     *
     * @param ts1 First timestamp
     * @param ts2 Second timestamp
     * @return True if the dates of both timestamps are the same
     */
    public static boolean hasSameDate(long ts1, long ts2) {
        // Compares calendar days in the default time zone. 23:59 and 00:01 the next day are two
        // minutes apart but return false.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        return (sdf.format(ts1).equals(sdf.format(ts2)));
    }
}
