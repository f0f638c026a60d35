package com.callalin.nxplay.social;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callalin.WaitDeadline;
import com.callalin.nxplay.NXPSettings;
import com.callalin.nxplay.R;
import com.callalin.nxplay.main.NXPMainActivity;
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
import java.time.Duration;

/**
 * The chat tab's Chats page lists the stored chat rooms as short rows, one under the other, named by
 * the server.
 */
@RunWith(RobolectricTestRunner.class)
public class AppOfficialChatListTest {

    private NXPApiStubServer server;

    @Before
    public void setUp() throws Exception {
        NXPPrefCtl.instance = null;
        server = new NXPApiStubServer(NXPNativeUtil.getCacheUDID(RuntimeEnvironment.getApplication()).getBytes(StandardCharsets.UTF_8));
        System.setProperty("nxplay.api.baseUrl", server.baseUrl());
        NXPPrefCtl pref = NXPPrefCtl.getInstance(RuntimeEnvironment.getApplication());
        pref.getPref().edit().putString("ACCESSTOKEN", "token").putBoolean("nexonPlayServiceTermAgree", true)
                .putInt("OPTIMIZE_VERSION", 1).commit();
        pref.setNexonComID("comid");
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("nxplay.api.baseUrl");
    }

    private static void chatRoom(String id, String date, String msg) {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues room = new ContentValues();
        room.put("chatRoomID", id);
        resolver.insert(NXPSettings.ChatRoom.CONTENT_URI, room);
        ContentValues data = new ContentValues();
        data.put("chatRoomID", id);
        data.put("sendDate", date);
        data.put("msg", msg);
        data.put("status", 0);
        data.put("type", 1);
        resolver.insert(NXPSettings.ChatData.CONTENT_URI, data);
    }

    @Test
    public void twoRoomsShowAsTwoShortRows() throws Exception {
        chatRoom("p1", "20260101100000000", "hello");
        chatRoom("p2", "20260101090000000", "see you");
        NXPMainActivity main = Robolectric.buildActivity(NXPMainActivity.class, new Intent()).setup().get();
        main.mMainTabLayout.getTabAt(3).view.performClick();
        ViewGroup list = main.findViewById(R.id.rvChat);
        long end = System.currentTimeMillis() + WaitDeadline.MILLIS;
        while ((row(list, "nick-p1") == null || row(list, "nick-p2") == null) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        for (String name : new String[]{"nick-p1", "nick-p2"}) {
            View row = row(list, name);
            assertNotNull(name + " not shown", row);
            assertTrue(name + "'s row is " + row.getHeight() + " of " + list.getHeight(), row.getHeight() * 3 < list.getHeight());
            assertTrue(name + "'s row lies below the page", row.getBottom() <= list.getHeight());
        }
    }

    // the list's shown row that holds this text
    private static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.isShown() && row.getHeight() > 0 && shows(row, text)) {
                return row;
            }
        }
        return null;
    }

    private static boolean shows(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
