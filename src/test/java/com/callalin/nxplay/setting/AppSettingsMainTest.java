package com.callalin.nxplay.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.callalin.WaitDeadline;
import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.profile.NXPMyProfileActivity;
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

/** The settings screen with a stored session: the linked id, the play lock rows, the profile link. */
@RunWith(RobolectricTestRunner.class)
public class AppSettingsMainTest {

    private NXPPrefCtl pref;
    private NXPApiStubServer server;

    @Before
    public void setUp() throws Exception {
        NXPPrefCtl.instance = null;
        String udid = NXPNativeUtil.getCacheUDID(RuntimeEnvironment.getApplication());
        server = new NXPApiStubServer(udid.getBytes(StandardCharsets.UTF_8));
        System.setProperty("nxplay.api.baseUrl", server.baseUrl());
        pref = NXPPrefCtl.getInstance(RuntimeEnvironment.getApplication());
        pref.getPref().edit().putString("ACCESSTOKEN", "token").putBoolean("nexonPlayServiceTermAgree", true).commit();
        pref.setNexonComID("comid");
        pref.setNexonSN("12345");
        pref.setPlayLockOn(false);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("nxplay.api.baseUrl");
    }

    private static NXPSettingsMainActivity open() {
        NXPSettingsMainActivity a = Robolectric.buildActivity(NXPSettingsMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NXPSettingsMainActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    @Test
    public void showsLinkedIdAndOpensProfileDirectly() {
        NXPSettingsMainActivity a = open();
        assertEquals("comid", ((TextView) a.findViewById(R.id.textNexonIDStaus)).getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.setting_main_playlock_vibrate_btn).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.push_permission_setting).getVisibility());

        a.findViewById(R.id.setting_main_profile_mng_btn).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(NXPMyProfileActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void atl1AccountCheckRefusedByServerShowsErrorAlert() {
        pref.getPref().edit().putInt("memberATLVersion", 1).commit();
        NXPSettingsMainActivity a = open();
        a.findViewById(R.id.setting_main_profile_mng_btn).performClick();
        Dialog dialog = null;
        long end = System.currentTimeMillis() + WaitDeadline.MILLIS;
        while (dialog == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog d = ShadowDialog.getLatestDialog();
            if (d instanceof NXPAlertDialog && d.isShowing()) dialog = d;
            Thread.yield();
        }
        assertNotNull("no error alert", dialog);
        CharSequence msg = ((TextView) dialog.findViewById(R.id.alertMessage)).getText();
        assertTrue(String.valueOf(msg), msg.toString().endsWith(")"));
        assertEquals(null, shadowOf(a).getNextStartedActivity());
        pref.getPref().edit().remove("memberATLVersion").commit();
    }

    @Test
    public void aLatestVersionWithOneMoreFieldShowsTheUpdate() {
        pref.getPref().edit().putString("LASTESTVERSION", "4.4.4.1").commit();
        NXPSettingsMainActivity a = open();
        assertEquals(a.getString(R.string.config_version_state_update),
                ((TextView) a.findViewById(R.id.tvVersionState)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ivNewVersion).getVisibility());
    }
}
