/*
 * Task run for an activity's creation: it asks the tracker's static shouldTrack filter whether
 * this activity is followed, and if so touches the tracker's delegate without forwarding any
 * callback to it.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import android.app.Activity;

public final class ActivityCreatedTask2 extends Task2 {
    public final Activity activity;
    public final ActivityLifecycleTracker tracker;

    public ActivityCreatedTask2(ActivityLifecycleTracker tracker, Activity activity) {
        this.tracker = tracker;
        this.activity = activity;
    }

    @Override // com.ironsource.adqualitysdk.sdk.ads.Task2
    public void execute() {
        ActivityLifecycleTracker tracker = this.tracker;
        if (ActivityLifecycleTracker.shouldTrack(tracker, this.activity)) {
            tracker.delegate.getClass();
        }
    }
}
