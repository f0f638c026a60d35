package com.callalin.nxplay.chat;

import static com.callalin.Finger.blanks;
import static com.callalin.Finger.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.callalin.WaitDeadline;
import com.callalin.nxplay.NXPModel;
import com.callalin.nxplay.NXPSettings;
import com.callalin.nxplay.R;
import com.callalin.nxplay.entity.NXPAPINexonComNoteGroup;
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

import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/**
 * Note rooms: a note sent from one user's room reaches the other's unread messages, as a note from
 * the sender, and shows in the sender's room under its day, with no spinner or empty line once sent; a note to
 * one who blocked the sender's character is not sent.
 */
@RunWith(RobolectricTestRunner.class)
public class AppNoteSendTest {

    private static final long ALICE = Math.abs((long) "Alice".hashCode());
    private static final long BOB = Math.abs((long) "Bob".hashCode());

    private final Context context = RuntimeEnvironment.getApplication();
    private NXPApiStubServer server;

    @Before
    public void setUp() throws Exception {
        server = new NXPApiStubServer(NXPNativeUtil.getCacheUDID(context).getBytes(StandardCharsets.UTF_8));
        System.setProperty("nxplay.api.baseUrl", server.baseUrl());
        NXPPrefCtl.getInstance(context).setNexonComID("comid");
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("nxplay.api.baseUrl");
    }

    @Test
    public void aNoteSentIsInTheRecipientsUnreadMessages() throws Exception {
        assertEquals(0, send("Alice", BOB + ".20-" + ALICE + ".10@g1", "Hello Bob"));

        NXPPrefCtl.getInstance(context).getEditor().putString("playID", "Bob").commit();
        NXPModel model = new NXPModel(0);
        model.startUnReadMessageLoader(context);
        waitFor(() -> model.mNoteData != null);
        NXPAPINexonComNoteGroup note = model.mNoteData.get(model.mNoteData.size() - 1);
        assertEquals(ALICE + ".10 Alice " + BOB + ".20 g1",
                note.sNexonSN + "." + note.sCharacterSN + " " + note.sCharacterNickname + " " + note.rNexonSN + "." + note.rCharacterSN + " " + note.gameCode);
    }

    @Test
    public void aSentNoteShowsUnderItsDayWithoutSpinnerOrEmptyLine() throws Exception {
        String room = BOB + ".20-" + ALICE + ".10@g1";
        NXPNoteActivity note = open("Alice", room);
        note.etChat.setText("Hello Bob");
        note.sendBtn.performClick();
        ListView notes = note.findViewById(R.id.chatListView);
        View[] row = {null};
        waitFor(() -> {
            shadowOf(notes).populateItems();
            row[0] = notes.getChildAt(notes.getChildCount() - 1);
            return status(room) == 0 && find(row[0], "Hello Bob") != null && blanks(row[0]).isEmpty();
        });
        assertNotNull(find(row[0], "Hello Bob"));
        TextView day = row[0].findViewById(R.id.tvDate);
        assertTrue(day.isShown() && day.getText().toString().matches("\\d{4}.*"));
        assertEquals("", blanks(row[0]));
    }

    @Test
    public void aNoteToOneWhoBlockedTheSenderIsNotSent() throws Exception {
        NXPNoteActivity bobs = open("Bob", ALICE + ".10-" + BOB + ".20@g1");
        bobs.findViewById(R.id.noteMenuBtn).performClick();
        bobs.findViewById(R.id.noteBlockBtn).performClick();
        waitFor(() -> "1".equals(bobs.isBlock));

        assertEquals(1, send("Alice", BOB + ".20-" + ALICE + ".10@g1", "Hello Bob"));
    }

    // opens the user's note room and sends the message; gives the note's state once answered
    private int send(String playID, String room, String message) throws Exception {
        NXPNoteActivity note = open(playID, room);
        note.etChat.setText(message);
        note.sendBtn.performClick();
        int[] status = {2};
        waitFor(() -> (status[0] = status(room)) != 2);
        return status[0];
    }

    // the user's note room once it has loaded its block state
    private NXPNoteActivity open(String playID, String room) throws Exception {
        NXPPrefCtl.getInstance(context).getEditor().putString("ACCESSTOKEN", "token").putString("playID", playID).commit();
        NXPChattingUtil.createNoteRoom(context, room, "Game 1", "them", "me");
        NXPNoteActivity note = Robolectric.buildActivity(NXPNoteActivity.class, new Intent(context, NXPNoteActivity.class).putExtra("chatRoomID", room)).setup().get();
        waitFor(() -> !note.isBlock.isEmpty());
        return note;
    }

    private int status(String room) {
        try (Cursor c = context.getContentResolver().query(NXPSettings.NoteData.CONTENT_URI, null, "noteRoomID = ?", new String[]{room}, "_id desc")) {
            return c.moveToFirst() ? c.getInt(c.getColumnIndexOrThrow("status")) : 2;
        }
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + WaitDeadline.MILLIS;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
