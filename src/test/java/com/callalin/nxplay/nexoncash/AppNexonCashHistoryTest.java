package com.callalin.nxplay.nexoncash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.callalin.WaitDeadline;
import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.NXPOTPProgressDialog;
import com.callalin.nxplay.nexoncash.kt.NXPNexonCashChargeHistoryFragment;
import com.callalin.nxplay.nexoncash.kt.NXPNexonCashHistoryActivity;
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

/** The Nexon cash history's top-up page lists the server's top-ups of the last month: today's, a week's and two weeks' ago. */
@RunWith(RobolectricTestRunner.class)
public class AppNexonCashHistoryTest {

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

    @Test
    public void topUpPageListsTheMonthsTopUps() {
        NXPNexonCashHistoryActivity a = Robolectric.buildActivity(NXPNexonCashHistoryActivity.class).setup().get();
        NXPNexonCashChargeHistoryFragment page = null;
        long end = System.currentTimeMillis() + WaitDeadline.MILLIS;
        while ((page == null || page.get_adapter() == null || page.get_adapter().getItemCount() == 0) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                if (f instanceof NXPNexonCashChargeHistoryFragment) page = (NXPNexonCashChargeHistoryFragment) f;
            }
        }
        assertEquals(3, page.get_adapter().getItemCount());
        assertEquals("Credit card", page.get_adapter().getDatas().get(0).title());
    }

    @Test
    public void chargeButtonOpensTheNexonCashCharge() {
        NXPNexonCashHistoryActivity a = Robolectric.buildActivity(NXPNexonCashHistoryActivity.class).setup().get();
        a.findViewById(R.id.layout_charge_cash).performClick();
        assertEquals(NXPNexonCashMainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void titleOpensTheHistoryGuideAndItsConfirmClosesIt() {
        NXPNexonCashHistoryActivity a = Robolectric.buildActivity(NXPNexonCashHistoryActivity.class).setup().get();
        a.findViewById(R.id.titleText).performClick();
        NXPOTPProgressDialog guide = (NXPOTPProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(guide.isShowing());
        guide.confirmButton.performClick();
        assertFalse(guide.isShowing());
    }
}
