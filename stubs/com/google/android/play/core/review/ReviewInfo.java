// Stand-in for Google Play In-App Review (com.google.android.play:review): see ReviewManager.
package com.google.android.play.core.review;

/** The ticket of a review flow; the stand-in never hands one out. */
public final class ReviewInfo {
    private ReviewInfo() {
    }

    public int describeContents() {
        return 0;
    }
}
