package com.naver.glink.android.sdk;

import android.app.Activity;

/**
 * Stand-in for the Naver Cafe SDK's entry (com.naver.glink.android.sdk.Glink), which no registry
 * serves to this build: only the members the app calls. init keeps the client's keys, startHome
 * opens the cafe home over the given screen (here: records it) and tells the started listener; the
 * stopped listener is kept for the SDK's close.
 */
public final class Glink {

    public interface OnSdkStartedListener {
        void onSdkStarted();
    }

    public interface OnSdkStoppedListener {
        void onSdkStopped();
    }

    public static String clientId;
    public static String clientSecret;
    public static int cafeId;
    public static OnSdkStartedListener startedListener;
    public static OnSdkStoppedListener stoppedListener;
    /** The screen the cafe home was last opened over. */
    public static Activity homeActivity;

    private Glink() {
    }

    public static void init(String id, String secret, int cafe) {
        clientId = id;
        clientSecret = secret;
        cafeId = cafe;
    }

    public static void setOnSdkStartedListener(OnSdkStartedListener listener) {
        startedListener = listener;
    }

    public static void setOnSdkStoppedListener(OnSdkStoppedListener listener) {
        stoppedListener = listener;
    }

    public static void startHome(Activity activity) {
        homeActivity = activity;
        if (startedListener != null) {
            startedListener.onSdkStarted();
        }
    }
}
