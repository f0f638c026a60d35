package com.callalin.nxplay.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.callalin.WaitDeadline;
import com.callalin.nxplay.NXPSettings;
import com.callalin.nxplay.R;
import com.callalin.nxplay.chat.event.NXPKeywordEventChatActivity;
import com.callalin.nxplay.custom.NXPAlertDialog;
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
 * it; a keyword event's failed keyword shows the warning that asks to resend it.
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
