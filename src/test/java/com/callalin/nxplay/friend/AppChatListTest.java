package com.callalin.nxplay.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.callalin.WaitDeadline;
import com.callalin.nxplay.NXPSettings;
import com.callalin.nxplay.R;
import com.callalin.nxplay.chat.NXPChatActivity;
import com.callalin.nxplay.chat.NXPNoteActivity;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.entity.ChatRoomInfo;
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
import java.util.ArrayList;

/**
 * The chat list with a stored session: chat and note rooms from the database, names of unknown
 * partners from the server, and the room of the note the server has unread for the user (last, no
 * message yet); a row opens its room, the menu's edit item the edit screen, where
 * leaving a room deletes it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppChatListTest {

    private NXPApiStubServer server;
    private ContentResolver resolver;

    @Before
    public void setUp() throws Exception {
        NXPPrefCtl.instance = null;
        String udid = NXPNativeUtil.getCacheUDID(RuntimeEnvironment.getApplication());
        server = new NXPApiStubServer(udid.getBytes(StandardCharsets.UTF_8));
        System.setProperty("nxplay.api.baseUrl", server.baseUrl());
        NXPPrefCtl pref = NXPPrefCtl.getInstance(RuntimeEnvironment.getApplication());
        pref.getPref().edit().putString("ACCESSTOKEN", "token").putBoolean("nexonPlayServiceTermAgree", true).commit();
        pref.setNexonComID("comid");
        pref.setNexonSN("12345");
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("nxplay.api.baseUrl");
    }

    private void chatRoom(String id, String date, String msg) {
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

    private void noteRoom(String id, String date) {
        ContentValues room = new ContentValues();
        room.put("noteRoomID", id);
        room.put("targetCharacterNickName", "hero");
        resolver.insert(NXPSettings.NoteRoom.CONTENT_URI, room);
        ContentValues data = new ContentValues();
        data.put("noteRoomID", id);
        data.put("sendDate", date);
        data.put("msg", "note");
        data.put("status", 0);
        resolver.insert(NXPSettings.NoteData.CONTENT_URI, data);
    }

    private static NXPChatListActivity openWhenBound(int rooms) {
        NXPChatListActivity a = Robolectric.buildActivity(NXPChatListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NXPChatListActivity.class)).setup().get();
        long end = System.currentTimeMillis() + WaitDeadline.MILLIS;
        while ((a.chatAdapter == null || a.chatAdapter.getCount() < rooms) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        return a;
    }

    @Test
    public void roomsShowNewestFirstWithServerNamesAndOpen() {
        chatRoom("p1", "20260101100000000", "hello");
        chatRoom("gone7", "20260101090000000", "bye");
        noteRoom("n1", "20260101110000000");

        NXPChatListActivity a = openWhenBound(4);
        assertNotNull("list not bound", a.chatAdapter);
        assertEquals(4, a.chatAdapter.getCount());
        assertEquals(View.GONE, a.findViewById(R.id.chatEmptylayout).getVisibility());
        assertEquals("n1", a.chatRoomInfoList.get(0).getRoomId());
        assertEquals("nick-p1", a.chatRoomInfoList.get(1).getName());
        assertEquals(a.getString(R.string.chat_withdrawal_name), a.chatRoomInfoList.get(2).getName());
        assertEquals("1.2-3.4@g", a.chatRoomInfoList.get(3).getRoomId());

        ListView list = a.findViewById(R.id.chatListView);
        list.performItemClick(null, 0, 0);
        assertEquals(NXPNoteActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        list.performItemClick(null, 1, 0);
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(NXPChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("p1", chat.getStringExtra("chatRoomID"));

        a.findViewById(R.id.chatListMenuBtn).performClick();
        a.findViewById(R.id.menu_edit_chat).performClick();
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertEquals(NXPEditChatRoomActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(View.GONE, a.mFriendMenuLayout.getVisibility());

        // The edit screen gets the rooms as Parcelables; leaving the chat room deletes its rows.
        NXPEditChatRoomActivity e = Robolectric.buildActivity(NXPEditChatRoomActivity.class, edit).setup().get();
        ArrayList<ChatRoomInfo> rooms = e.chatRoomInfoList;
        assertEquals(4, rooms.size());
        View button = new View(e);
        button.setTag(1);
        e.onEditBtnClick(button);
        NXPAlertDialog dialog = (NXPAlertDialog) ShadowDialog.getLatestDialog();
        dialog.positiveButton.performClick();
        assertEquals(3, e.chatRoomInfoList.size());
        try (Cursor c = resolver.query(NXPSettings.ChatRoom.CONTENT_URI, null, "chatRoomID = ?", new String[]{"p1"}, null)) {
            assertEquals(0, c.getCount());
        }
    }

    @Test
    public void noRoomsShowsEmptyView() {
        server.stop(); // no unread note arrives either
        NXPChatListActivity a = openWhenBound(0);
        assertEquals(0, a.chatAdapter.getCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.chatEmptylayout).getVisibility());
    }

    @Test
    public void roomsShowWhenTheirPartnersNamesCannotBeFetched() {
        server.stop();
        chatRoom("p1", "20260101100000000", "hello");
        NXPChatListActivity a = openWhenBound(1);
        assertNotNull("list not bound", a.chatAdapter);
        assertEquals(1, a.chatAdapter.getCount());
        assertEquals(View.GONE, a.findViewById(R.id.chatEmptylayout).getVisibility());
    }

    @Test
    public void menusWriteANoteOpensTheNoteScreen() {
        NXPChatListActivity a = openWhenBound(0);
        a.findViewById(R.id.chatListMenuBtn).performClick();
        assertEquals(View.VISIBLE, a.mFriendMenuLayout.getVisibility());
        a.findViewById(R.id.menu_send_note).performClick();
        assertEquals(NXPSendNoteActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, a.mFriendMenuLayout.getVisibility());
    }
}
