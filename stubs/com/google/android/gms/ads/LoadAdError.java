package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' load error: not served by Maven Central; the error that the ad quality SDK's glue hands on to the app's callback. */
public class LoadAdError {
    private final int code;
    private final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
