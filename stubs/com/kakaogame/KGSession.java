package com.kakaogame;

import android.app.Activity;

/*
 * Stand-in for the Kakao Game SDK's KGSession (com.kakaogame, not served by any registry here). Kakao's
 * servers can't be reached: the SDK starts, but nobody signs in:
 * start succeeds, no session is ever logged in and there is no access token.
 */
public class KGSession {
    private static boolean started;

    KGSession() {
    }

    public static void start(Activity activity, KGResultCallback<Object> callback) {
        started = true;
        callback.onResult(KGResult.success(null));
    }

    public static boolean isLoggedIn() {
        return false;
    }

    public static String getAccessToken() {
        return null;
    }

    static boolean isStarted() {
        return started;
    }
}
