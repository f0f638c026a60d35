package com.callalin.nxplay.sbfriend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callalin.WaitDeadline;
import com.google.android.material.tabs.TabLayout;

import com.callalin.nxplay.NXPSettings;
import com.callalin.nxplay.R;
import com.callalin.nxplay.profile.NXPFriendProfileActivity;
import com.callalin.nxplay.sbchat.NXPInviteSBChatActivity;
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
 * Friend requests: one sent from a user's profile is in that user's received list; accepted there,
 * the two are friends (each in the other's friend list). A search for a nickname nobody has says so.
 */
@RunWith(RobolectricTestRunner.class)
public class AppSBFriendManageTest {

    private NXPApiStubServer server;

    @Before
    public void setUp() throws Exception {
        NXPPrefCtl.instance = null;
        server = new NXPApiStubServer(NXPNativeUtil.getCacheUDID(RuntimeEnvironment.getApplication()).getBytes(StandardCharsets.UTF_8));
        System.setProperty("nxplay.api.baseUrl", server.baseUrl());
        signIn("Alice");
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("nxplay.api.baseUrl");
    }

    @Test
    public void aRequestFromAProfileIsAcceptedInTheReceivedListAndBothAreFriends() throws Exception {
        Intent toBob = new Intent(RuntimeEnvironment.getApplication(), NXPFriendProfileActivity.class)
                .putExtra("friend_nexonsn", Math.abs((long) "Bob".hashCode()));
        NXPFriendProfileActivity profile = Robolectric.buildActivity(NXPFriendProfileActivity.class, toBob).setup().get();
        TextView chat = profile.findViewById(R.id.chatBtn);
        waitFor(() -> profile.getString(R.string.friend_request_btn_text).contentEquals(chat.getText()));
        chat.performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.friendRequestMessageEditText)).setText("Hi Bob");
        ShadowDialog.getLatestDialog().findViewById(R.id.btnFriendRequest).performClick();
        waitFor(() -> profile.getString(R.string.cancel_friend_request_btn_text).contentEquals(chat.getText()));

        signIn("Bob");
        NXPSBFriendManageActivity manage = Robolectric.buildActivity(NXPSBFriendManageActivity.class).setup().get();
        ((TabLayout) manage.findViewById(R.id.SFriendManageTabLayout)).getTabAt(1).select();
        RecyclerView received = manage.findViewById(R.id.receivedSFriendRequestRecyclerView);

        waitFor(() -> row(received, "Alice") != null);
        View alice = row(received, "Alice");
        assertEquals("Hi Bob", ((TextView) alice.findViewById(R.id.txtReceivedSBFriendRequestMessage)).getText().toString());
        alice.findViewById(R.id.btnReceivedSBfriendRequestRequestAccept).performClick();
        // the two requests waiting for every new user stay, with the list's footer
        waitFor(() -> received.getAdapter().getItemCount() == 3);
        assertNull(row(received, "Alice"));

        assertTrue(friendsOf("Bob").contains("Alice"));
        assertTrue(friendsOf("Alice").contains("Bob"));
    }

    @Test
    public void aNicknameNobodyHasIsNotFound() throws Exception {
        NXPSBFriendManageActivity manage = Robolectric.buildActivity(NXPSBFriendManageActivity.class).setup().get();
        EditText search = manage.findViewById(R.id.addFriendSearchEditText);
        search.setText("Nobody");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TextView fail = manage.findViewById(R.id.txtAddSBFriendSearchFail);
        waitFor(() -> fail.getText().length() > 0);
        assertEquals(manage.getString(R.string.add_sbfriend_search_no_result, "Nobody"), fail.getText().toString());
    }

    private static void signIn(String playID) {
        NXPPrefCtl.getInstance(RuntimeEnvironment.getApplication()).getPref().edit()
                .putString("ACCESSTOKEN", "token").putString("playID", playID).commit();
    }

    // the nicknames the chat invitation lists as the user's friends (none cached yet on this device)
    private static String friendsOf(String playID) throws Exception {
        signIn(playID);
        RuntimeEnvironment.getApplication().getContentResolver().delete(NXPSettings.SBFriendList.CONTENT_URI, null, null);
        Intent invite = new Intent(RuntimeEnvironment.getApplication(), NXPInviteSBChatActivity.class).putExtra("viewType", "invite");
        Activity activity = Robolectric.buildActivity(NXPInviteSBChatActivity.class, invite).setup().get();
        StringBuilder texts = new StringBuilder();
        waitFor(() -> texts(activity.findViewById(R.id.friendListView), texts.delete(0, texts.length())).length() > 0);
        return texts.toString();
    }

    private static View row(RecyclerView list, String nickname) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.txtReceivedSfriendRequestNickName);
            if (name != null && nickname.contentEquals(name.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static StringBuilder texts(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + WaitDeadline.MILLIS;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // the screens' delayed steps (the request banner, list layout) run as time passes
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }
}
