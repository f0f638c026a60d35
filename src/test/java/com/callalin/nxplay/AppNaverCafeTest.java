package com.callalin.nxplay;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.naver.glink.android.sdk.Glink;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Naver Cafe screen: it starts the cafe SDK's home over itself and closes when the SDK stops. */
@RunWith(RobolectricTestRunner.class)
public class AppNaverCafeTest {

    @After
    public void tearDown() {
        Glink.homeActivity = null;
        Glink.stoppedListener = null;
    }

    @Test
    public void opensCafeHomeAndClosesWhenTheSdkStops() {
        NXPNaverCafeActivity a = Robolectric.buildActivity(NXPNaverCafeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NXPNaverCafeActivity.class)).setup().get();
        assertSame(a, Glink.homeActivity);
        assertFalse(a.isFinishing());
        assertNotNull(Glink.stoppedListener);
        Glink.stoppedListener.onSdkStopped();
        assertTrue(a.isFinishing());
    }
}
