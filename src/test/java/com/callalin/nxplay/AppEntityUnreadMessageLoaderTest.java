package com.callalin.nxplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callalin.WaitDeadline;
import com.callalin.nxplay.chat.NXPNoteActivity;
import com.callalin.nxplay.entity.NXPAPINexonComNoteGroup;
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

/**
 * The screens' unread message loader (NXPModel.startUnReadMessageLoader) against the API stand-in; an unread note becomes its
 * note room, shown on the open chat page of the main screen's chat tab.
 */
@RunWith(RobolectricTestRunner.class)
public class AppEntityUnreadMessageLoaderTest {

    private Context context;
    private NXPApiStubServer server;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = new NXPApiStubServer(NXPNativeUtil.getCacheUDID(context).getBytes(StandardCharsets.UTF_8));
        System.setProperty("nxplay.api.baseUrl", server.baseUrl());
        NXPPrefCtl.getInstance(context).getEditor().putString("playID", "player7").commit();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("nxplay.api.baseUrl");
    }

    @Test
    public void unreadMessagesAreKeptConfirmedAndAnnounced() throws Exception {
        final int[] talkCountUpdates = new int[1];
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                talkCountUpdates[0]++;
            }
        }, new IntentFilter(NXPModel.ACTION_TALKCOUNT_UPDATE), Context.RECEIVER_NOT_EXPORTED);

        NXPModel model = new NXPModel(0);
        model.startUnReadMessageLoader(context);
        NXPModel.UnReadMessageLoader loader = (NXPModel.UnReadMessageLoader) model.mUnReadMessageLoader;

        long end = System.currentTimeMillis() + WaitDeadline.MILLIS;
        while (talkCountUpdates[0] < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("no unread answer", model.mNoteData);
        assertNull("read confirmation still in flight", model.mRquestProcessReadMessageLoader);
        assertEquals(1, model.mChatData.get(0).size());
        assertEquals(1, model.mChatData.get(1).size());
        assertEquals("player7", model.mNoteData.get(0).sCharacterNickname);
        assertTrue(!loader.mRunning);

        shadowOf(Looper.getMainLooper()).idle();
        // Once for the unread list, once for the confirmed read.
        assertEquals(2, talkCountUpdates[0]);
    }

    @Test
    public void anUnreadNoteOpensAsItsRoomWithSenderAndGame() throws Exception {
        NXPModel model = new NXPModel(0);
        model.startUnReadMessageLoader(context);
        long end = System.currentTimeMillis() + WaitDeadline.MILLIS;
        while (model.mNoteData == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        NXPAPINexonComNoteGroup note = model.mNoteData.get(0);
        String roomID = note.sNexonSN + "." + note.sCharacterSN + "-" + note.rNexonSN + "." + note.rCharacterSN + "@" + note.gameCode;

        NXPNoteActivity room = Robolectric.buildActivity(NXPNoteActivity.class,
                new Intent(context, NXPNoteActivity.class).putExtra("chatRoomID", roomID)).setup().get();
        assertEquals("player7", room.nameText.getText().toString());
        assertEquals(note.gameName + room.getString(R.string.note_title_sub) + note.rCharacterNickname, room.gameInfoText.getText().toString());
    }

    @Test
    public void anArrivingNoteShowsItsRoomOnTheOpenChatPage() throws Exception {
        NXPPrefCtl pref = NXPPrefCtl.getInstance(context);
        pref.getPref().edit().putString("ACCESSTOKEN", "token").putBoolean("nexonPlayServiceTermAgree", true).putInt("OPTIMIZE_VERSION", 1).commit();
        pref.setNexonComID("comid");
        NXPMainActivity main = Robolectric.buildActivity(NXPMainActivity.class, new Intent()).setup().get();
        main.mMainTabLayout.getTabAt(3).view.performClick();
        long end = System.currentTimeMillis() + WaitDeadline.MILLIS;
        while (!shows(main.findViewById(R.id.rvChat), "player7") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("the note's room is not on the chat page", shows(main.findViewById(R.id.rvChat), "player7"));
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
