package com.callalin.nxplay.pointcharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.callalin.WaitDeadline;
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

/** The charge offer's detail screen shows the server's offer and its reward; joining opens the offer's page. */
@RunWith(RobolectricTestRunner.class)
public class AppChargeCPXDetailTest {

    private NXPApiStubServer server;

    @Before
    public void setUp() throws Exception {
        NXPPrefCtl.instance = null;
        String udid = NXPNativeUtil.getCacheUDID(RuntimeEnvironment.getApplication());
        server = new NXPApiStubServer(udid.getBytes(StandardCharsets.UTF_8));
        System.setProperty("nxplay.api.baseUrl", server.baseUrl());
        NXPPrefCtl.getInstance(RuntimeEnvironment.getApplication()).getPref().edit().putString("ACCESSTOKEN", "token").commit();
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

    @Test
    public void offerShowsAndJoinOpensItsPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NXPChargeCPXDetailActivity.class)
                .putExtra("companyCode", 1).putExtra("contractNo", 101L);
        NXPChargeCPXDetailActivity a = Robolectric.buildActivity(NXPChargeCPXDetailActivity.class, intent).setup().get();
        waitFor(() -> "+10P".equals(a.rewardPointText.getText().toString()));
        assertEquals("+10P", a.rewardPointText.getText().toString());

        a.joinBtn.performClick();
        Intent[] opened = {null};
        waitFor(() -> (opened[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertNotNull(opened[0]);
        assertTrue(opened[0].toUri(0), opened[0].toUri(0).contains("offer.example"));
    }
}
