/*
 * Task that handles the resume of a tracked activity. It posts a ResumeCallbackTask through
 * FrameDispatch so the delegate's onActivityResumed runs as its own task, marks the tracker
 * resumed and not saved, and may send a report keyed by the activity's hex hash code. The first
 * resume sets hasResumed and sends empty params. Later resumes send only while pendingReport is
 * set, and then the params carry the resumed key set to true.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import android.app.Activity;

import com.ironsource.adqualitysdk.sdk.StringFog;

import org.json.JSONException;
import org.json.JSONObject;

public final class ActivityResumedTask extends Task2 {

    public final Activity activity;
    public final ActivityLifecycleTracker tracker;

    public ActivityResumedTask(ActivityLifecycleTracker tracker, Activity activity) {
        this.tracker = tracker;
        this.activity = activity;
    }

    @Override
    public void execute() {
        ActivityLifecycleTracker tracker = this.tracker;
        Activity activity = this.activity;
        if (ActivityLifecycleTracker.shouldTrack(tracker, activity)) {
            FrameDispatch.post(new ResumeCallbackTask(this));
            tracker.saved = false;
            tracker.resumed = true;
            // Finishing activities are never reported, but pendingReport is still cleared below
            // whether or not a report went out.
            if ((!tracker.hasResumed || tracker.pendingReport) && !activity.isFinishing()) {
                String activityHash = Integer.toHexString(activity.hashCode());
                if (!tracker.hasResumed) {
                    tracker.hasResumed = true;
                    JSONObject params = new JSONObject();
                    tracker.send(params, activityHash, activity);
                } else {
                    JSONObject params = new JSONObject();
                    try {
                        params.put(Keys.RESUMED_KEY, true);
                    } catch (JSONException e) {
                        Logger.error(ActivityLifecycleTracker.TAG, 
                            StringFog.decrypt("", "") + e.getLocalizedMessage());
                    }
                    tracker.send(params, activityHash, activity);
                }
            }
            tracker.pendingReport = false;
        }
    }
}
