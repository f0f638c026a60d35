package com.ironsource.adqualitysdk.sdk.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AdqualityActivityTrackerTest {

    /** Records the callbacks that the tracker hands on. */
    static final class Calls implements Application.ActivityLifecycleCallbacks {
        final ArrayList<String> seen = new ArrayList<>();
        boolean failOnPause;

        @Override public void onActivityCreated(Activity a, Bundle b) { seen.add("created"); }
        @Override public void onActivityStarted(Activity a) { seen.add("started"); }
        @Override public void onActivityResumed(Activity a) { seen.add("resumed"); }
        @Override public void onActivityPaused(Activity a) {
            if (failOnPause) {
                throw new IllegalStateException("publisher callback failed");
            }
            seen.add("paused");
        }
        @Override public void onActivityStopped(Activity a) { seen.add("stopped"); }
        @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
        @Override public void onActivityDestroyed(Activity a) { seen.add("destroyed"); }
    }

    private static void idle() {
        shadowOf(Dispatcher2.getHandler().getLooper()).idle();
        shadowOf(FrameDispatch.getHandler().getLooper()).idle();
        shadowOf(Dispatcher2.getHandler().getLooper()).idle();
    }

    @Test
    public void adActivityShowingIsReportedOnceAndCallbacksReachTheDelegate() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class);
        Calls calls = new Calls();
        ActivityLifecycleTracker tracker = new ActivityLifecycleTracker(controller.get(), calls);
        app.registerActivityLifecycleCallbacks(tracker);

        controller.create().start().resume();
        idle();
        assertTrue(tracker.hasResumed);
        assertEquals(1, tracker.reports.size());
        assertTrue(calls.seen.contains("resumed"));

        controller.pause();
        idle();
        assertTrue(calls.seen.contains("paused"));

        // back again: shown before and no report pending, so nothing new is reported
        controller.resume();
        idle();
        assertEquals(1, tracker.reports.size());
        app.unregisterActivityLifecycleCallbacks(tracker);
    }

    @Test
    public void otherActivitiesAreNotFollowed() {
        Application app = RuntimeEnvironment.getApplication();
        Activity ad = Robolectric.buildActivity(Activity.class).get();
        Calls calls = new Calls();
        ActivityLifecycleTracker tracker = new ActivityLifecycleTracker(ad, calls);
        app.registerActivityLifecycleCallbacks(tracker);

        Robolectric.buildActivity(Activity.class).create().start().resume();
        idle();
        assertFalse(tracker.hasResumed);
        assertTrue(tracker.reports.isEmpty());
        assertFalse(calls.seen.contains("resumed"));
        app.unregisterActivityLifecycleCallbacks(tracker);
    }

    @Test
    public void savedStateIsReadBackOnRestore() {
        Activity ad = Robolectric.buildActivity(Activity.class).get();
        ActivityLifecycleTracker tracker = new ActivityLifecycleTracker(ad, new Calls());
        tracker.hasResumed = true;
        Bundle state = new Bundle();
        new ActivitySaveStateTask(tracker, ad, state).run();
        assertTrue(tracker.saved);

        new ActivityRestoreTask(tracker, ad, state).run();
        assertTrue(tracker.hasState);
        assertTrue(tracker.restored);
        assertTrue(tracker.initialized);
    }

    @Test
    public void aFailingPublisherCallbackStaysInsideTheTask() {
        Activity ad = Robolectric.buildActivity(Activity.class).get();
        Calls calls = new Calls();
        calls.failOnPause = true;
        ActivityLifecycleTracker tracker = new ActivityLifecycleTracker(ad, calls);
        new ActivityPausedTask(tracker, ad).run();
        assertFalse(calls.seen.contains("paused"));
    }
}
