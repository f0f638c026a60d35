package com.ironsource.adqualitysdk.sdk.ads;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The ad quality SDK's log. The forms with a second tag and a "report" flag are the ones the SDK
 * may also hand to its own reporting; here they only log.
 */
public final class Logger {
    private Logger() {
    }

    public static void log(String tag, String message) {
        Log.i(tag, message);
    }

    public static void log(String tag, String subTag, String message, boolean report) {
        Log.i(tag, message);
    }

    public static void log(String tag, String subTag, String message, Throwable error, JSONObject details, boolean report) {
        if (error != null) {
            Log.w(tag, message, error);
        } else {
            Log.i(tag, message);
        }
    }

    public static void logEvent(String tag, String subTag, String message, boolean report) {
        Log.d(tag, message);
    }

    public static void logEvent(String tag, String subTag, String message, JSONArray data, boolean report) {
        Log.d(tag, message + ' ' + data);
    }

    public static void logMessage(String tag, String message) {
        Log.d(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void warn(String tag, String subTag, String message, boolean report) {
        Log.w(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    public static void error(String tag, String subTag, String message, boolean report) {
        Log.e(tag, message);
    }
}
