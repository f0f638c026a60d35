package com.callalin.nxplay.myinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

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
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/**
 * The recommended friends page, as the my-info page opens it: the server's points and first page
 * of users who joined on the user's recommendation; the invite button shares the server's
 * invitation.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRecommendedFriendListFragmentTest {

    private NXPApiStubServer server;

    @Before
    public void setUp() throws Exception {
        NXPPrefCtl.instance = null;
        server = new NXPApiStubServer(NXPNativeUtil.getCacheUDID(RuntimeEnvironment.getApplication()).getBytes(StandardCharsets.UTF_8));
        System.setProperty("nxplay.api.baseUrl", server.baseUrl());
        NXPPrefCtl.getInstance(RuntimeEnvironment.getApplication()).getPref().edit()
                .putString("ACCESSTOKEN", "token").putString("playID", "me-1").commit();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("nxplay.api.baseUrl");
        NXPPrefCtl.getInstance(RuntimeEnvironment.getApplication()).getPref().edit().clear().commit();
    }

    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + WaitDeadline.MILLIS;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }

    @Test
    public void pointsFirstPageAndInvitation() {
        ActivityController<NXPActivity> controller = Robolectric.buildActivity(NXPActivity.class);
        controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        NXPActivity host = controller.setup().get();
        NXPRecommendedFriendListFragment page = new NXPRecommendedFriendListFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        View v = page.getView();
        ListView list = v.findViewById(R.id.recommendFriendListView);
        TextView count = v.findViewById(R.id.myRecommendFriendCount);
        TextView point = v.findViewById(R.id.tv_playpoint);
        waitFor(() -> count.getText().length() > 0 && !"?".contentEquals(point.getText()));
        assertEquals("17", count.getText().toString());
        assertEquals("1,700", point.getText().toString());
        assertEquals(15, list.getAdapter().getCount() - list.getFooterViewsCount());
        assertEquals(17L, NXPPrefCtl.getInstance(host).getRecommendedUserCount());

        v.findViewById(R.id.btn_Invite).performClick();
        Intent[] shared = {null};
        waitFor(() -> (shared[0] = shadowOf(host).getNextStartedActivity()) != null);
        Intent send = shared[0].hasExtra(Intent.EXTRA_INTENT) ? shared[0].getParcelableExtra(Intent.EXTRA_INTENT) : shared[0];
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Join me on NXPlay"));
    }
}
