package com.ironsource.adqualitysdk.sdk.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Follows the life of one ad's activity: the app's callbacks are handed to {@link #delegate} and
 * turned into tasks on the SDK's event thread, which report when the ad activity shows (first
 * time, and again after it was brought back).
 */
public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    public static final String TAG = StringFog.decrypt("", "");
    public static final String KEY_HAS_RESUMED = StringFog.decrypt("", "");
    // what onSaveInstanceState writes is what a restore reads: one key
    public static final String SAVED_STATE_KEY = KEY_HAS_RESUMED;
    public static final String ACTIVITY_KEY = StringFog.decrypt("", "");

    public final Application.ActivityLifecycleCallbacks delegate;
    public final WeakReference<Activity> target;
    public final ArrayList<JSONObject> reports = new ArrayList<>();
    public volatile boolean hasResumed;
    public volatile boolean resumed;
    public volatile boolean saved;
    public volatile boolean pendingReport;
    public volatile boolean restored;
    public volatile boolean hasState;
    public volatile boolean initialized;

    public ActivityLifecycleTracker(Activity activity, Application.ActivityLifecycleCallbacks delegate) {
        this.target = new WeakReference<>(activity);
        this.delegate = delegate;
    }

    /** Only the ad's own activity, while it lives, is followed. */
    public static boolean shouldTrack(ActivityLifecycleTracker tracker, Activity activity) {
        return activity != null && tracker.target.get() == activity;
    }

    /** Reports that the ad activity showed, with what the caller put in params. */
    public final void send(JSONObject params, String activityHash, Activity activity) {
        try {
            params.put(ACTIVITY_KEY, activityHash);
        } catch (JSONException e) {
            Logger.error(TAG, e.getLocalizedMessage());
        }
        synchronized (this.reports) {
            this.reports.add(params);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Dispatcher2.post(new ActivityCreatedTask2(this, activity));
        Dispatcher2.post(new ActivityRestoreTask(this, activity, savedInstanceState));
        this.delegate.onActivityCreated(activity, savedInstanceState);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        this.delegate.onActivityStarted(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Dispatcher2.post(new ActivityResumedTask(this, activity));
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Dispatcher2.post(new ActivityPausedTask(this, activity));
    }

    @Override
    public void onActivityStopped(Activity activity) {
        this.delegate.onActivityStopped(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        new ActivitySaveStateTask(this, activity, outState).run();
        this.delegate.onActivitySaveInstanceState(activity, outState);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        this.delegate.onActivityDestroyed(activity);
    }
}
