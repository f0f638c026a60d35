package com.fsn.cauly.ads;

import android.content.Context;

import com.fsn.cauly.Y.a0;

import java.util.Date;

/**
 * Merged helper (release build) of the app's common utilities that the messaging service, the
 * chat list and the ad log use: the same members as com.fsn.cauly.Y.a0.
 */
public final class IpAddressHelper {

    private IpAddressHelper() {
    }

    public static int diffOfDate(Date date) {
        return a0.diffOfDate(date);
    }

    public static String formattedDate(Date date, String format) {
        return a0.formattedDate(date, format);
    }

    public static String getTopProcess(Context context) {
        return a0.getTopProcess(context);
    }

    public static String getIPAddress() {
        return a0.getIPAddress();
    }
}
