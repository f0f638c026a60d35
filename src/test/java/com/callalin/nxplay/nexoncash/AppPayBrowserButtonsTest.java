package com.callalin.nxplay.nexoncash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.callalin.WaitDeadline;
import com.callalin.nxplay.NXPActivity;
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

/** The payment pages' buttons: refresh asks the server for the page again and loads it, close closes with RESULT_OK. */
@RunWith(RobolectricTestRunner.class)
public class AppPayBrowserButtonsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private NXPApiStubServer server;

    @Before
    public void setUp() throws Exception {
        server = new NXPApiStubServer(NXPNativeUtil.getCacheUDID(context).getBytes(StandardCharsets.UTF_8));
        System.setProperty("nxplay.api.baseUrl", server.baseUrl());
        NXPPrefCtl.getInstance(context).getEditor().putString("ACCESSTOKEN", "token").putString("playID", "Alice").commit();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("nxplay.api.baseUrl");
    }

    @Test
    public void refreshLoadsTheUsersPageAndCloseCloses() {
        for (Class<? extends NXPActivity> page : new Class[]{NXPMPayBrowserActivity.class, NXPNaverPayBrowserActivity.class}) {
            Intent intent = new Intent(context, page).putExtra("linkurl", "http://127.0.0.1:9/pay").putExtra("mPayCategory", "01");
            NXPActivity screen = Robolectric.buildActivity(page, intent).setup().get();
            View error = screen.findViewById(R.id.layout_network_error);
            error.performClick();
            long end = System.currentTimeMillis() + WaitDeadline.MILLIS;
            while (error.getVisibility() != View.GONE && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
            }
            String loaded = shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadedUrl();
            assertTrue(loaded, loaded.endsWith("/chargecash/mpay.nx?user=Alice"));
            screen.findViewById(R.id.layout_close).performClick();
            assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void bridgeAndTermSelectCloseButtonsClose() {
        NXPActivity bridge = Robolectric.buildActivity(NXPMpayBridgeBrowserActivity.class,
                new Intent(context, NXPMpayBridgeBrowserActivity.class).putExtra("linkurl", "http://127.0.0.1:9/pay")).setup().get();
        bridge.findViewById(R.id.btnBridgeClose).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(bridge).getResultCode());
        NXPActivity terms = Robolectric.buildActivity(NXPNexonCashHistoryTermSelectActivity.class).setup().get();
        terms.findViewById(R.id.btnTermSelectClose).performClick();
        assertTrue(bridge.isFinishing() && terms.isFinishing());
    }
}
