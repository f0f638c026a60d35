package com.callalin.nxplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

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

/**
 * A service's data sharing agreement (NXPSDKAuthActivity): agreeing to it puts the service in the
 * privacy use list; a request without a service is refused and the screen closes with the code.
 */
@RunWith(RobolectricTestRunner.class)
public class AppPrivacyUseInfoTest {

    private NXPApiStubServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        NXPPrefCtl.instance = null;
        context = RuntimeEnvironment.getApplication();
        server = new NXPApiStubServer(NXPNativeUtil.getCacheUDID(context).getBytes(StandardCharsets.UTF_8));
        System.setProperty("nxplay.api.baseUrl", server.baseUrl());
        NXPPrefCtl.getInstance(context).getPref().edit().putString("ACCESSTOKEN", "token").putString("playID", "player").commit();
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
    public void agreedServiceIsListed() {
        Intent intent = new Intent(context, NXPSDKAuthActivity.class).putExtra("serviceId", "1002");
        NXPSDKAuthActivity agreement = Robolectric.buildActivity(NXPSDKAuthActivity.class, intent).setup().get();
        View agree = agreement.findViewById(R.id.btnAgree);
        waitFor(() -> agree.getVisibility() == View.VISIBLE);
        assertEquals("Game 2", ((TextView) agreement.findViewById(R.id.txtServiceName)).getText().toString());
        agree.performClick();
        waitFor(agreement::isFinishing);

        NXPPrivacyUseInfoActivity info = Robolectric.buildActivity(NXPPrivacyUseInfoActivity.class).setup().get();
        LinearLayout list = info.findViewById(R.id.viewPrivacyUseListContainer);
        waitFor(() -> list.getChildCount() > 0);
        assertEquals(1, list.getChildCount());
        assertEquals("Game 2", ((TextView) list.getChildAt(0).findViewById(R.id.text)).getText().toString());
    }

    @Test
    public void agreementWithoutServiceIsRefused() {
        NXPSDKAuthActivity agreement = Robolectric.buildActivity(NXPSDKAuthActivity.class).setup().get();
        waitFor(agreement::isFinishing);
        assertTrue(agreement.isFinishing());
        assertEquals(7201, shadowOf(agreement).getResultIntent().getIntExtra("code", 0));
    }
}
