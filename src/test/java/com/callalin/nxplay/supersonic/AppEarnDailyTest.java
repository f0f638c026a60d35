package com.callalin.nxplay.supersonic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.callalin.WaitDeadline;
import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.stub.NXPApiStubServer;
import com.callalin.nxplay.util.NXPNativeUtil;
import com.callalin.nxplay.util.NXPPrefCtl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/**
 * The daily check-in of the bonus points screens: a check-in from its button is kept (the button
 * then says it is done for today); a second one the same day, from a screen opened before it, is
 * refused with the already-received alert.
 */
@RunWith(RobolectricTestRunner.class)
public class AppEarnDailyTest {

    private NXPApiStubServer server;

    @Before
    public void setUp() throws Exception {
        NXPPrefCtl.instance = null;
        String udid = NXPNativeUtil.getCacheUDID(RuntimeEnvironment.getApplication());
        server = new NXPApiStubServer(udid.getBytes(StandardCharsets.UTF_8));
        System.setProperty("nxplay.api.baseUrl", server.baseUrl());
        NXPPrefCtl pref = NXPPrefCtl.getInstance(RuntimeEnvironment.getApplication());
        pref.getPref().edit().putString("ACCESSTOKEN", "token").putBoolean("nexonPlayServiceTermAgree", true)
                .commit();
        pref.setNexonSN("12345");
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("nxplay.api.baseUrl");
    }

    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + WaitDeadline.MILLIS;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }

    private static TextView button(Activity a, String text) {
        TextView button = a.findViewById(R.id.layout_daily_ad_button);
        waitFor(() -> text.equals(button.getText().toString()));
        assertEquals(text, button.getText().toString());
        return button;
    }

    @Test
    public void checkInOnceADay() {
        Activity earlier = Robolectric.buildActivity(NXPSupersonicActivity.class).setup().get();
        AppBonusMorePointsTest.agreeToTheAdID();
        TextView earlierButton = button(earlier, "Watch an ad");
        Activity daily = Robolectric.buildActivity(NXPEarnDailyActivity.class).setup().get();
        AppBonusMorePointsTest.agreeToTheAdID();
        button(daily, "Watch an ad").performClick();
        AppBonusMorePointsTest.agreeToTheAdID();
        assertFalse(button(daily, "Done for today").isEnabled());
        // the screen reloads after a check-in and asks for the ad ID again
        AppBonusMorePointsTest.agreeToTheAdID();

        earlierButton.performClick();
        AppBonusMorePointsTest.agreeToTheAdID();
        // the screen reloads after the answer and asks for the ad ID again above the alert
        waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof NXPAlertDialog && d.isShowing()));
        Dialog alert = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof NXPAlertDialog && d.isShowing()).findFirst().get();
        assertEquals("You have already received today's reward.", ((NXPAlertDialog) alert).messageTextView.getText().toString());
    }
}
