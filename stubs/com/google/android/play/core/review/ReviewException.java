// Stand-in for Google Play In-App Review (com.google.android.play:review): see ReviewManager.
package com.google.android.play.core.review;

/** A failed review request, with Play's error code. */
public class ReviewException extends Exception {
    public static final int PLAY_STORE_NOT_FOUND = -1;

    private final int errorCode;

    public ReviewException(int errorCode) {
        super("Review error: " + errorCode);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
