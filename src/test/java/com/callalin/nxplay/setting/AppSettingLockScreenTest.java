package com.callalin.nxplay.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callalin.WaitDeadline;
import com.callalin.nxplay.R;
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

import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/**
 * The lock-screen settings: each toggle shows its label, and the font toggle turns the gothic font on; the play lock switch
 * turns the lock on once its data is loaded, and off again.
 */
@RunWith(RobolectricTestRunner.class)
public class AppSettingLockScreenTest {

    private NXPApiStubServer server;

    @Before
    public void setUp() throws Exception {
        server = new NXPApiStubServer(NXPNativeUtil.getCacheUDID(RuntimeEnvironment.getApplication()).getBytes(StandardCharsets.UTF_8));
        System.setProperty("nxplay.api.baseUrl", server.baseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("nxplay.api.baseUrl");
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + WaitDeadline.MILLIS;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static String label(View toggle) {
        return ((TextView) ((ViewGroup) toggle.getParent()).getChildAt(0)).getText().toString();
    }

    @Test
    public void togglesLabelledAndFontTurnedOn() {
        NXPPrefCtl pref = NXPPrefCtl.getInstance(RuntimeEnvironment.getApplication());
        pref.setNexonLv1GothicFontOn(false);
        NXPSettingLockScreenActivity a = Robolectric.buildActivity(NXPSettingLockScreenActivity.class).setup().get();
        assertEquals(a.getString(R.string.setting_playlock), label(a.findViewById(R.id.btnLockScreenSwitch)));
        assertEquals(a.getString(R.string.setting_playlock_vibrate), label(a.findViewById(R.id.btnLockScreenVibrateSwitch)));
        View font = a.findViewById(R.id.btnLv1FontSwitch);
        assertEquals(a.getString(R.string.setting_font), label(font));
        font.performClick();
        assertTrue(pref.getNexonLv1GothicFontOn());
    }

    @Test
    public void playLockSwitchTurnsTheLockOnAndOff() throws Exception {
        NXPPrefCtl pref = NXPPrefCtl.getInstance(RuntimeEnvironment.getApplication());
        pref.getPref().edit().putString("ACCESSTOKEN", "token").putString("playID", "player1").commit();
        pref.setNexonSN("12345");
        pref.setPlayLockOn(false);
        NXPSettingLockScreenActivity a = Robolectric.buildActivity(NXPSettingLockScreenActivity.class).setup().get();
        View lock = a.findViewById(R.id.btnLockScreenSwitch);

        lock.performClick();
        assertTrue(a.mNXPLoadingDialog.isShowing());
        waitFor(() -> !a.mNXPLoadingDialog.isShowing());
        assertFalse(a.mNXPLoadingDialog.isShowing());
        assertEquals(R.drawable.toggle_on, shadowOf(lock.getBackground()).getCreatedFromResId());
        assertTrue(pref.getPlayLockOn());

        lock.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(a.mNXPLoadingDialog.isShowing());
        assertEquals(R.drawable.toggle_off, shadowOf(lock.getBackground()).getCreatedFromResId());
        assertFalse(pref.getPlayLockOn());
    }
}
