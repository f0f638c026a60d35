package com.callalin.nxplay.friend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.callalin.WaitDeadline;
import com.google.android.material.tabs.TabLayout;

import com.callalin.nxplay.NXPModel;
import com.callalin.nxplay.R;
import com.callalin.nxplay.chat.NXPNoteActivity;
import com.callalin.nxplay.entity.NXPAPINexonComNoteGroup;
import com.callalin.nxplay.profile.NXPFriendProfileActivity;
import com.callalin.nxplay.sbfriend.NXPSBFriendManageActivity;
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
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The send-note screen lists the chosen character's game friends; a note to one is sent from its
 * room (which loads its block state) and brings the friend that room from the sender.
 */
@RunWith(RobolectricTestRunner.class)
public class AppSendNoteTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private NXPApiStubServer server;

    @Before
    public void setUp() throws Exception {
        server = new NXPApiStubServer(NXPNativeUtil.getCacheUDID(context).getBytes(StandardCharsets.UTF_8));
        System.setProperty("nxplay.api.baseUrl", server.baseUrl());
        NXPPrefCtl pref = NXPPrefCtl.getInstance(context);
        pref.setNexonComID("comid");
        pref.setNexonSN(String.valueOf(Math.abs((long) "Alice".hashCode())));
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("nxplay.api.baseUrl");
    }

    @Test
    public void aNoteToAGameFriendIsSentFromItsRoom() throws Exception {
        // Alice asks Bob from his profile and Bob accepts
        signIn("Alice");
        NXPFriendProfileActivity profile = Robolectric.buildActivity(NXPFriendProfileActivity.class,
                new Intent(context, NXPFriendProfileActivity.class).putExtra("friend_nexonsn", Math.abs((long) "Bob".hashCode()))).setup().get();
        TextView request = profile.findViewById(R.id.chatBtn);
        waitFor(() -> profile.getString(R.string.friend_request_btn_text).contentEquals(request.getText()));
        request.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnFriendRequest).performClick();
        waitFor(() -> profile.getString(R.string.cancel_friend_request_btn_text).contentEquals(request.getText()));
        signIn("Bob");
        NXPSBFriendManageActivity manage = Robolectric.buildActivity(NXPSBFriendManageActivity.class).setup().get();
        ((TabLayout) manage.findViewById(R.id.SFriendManageTabLayout)).getTabAt(1).select();
        waitFor(() -> manage.findViewById(R.id.btnReceivedSBfriendRequestRequestAccept) != null);
        manage.findViewById(R.id.btnReceivedSBfriendRequestRequestAccept).performClick();

        signIn("Alice");
        NXPSendNoteActivity screen = Robolectric.buildActivity(NXPSendNoteActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.pcgame_friend_listview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        shadowOf(list).populateItems();
        // Bob's character in the game chosen, after the two friends every new user has
        TextView bob = list.getChildAt(2).findViewById(R.id.pcgame_friend_name);
        assertEquals("Bob hero 1", bob.getText().toString());
        list.getChildAt(2).findViewById(R.id.pcgame_friend_send_btn).performClick();
        Intent toRoom = shadowOf(screen).getNextStartedActivity();
        NXPNoteActivity room = Robolectric.buildActivity(NXPNoteActivity.class, toRoom).setup().get();
        waitFor(() -> "0".equals(room.isBlock));
        ((EditText) room.findViewById(R.id.etChat)).setText("Hello Bob");
        room.findViewById(R.id.sendBtn).performClick();
        ListView notes = room.findViewById(R.id.chatListView);
        waitFor(() -> {
            shadowOf(notes).populateItems();
            TextView time = notes.getChildAt(notes.getChildCount() - 1).findViewById(R.id.tvMyTime);
            return time != null && time.getText().length() > 0;
        });
        assertEquals("Hello Bob", ((TextView) notes.getChildAt(notes.getChildCount() - 1).findViewById(R.id.tvMyChatMsg)).getText().toString());

        signIn("Bob");
        NXPModel model = new NXPModel(0);
        model.startUnReadMessageLoader(context);
        waitFor(() -> model.mNoteData != null);
        NXPAPINexonComNoteGroup note = model.mNoteData.get(model.mNoteData.size() - 1);
        assertEquals("Alice to " + Math.abs((long) "Bob".hashCode()), note.sCharacterNickname + " to " + note.rNexonSN);
    }

    private void signIn(String playID) {
        NXPPrefCtl.getInstance(context).getEditor().putString("ACCESSTOKEN", "token").putString("playID", playID).commit();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + WaitDeadline.MILLIS;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }
}
