// Stand-in for Google Play In-App Review (com.google.android.play:review, served only by Google's
// repository), with the members the store code calls. No Play Store is on this device: every
// review request fails with ReviewException(PLAY_STORE_NOT_FOUND), no review flow is shown.
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class ReviewManager {
    ReviewManager() {
    }

    public Task<ReviewInfo> requestReviewFlow() {
        return Tasks.forException(new ReviewException(ReviewException.PLAY_STORE_NOT_FOUND));
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        return Tasks.forException(new ReviewException(ReviewException.PLAY_STORE_NOT_FOUND));
    }
}
