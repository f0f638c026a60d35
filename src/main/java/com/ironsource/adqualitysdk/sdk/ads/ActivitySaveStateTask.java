/*
 * Task for a tracked activity's save-instance-state step: it writes the tracker's hasResumed flag
 * into the outgoing Bundle under KEY_HAS_RESUMED and marks the tracker as saved.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import android.app.Activity;
import android.os.Bundle;

public final class ActivitySaveStateTask extends Task2 {
    public final Activity activity;
    public final Bundle outState;
    public final ActivityLifecycleTracker tracker;

    public ActivitySaveStateTask(ActivityLifecycleTracker tracker, Activity activity, Bundle outState) {
        this.tracker = tracker;
        this.activity = activity;
        this.outState = outState;
    }

    @Override 
    public void execute() {
        ActivityLifecycleTracker tracker = this.tracker;
        if (ActivityLifecycleTracker.shouldTrack(tracker, this.activity)) {
            tracker.delegate.getClass();
            Bundle outState = this.outState;
            // A null Bundle only skips the write, and the saved flag is still set;
            // ActivityResumedTask clears that flag again on the next resume.
            if (outState != null) {
                outState.putBoolean(ActivityLifecycleTracker.KEY_HAS_RESUMED, tracker.hasResumed);
            }
            tracker.saved = true;
        }
    }
}
