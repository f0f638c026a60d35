package com.callalin.nxplay.coupon;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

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

/** The coupon PIN screen: a PIN registered from its button is confirmed; a malformed PIN shows the server's refusal. */
@RunWith(RobolectricTestRunner.class)
public class AppCouponPinTest {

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

    private static String register(String pin) {
        NXPCouponActivity a = Robolectric.buildActivity(NXPCouponActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.editCouponPin)).setText(pin);
        a.findViewById(R.id.btnRegistCoupon).performClick();
        long end = System.currentTimeMillis() + WaitDeadline.MILLIS;
        while (!(ShadowDialog.getLatestDialog() instanceof NXPAlertDialog) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        return ((NXPAlertDialog) ShadowDialog.getLatestDialog()).messageTextView.getText().toString();
    }

    @Test
    public void registeredPinIsConfirmed() {
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.screens_coupon_regist_complete), register("ABCD1234EFGH5678"));
    }

    @Test
    public void malformedPinIsRefused() {
        assertEquals("This coupon PIN is not valid. (4603)", register("12-34"));
    }
}
