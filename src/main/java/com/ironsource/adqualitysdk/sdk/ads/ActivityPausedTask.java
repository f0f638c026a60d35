/*
 * Task that forwards an activity pause to the tracker's delegate, but only when the tracker's
 * shouldTrack filter accepts the activity; no tracker flags change here.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import android.app.Activity;

public final class ActivityPausedTask extends Task2 {
    public final Activity activity;
    public final ActivityLifecycleTracker tracker;

    public ActivityPausedTask(ActivityLifecycleTracker tracker, Activity activity) {
        this.tracker = tracker;
        this.activity = activity;
    }

    @Override
    public void execute() {
        ActivityLifecycleTracker tracker = this.tracker;
        if (ActivityLifecycleTracker.shouldTrack(tracker, this.activity)) {
            tracker.delegate.onActivityPaused(this.activity);
        }
    }
}
