package com.callalin.core.android;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = NXPToyApplication.class)
public class CoreProcessLifecycleTest {

    @Test
    public void appComingToForegroundAndGoingToBackgroundIsToldOnceEach() {
        List<String> events = new ArrayList<>();
        NXPProcessLifecycleObserver observer = new NXPProcessLifecycleObserver() {
            @Override
            public void onResume() {
                events.add("resume");
            }

            @Override
            public void onPause() {
                events.add("pause");
            }
        };
        NXPProcessLifecycleCallbackManager.getInstance().addProcessLifecycleObserver(observer);
        try {
            ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
            // The next screen starts before the first one stops: still in the foreground.
            ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
            first.pause().stop();
            second.pause().stop();

            assertEquals(List.of("resume", "pause"), events);
        } finally {
            NXPProcessLifecycleCallbackManager.getInstance().removeProcessLifecycleObserver(observer);
        }
    }
}
