package com.callalin.nxplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;

import com.callalin.WaitDeadline;
import com.callalin.nxplay.join.NXPTermsActivity;
import com.callalin.nxplay.main.NXPMainActivity;
import com.callalin.nxplay.util.NXPPrefCtl;
import com.zenvitec.sdk.ZenvitecSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The program's start: the manifest's application, then the launcher and the screen it moves on to. */
@RunWith(RobolectricTestRunner.class)
public class StartAppIntroTest {

    @Test
    public void applicationCreatesChannelsInitialisesRewardsAndRegistersCallbacks() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof NXPApplication);
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        assertNotNull(nm.getNotificationChannel(app.getString(R.string.new_default_notification_channel_id)));
        assertNotNull(nm.getNotificationChannel(app.getString(R.string.playlock_reward_channel_id)));
        assertNotNull(nm.getNotificationChannel(app.getString(R.string.lockscreen_notification_channel_id)));
        // The rewards SDK completes its init once its remote configs are read (off the main thread).
        for (int i = 0; i < WaitDeadline.MILLIS / 50 && !ZenvitecSdk.isInitialized(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(ZenvitecSdk.isInitialized());
        Field f = Application.class.getDeclaredField("mActivityLifecycleCallbacks");
        f.setAccessible(true);
        List<String> names = new ArrayList<>();
        for (Object c : (List<?>) f.get(app)) names.add(c.getClass().getSimpleName());
        assertTrue(names.toString(), names.contains("NXUserInfoRefresher"));
        assertTrue(names.toString(), names.contains("NXLogLifecycleCallback"));
        assertTrue(names.toString(), names.contains("NXEdgeToEdgeLifecycleCallback"));
    }

    @Test
    public void introWithoutAccessTokenMovesOnToTerms() {
        NXPPrefCtl.getInstance(RuntimeEnvironment.getApplication()).getPref().edit().remove("ACCESSTOKEN").commit();
        assertEquals(NXPTermsActivity.class.getName(), nextScreenOfIntro());
    }

    @Test
    public void introWithStoredSessionMovesOnToMain() {
        NXPPrefCtl pref = NXPPrefCtl.getInstance(RuntimeEnvironment.getApplication());
        pref.getPref().edit().putString("ACCESSTOKEN", "token").commit();
        pref.setNexonComID("comid");
        pref.setNexonSN("12345");
        assertEquals(NXPMainActivity.class.getName(), nextScreenOfIntro());
    }

    private static String nextScreenOfIntro() {
        NXPIntroActivity intro = Robolectric.buildActivity(NXPIntroActivity.class, new Intent()).setup().get();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(intro).getNextStartedActivity();
        assertNotNull(next);
        return next.getComponent().getClassName();
    }
}
