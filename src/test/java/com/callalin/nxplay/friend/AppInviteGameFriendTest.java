package com.callalin.nxplay.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;

import com.callalin.WaitDeadline;
import com.callalin.nxplay.NXPSettings;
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
import java.util.function.BooleanSupplier;

/** Inviting a play friend to a game: the checked friend is sent the server's invitation; an unknown game is refused. */
@RunWith(RobolectricTestRunner.class)
public class AppInviteGameFriendTest {

    private NXPApiStubServer server;

    @Before
    public void setUp() throws Exception {
        server = new NXPApiStubServer(NXPNativeUtil.getCacheUDID(RuntimeEnvironment.getApplication()).getBytes(StandardCharsets.UTF_8));
        System.setProperty("nxplay.api.baseUrl", server.baseUrl());
        NXPPrefCtl.getInstance(RuntimeEnvironment.getApplication()).getPref().edit().putString("ACCESSTOKEN", "token")
                .putString("nickname", "Mina").commit();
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
        }
    }

    private static NXPInviteGameFriendActivity open(String serviceID) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NXPInviteGameFriendActivity.class)
                .putExtra("inviteType", 2).putExtra("serviceID", serviceID);
        return Robolectric.buildActivity(NXPInviteGameFriendActivity.class, intent).setup().get();
    }

    @Test
    public void checkedFriendIsSentTheInvitation() {
        ContentValues friend = new ContentValues();
        friend.put("playID", "friend1");
        friend.put("name", "Jun");
        RuntimeEnvironment.getApplication().getContentResolver().insert(NXPSettings.FriendList.CONTENT_URI, friend);
        NXPInviteGameFriendActivity a = open("1002");
        waitFor(() -> a.inviteAdapter != null);
        assertEquals(1, a.inviteAdapter.getCount());
        a.inviteList.performItemClick(null, 0, 0);
        assertTrue(a.send_btn.isEnabled());
        a.send_btn.performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Mina invites you to Game 2: market://details?id=com.callalin.game2", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void unknownGameShowsTheErrorAndCloses() {
        NXPInviteGameFriendActivity a = open("9999");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof NXPAlertDialog);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof NXPAlertDialog && d.isShowing());
        ((NXPAlertDialog) d).confirmButton.performClick();
        assertTrue(a.isFinishing());
    }
}
