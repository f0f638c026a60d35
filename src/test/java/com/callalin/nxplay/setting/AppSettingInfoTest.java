package com.callalin.nxplay.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.callalin.WaitDeadline;
import com.callalin.nxplay.main.NXPMainActivity;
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

/** App info after the main screen's start, signed in: the server's latest version is the app's own, so no update is offered. */
@RunWith(RobolectricTestRunner.class)
public class AppSettingInfoTest {

    private NXPApiStubServer server;
    private NXPPrefCtl pref;

    @Before
    public void setUp() throws Exception {
        NXPPrefCtl.instance = null;
        server = new NXPApiStubServer(NXPNativeUtil.getCacheUDID(RuntimeEnvironment.getApplication()).getBytes(StandardCharsets.UTF_8));
        System.setProperty("nxplay.api.baseUrl", server.baseUrl());
        pref = NXPPrefCtl.getInstance(RuntimeEnvironment.getApplication());
        pref.getPref().edit().putString("ACCESSTOKEN", "token").putBoolean("nexonPlayServiceTermAgree", true)
                .putInt("OPTIMIZE_VERSION", 1).commit();
        pref.setNexonComID("comid");
        pref.setNexonSN("12345");
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("nxplay.api.baseUrl");
    }

    @Test
    public void latestVersionIsTheAppsOwn() {
        Robolectric.buildActivity(NXPMainActivity.class, new Intent()).setup();
        long end = System.currentTimeMillis() + WaitDeadline.MILLIS;
        while (pref.getPref().getString("LASTESTVERSION", "").isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        NXPSettingInfoActivity info = Robolectric.buildActivity(NXPSettingInfoActivity.class).setup().get();
        assertEquals(" v 4.4.4", info.tvLatestVersion.getText().toString());
        assertFalse(info.btnUpdate.isEnabled());
    }

    @Test
    public void aLatestVersionWithOneMoreFieldOffersTheUpdate() {
        pref.getPref().edit().putString("LASTESTVERSION", "4.4.4.1").commit();
        NXPSettingInfoActivity info = Robolectric.buildActivity(NXPSettingInfoActivity.class).setup().get();
        assertEquals(" v 4.4.4.1", info.tvLatestVersion.getText().toString());
        assertTrue(info.btnUpdate.isEnabled());
    }
}
