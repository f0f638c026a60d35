package com.zenvitec.buzzad.benefit.presentation.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The delay screen before a deferred landing: completion after 2 s decides the finish hooks. */
@RunWith(RobolectricTestRunner.class)
public class RewardsDelayedRewardTest {
    private final List<String> events = new ArrayList<>();

    private ActivityController<DelayedRewardActivity> start() {
        DelayedRewardActivity.setOnDelayCompletedListener(activity -> events.add("delayCompleted"));
        DelayedRewardActivity.setOnBeforeLandingListener(() -> events.add("beforeLanding"));
        DelayedRewardActivity.setOnFinishListener(completed -> events.add("finish " + completed));
        return Robolectric.buildActivity(DelayedRewardActivity.class).setup();
    }

    @Test
    public void completedDelayRunsBeforeLandingOnFinish() {
        ActivityController<DelayedRewardActivity> controller = start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        controller.get().finish();
        assertEquals(List.of("delayCompleted", "beforeLanding", "finish true"), events);
    }

    @Test
    public void leavingEarlyFinishesWithoutLandingAndDropsTheDelay() {
        ActivityController<DelayedRewardActivity> controller = start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        controller.get().finish();
        controller.destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(List.of("finish false"), events);
    }

    @Test
    public void turningTheScreenKeepsTheDelayListener() {
        ActivityController<DelayedRewardActivity> controller = start();
        android.content.res.Configuration landscape = new android.content.res.Configuration(controller.get().getResources().getConfiguration());
        landscape.orientation = android.content.res.Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(List.of("delayCompleted"), events);
    }
}
