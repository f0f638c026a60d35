package com.callalin.nxplay.nexoncash;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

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
import org.robolectric.annotation.GraphicsMode;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** The cash post help screen shows the server's help image of its shop, then its close button closes it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppNexonCashPostHelpTest {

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
    public void helpImageShowsThenCloseButtonCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NXPNexonCashPostHelpActivity.class).putExtra("SHOP_CODE", 7);
        NXPNexonCashPostHelpActivity a = Robolectric.buildActivity(NXPNexonCashPostHelpActivity.class, intent).setup().get();
        long end = System.currentTimeMillis() + WaitDeadline.MILLIS;
        while (!a.mIsAllowClose && !a.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.yield();
        }
        assertFalse(a.isFinishing());
        assertTrue(a.mImageShopHelp.getVisibility() == View.VISIBLE && a.mImageShopHelp.getDrawable() != null);
        a.findViewById(R.id.buttonClose).performClick();
        assertTrue(a.isFinishing());
    }
}
