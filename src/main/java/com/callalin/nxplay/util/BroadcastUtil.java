package com.callalin.nxplay.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * The second name some screens use for NXPUtil's broadcast, share and date helpers.
 */
public final class BroadcastUtil {

    private BroadcastUtil() {
    }

    public static void sendBroadcast(Context context, String action) {
        NXPUtil.sendNXPBroadCast(context, action);
    }

    public static void send(Context context, String action) {
        NXPUtil.sendNXPBroadCast(context, action);
    }

    /** Each map entry becomes an extra of the broadcast. */
    public static void sendBroadcast(Context context, String action, Map params) {
        NXPUtil.sendNXPBroadCastWithData(context, action, params);
    }

    public static void sendBroadcastWithExtras(Context context, String action, Map params) {
        NXPUtil.sendNXPBroadCastWithData(context, action, params);
    }

    public static void share(Context context, String mimeType, String title, String subject, String text) {
        NXPUtil.shareData(context, mimeType, title, subject, text);
    }

    public static void shareText(Context context, String mimeType, String title, String subject, String text) {
        NXPUtil.shareData(context, mimeType, title, subject, text);
    }

    public static String convertImageURL(String url) {
        return NXPUtil.getProfileThumUrl(url);
    }

    public static String getCurrentDate(String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date());
    }

    public static Date parseDate(String date, String format) {
        return NXPUtil.DateStringToDateFormat(date, format);
    }

    /** A server time as the 14 digits "yyyyMMddHHmmss" the provider stores. */
    public static String parseTime(String time, String format) {
        return NXPUtil.DateStringToDateFormat2(time);
    }

    public static String getDeviceKey(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
