package com.callalin.nxplay.notificationcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.callalin.WaitDeadline;
import com.callalin.nxplay.NXPExternalLinkActivity;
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

import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/**
 * The notification center shows its spinner while the list is on its way, then lists the user's
 * alerts, newest first; a news alert opens its landing.
 */
@RunWith(RobolectricTestRunner.class)
public class AppNotificationCenterTest {

    private NXPApiStubServer server;

    @Before
    public void setUp() throws Exception {
        server = new NXPApiStubServer(NXPNativeUtil.getCacheUDID(RuntimeEnvironment.getApplication()).getBytes(StandardCharsets.UTF_8));
        System.setProperty("nxplay.api.baseUrl", server.baseUrl());
        NXPPrefCtl.getInstance(RuntimeEnvironment.getApplication()).getPref().edit().putString("ACCESSTOKEN", "token")
                .putString("playID", "player1").commit();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("nxplay.api.baseUrl");
        NXPPrefCtl.getInstance(RuntimeEnvironment.getApplication()).getPref().edit().clear().commit();
    }

    @Test
    public void aSpinnerShowsWhileTheListIsHeld() throws Exception {
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("nxplay.api.baseUrl", "http://127.0.0.1:" + silent.getLocalPort() + "/");
            NXPNotificationCenterActivity a = Robolectric.buildActivity(NXPNotificationCenterActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            assertTrue(a.mLoaderImage.isShown() && a.mAnimationDrawable.isRunning());
            assertTrue(a.mLoaderImage.getWidth() + "x" + a.mLoaderImage.getHeight(), a.mLoaderImage.getWidth() > 0 && a.mLoaderImage.getHeight() > 0);
        }
    }

    @Test
    public void listsTheAlertsAndOpensOne() {
        NXPNotificationCenterActivity a = Robolectric.buildActivity(NXPNotificationCenterActivity.class).setup().get();
        long end = System.currentTimeMillis() + WaitDeadline.MILLIS;
        while (a.mNotificationCenterAdapter == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(20, a.mNotificationCenterAdapter.getCount());
        assertEquals(106, a.mNotificationCutID);
        View row = a.mNotificationCenterAdapter.getView(0, null, a.mNotificationCenterListView);
        assertEquals("소식 See this week's news. (player1)", ((TextView) row.findViewById(R.id.noti_title)).getText().toString());
        row.findViewById(R.id.itemLayout).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(NXPExternalLinkActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(201, next.getIntExtra("pushType", 0));
    }
}
