package com.callalin.nxplay.chat;

import static com.callalin.Finger.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.callalin.WaitDeadline;
import com.callalin.nxplay.NXPSettings;
import com.callalin.nxplay.R;
import com.callalin.nxplay.chat.event.NXPKeywordEventChatActivity;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.main.NXPOfficialFriendListActivity;
import com.callalin.nxplay.officialfriend.util.NXPOfficialFriendUtil;
import com.callalin.nxplay.stub.NXPApiStubServer;
import com.callalin.nxplay.util.NXPChattingUtil;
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
import java.time.Duration;

/**
 * The chat and note rooms' buttons: the menu's leave, once confirmed, deletes the room and closes
 * it; a keyword event's failed keyword shows the warning that asks to resend it; an official friend's message
 * shows the friend's small picture with its text and button on screen, and the button opens its keyword event.
 */
@RunWith(RobolectricTestRunner.class)
public class AppChatRoomButtonsTest {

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
    public void chatMenuLeavesTheRoom() {
        ContentValues room = new ContentValues();
        room.put("chatRoomID", "p1");
        context.getContentResolver().insert(NXPSettings.ChatRoom.CONTENT_URI, room);
        NXPChatActivity chat = Robolectric.buildActivity(NXPChatActivity.class,
                new Intent(context, NXPChatActivity.class).putExtra("chatRoomID", "p1")).setup().get();
        chat.findViewById(R.id.chatMenuBtn).performClick();
        assertEquals(View.VISIBLE, chat.findViewById(R.id.ly_talk_setting).getVisibility());
        leave(chat.findViewById(R.id.ly_talk_leave));
        assertEquals(0, rows(NXPSettings.ChatRoom.CONTENT_URI, "chatRoomID", "p1"));
        assertTrue(chat.isFinishing());
    }

    @Test
    public void noteMenuLeavesTheRoom() {
        NXPChattingUtil.createNoteRoom(context, "n1", "Game 1", "them", "me");
        NXPNoteActivity note = Robolectric.buildActivity(NXPNoteActivity.class,
                new Intent(context, NXPNoteActivity.class).putExtra("chatRoomID", "n1")).setup().get();
        note.findViewById(R.id.noteMenuBtn).performClick();
        leave(note.findViewById(R.id.noteLeaveBtn));
        assertEquals(0, rows(NXPSettings.NoteRoom.CONTENT_URI, "noteRoomID", "n1"));
        assertTrue(note.isFinishing());
    }

    @Test
    public void failedKeywordsWarningAsksToResend() {
        NXPKeywordEventChatActivity chat = Robolectric.buildActivity(NXPKeywordEventChatActivity.class, new Intent(context,
                NXPKeywordEventChatActivity.class).putExtra("chatRoomID", "off-1").putExtra("eventCode", "E1")).setup().get();
        ListView list = chat.findViewById(R.id.chatListView);
        View warning = null;
        for (String keyword : new String[]{"cake", "cake again"}) {
            chat.bottomController.etChat.setText(keyword);
            chat.findViewById(R.id.sendBtn).performClick();
        }
        for (long end = System.currentTimeMillis() + WaitDeadline.MILLIS; warning == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 720, 4000);
            for (int i = 0; i < list.getChildCount(); i++) {
                View w = list.getChildAt(i).findViewById(R.id.ivAlaram);
                if (w != null && w.getVisibility() == View.VISIBLE) warning = w;
            }
        }
        warning.performClick();
        assertEquals(chat.getString(R.string.popupmsg_try_resend_chat_title), ((NXPAlertDialog) ShadowDialog.getLatestDialog()).titleTextView.getText().toString());
    }

    @Test
    public void anOfficialMessageShowsItsPictureTextAndButtonOnScreen() {
        // the official friends as their list keeps them, and a message that off-1 sent to its room, put where
        // the room reads it: official messages come with a push, and no code in this tree stores them
        Robolectric.buildActivity(NXPOfficialFriendListActivity.class).setup();
        for (long end = System.currentTimeMillis() + WaitDeadline.MILLIS; NXPOfficialFriendUtil.getOfficialFriendInfoByPlayIDOnlyDB(context, "off-1") == null
                && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        ContentValues message = new ContentValues();
        message.put("targetPlayID", "off-1");
        message.put("chatRoomID", "off-1");
        message.put("sendDate", "20260101100000000");
        message.put("msg", "Event E1 has begun.");
        message.put("status", 0);
        message.put("type", 51);
        message.put("extraData", "{\"landingType\":20,\"landingInfo\":{\"eventCode\":\"E1\"}}");
        context.getContentResolver().insert(NXPSettings.ChatData.CONTENT_URI, message);
        // the room as the friend's home opens it, once the friend's picture has loaded
        NXPChatActivity chat = Robolectric.buildActivity(NXPChatActivity.class,
                new Intent(context, NXPChatActivity.class).putExtra("chatRoomID", "off-1")).setup().get();
        ListView list = chat.findViewById(R.id.chatListView);
        View row = null;
        for (long end = System.currentTimeMillis() + WaitDeadline.MILLIS; row == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            for (int i = 0; i < list.getChildCount(); i++) {
                ImageView picture = list.getChildAt(i).findViewById(R.id.ivThumbnail);
                if (picture != null && picture.isShown() && picture.getDrawable() instanceof BitmapDrawable) row = list.getChildAt(i);
            }
        }
        View picture = row.findViewById(R.id.ivThumbnail);
        int size = Math.round(36 * chat.getResources().getDisplayMetrics().density);
        assertEquals(size + "x" + size, picture.getWidth() + "x" + picture.getHeight());
        assertTrue("the message lies below the list", inside(list, row.findViewById(R.id.tvChatMsg)));
        View button = row.findViewById(R.id.goDirectLinkBtn);
        assertTrue("the button lies below the list", inside(list, button));
        tap(button);
        assertEquals(NXPKeywordEventChatActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
    }

    // the view shows wholly inside the list's area on screen
    private static boolean inside(View list, View v) {
        int[] at = new int[2], in = new int[2];
        v.getLocationOnScreen(at);
        list.getLocationOnScreen(in);
        return v.isShown() && at[1] >= in[1] && at[1] + v.getHeight() <= in[1] + list.getHeight();
    }

    private static void leave(View button) {
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((NXPAlertDialog) ShadowDialog.getLatestDialog()).positiveButton.performClick();
    }

    private int rows(Uri uri, String column, String id) {
        try (Cursor c = context.getContentResolver().query(uri, null, column + " = ?", new String[]{id}, null)) {
            return c.getCount();
        }
    }
}
