/*
 * When run, applies an activity's saved-instance Bundle to the shared lifecycle tracker, recording
 * whether saved state was flagged and marking it restored; activities the tracker does not track
 * are left alone.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import android.app.Activity;
import android.os.Bundle;

public final class ActivityRestoreTask extends Task {
    public final ActivityLifecycleTracker tracker;
    public final Activity activity;
    public final Bundle savedState;

    public ActivityRestoreTask(ActivityLifecycleTracker tracker, Activity activity, Bundle savedState) {
        this.tracker = tracker;
        this.activity = activity;
        this.savedState = savedState;
    }

    @Override
    public final void run() {
        Activity activity = this.activity;
        ActivityLifecycleTracker tracker = this.tracker;
        if (ActivityLifecycleTracker.shouldTrack(tracker, activity)) {
            // Cleared first so that a restored mark from an earlier activity does not carry over
            // when this one has no flag.
            tracker.restored = false;
            // Only a non-null Bundle marks the tracker initialized, and getBoolean yields false
            // when the key is absent.
            if (this.savedState != null) {
                boolean hasState = this.savedState.getBoolean(ActivityLifecycleTracker.SAVED_STATE_KEY);
                tracker.hasState = hasState;
                if (hasState) {
                    tracker.restored = true;
                }

                tracker.initialized = true;
            } else {
                tracker.hasState = false;
            }

        }
    }
}
