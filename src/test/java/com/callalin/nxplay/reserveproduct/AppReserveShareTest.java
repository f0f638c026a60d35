package com.callalin.nxplay.reserveproduct;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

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

/** The reservation screen's share button shares the server's link for the reservation and the sharer. */
@RunWith(RobolectricTestRunner.class)
public class AppReserveShareTest {

    private NXPApiStubServer server;

    @Before
    public void setUp() throws Exception {
        NXPPrefCtl.instance = null;
        String udid = NXPNativeUtil.getCacheUDID(RuntimeEnvironment.getApplication());
        server = new NXPApiStubServer(udid.getBytes(StandardCharsets.UTF_8));
        System.setProperty("nxplay.api.baseUrl", server.baseUrl());
        NXPPrefCtl pref = NXPPrefCtl.getInstance(RuntimeEnvironment.getApplication());
        pref.getPref().edit().putString("ACCESSTOKEN", "token").commit();
        pref.setNexonSN("12345");
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("nxplay.api.baseUrl");
    }

    @Test
    public void shareSendsTheReservationsLink() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NXPReserveProductInfoActivity.class).putExtra("execNo", 7);
        NXPReserveProductInfoActivity a = Robolectric.buildActivity(NXPReserveProductInfoActivity.class, intent).setup().get();
        a.findViewById(R.id.buttonShare).performClick();
        Intent chooser = null;
        long end = System.currentTimeMillis() + WaitDeadline.MILLIS;
        while (chooser == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
            chooser = shadowOf(a).getNextStartedActivity();
        }
        assertNotNull(chooser);
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.endsWith("/reservation/7?from=12345"));
    }
}
