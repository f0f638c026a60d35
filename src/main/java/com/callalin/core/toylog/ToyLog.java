package com.callalin.core.toylog;

import android.util.Log;

import com.callalin.core.toylog.constant.NXToyIntegrationTestCode;

import java.util.UUID;

/**
 * Log facade of the Toy SDK core. Lines go to logcat under the tag "ToyLog"; dd is the verbose
 * developer level.
 */
public class ToyLog {
    private static final String TAG = "ToyLog";
    private static final String INSTANCE_ID = UUID.randomUUID().toString();
    private static volatile boolean sendToServer = false;

    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void dd(String message) {
        Log.v(TAG, String.valueOf(message));
    }

    public static void v(String message) {
        Log.v(TAG, String.valueOf(message));
    }

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    /** An error line: the message, then key/value pairs appended as i does. */
    public static void e(String message, Object... keyValues) {
        StringBuilder sb = new StringBuilder(String.valueOf(message));
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            sb.append(i == 0 ? " {" : ", ").append(keyValues[i]).append('=').append(keyValues[i + 1]);
        }
        Log.e(TAG, keyValues.length > 1 ? sb.append('}').toString() : sb.toString());
    }

    /**
     * The first argument is the message; further arguments are key/value pairs appended to it.
     */
    public static void i(String message, Object... keyValues) {
        StringBuilder sb = new StringBuilder(String.valueOf(message));
        for (int i = 0; i < keyValues.length; i += 2) {
            sb.append(i == 0 ? " {" : ", ").append(keyValues[i]).append('=')
                    .append(i + 1 < keyValues.length ? keyValues[i + 1] : "null value");
            if (i + 2 >= keyValues.length) {
                sb.append('}');
            }
        }
        Log.i(TAG, sb.toString());
    }

    public static void it(NXToyIntegrationTestCode code, String message) {
        Log.i(TAG, "<" + code.name() + "> " + message);
    }

    public static void setSendToServer(boolean send) {
        sendToServer = send;
    }

    public static boolean isSendToServer() {
        return sendToServer;
    }

    public static String getInstanceId() {
        return INSTANCE_ID;
    }
}
