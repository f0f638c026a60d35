package com.callalin.nxplay.sbfriend;

import static com.callalin.Finger.tap;
import static com.callalin.Finger.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import com.callalin.nxplay.entity.NXPFriendReceivedFriendRequestListsResult;
import com.callalin.nxplay.entity.NXPFriendSearchFriendResult;
import com.callalin.nxplay.network.NXPAPIResult;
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
 * the two are friends (each in the other's friend list); the request dialog reads on its light card and its Cancel sends nothing. A search
 * for a nickname nobody has says so; a found user's row opens their profile; the search field's clear, at the
 * field's end, empties it, in Add friends and in the search among friends. Every request declined, the
 * received page says there are none. The screen's Close closes it. A request list or search error without a
 * result keeps the server's error.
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
    public void requestListAndSearchErrorsWithoutResultKeepTheServersError() throws Exception {
        for (NXPAPIResult r : new NXPAPIResult[]{new NXPFriendReceivedFriendRequestListsResult(), new NXPFriendSearchFriendResult()}) {
            r.parseResult("{\"errorCode\":5001,\"errorText\":\"no such user\",\"errorMessage\":\"\"}", "/friend/v1/search.nx");
            assertEquals(5001, r.errorCode);
            assertEquals("no such user", r.errorText);
        }
    }

    @Test
    public void aRequestFromAProfileIsAcceptedInTheReceivedListAndBothAreFriends() throws Exception {
        Intent toBob = new Intent(RuntimeEnvironment.getApplication(), NXPFriendProfileActivity.class)
                .putExtra("friend_nexonsn", Math.abs((long) "Bob".hashCode()));
        NXPFriendProfileActivity profile = Robolectric.buildActivity(NXPFriendProfileActivity.class, toBob).setup().get();
        TextView chat = profile.findViewById(R.id.chatBtn);
        waitFor(() -> profile.getString(R.string.friend_request_btn_text).contentEquals(chat.getText()));
        // Cancel closes the request dialog and sends nothing; Send sends the request with its message
        chat.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog cancelled = ShadowDialog.getLatestDialog();
        tap(find(cancelled.getWindow().getDecorView(), profile.getString(R.string.cancel_btn)));
        assertFalse(cancelled.isShowing());
        assertEquals(profile.getString(R.string.friend_request_btn_text), chat.getText().toString());
        chat.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // the dialog's window is transparent: its title, field and count are read on the dialog's light card
        View card = dialog.findViewById(R.id.friendRequestDialog);
        assertTrue(card.getBackground() instanceof ColorDrawable && light(((ColorDrawable) card.getBackground()).getColor()));
        for (int id : new int[]{R.id.txtRequestMessageTitle, R.id.friendRequestMessageEditText, R.id.txtRequestMessageCount}) {
            TextView words = dialog.findViewById(id);
            assertTrue(words.getWidth() > 0 && words.getHeight() > 0 && words.getLeft() > 0 && words.getRight() < card.getWidth());
            assertFalse(light(words.getCurrentTextColor()));
        }
        ((EditText) dialog.findViewById(R.id.friendRequestMessageEditText)).setText("Hi Bob");
        tap(find(dialog.getWindow().getDecorView(), profile.getString(R.string.note_send_btn_text)));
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

    @Test
    public void aFoundUsersRowOpensTheirProfile() throws Exception {
        NXPSBFriendManageActivity manage = Robolectric.buildActivity(NXPSBFriendManageActivity.class).setup().get();
        EditText search = manage.findViewById(R.id.addFriendSearchEditText);
        search.setText("user 3001");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View found = manage.findViewById(R.id.addSBFriendRecyclerView);
        waitFor(() -> find(found, "user 3001") != null);
        tap(find(found, "user 3001"));
        Intent opened = shadowOf(manage).getNextStartedActivity();
        assertEquals(NXPFriendProfileActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(3001L, opened.getLongExtra("friend_nexonsn", 0));
    }

    @Test
    public void theAddFriendsSearchFieldsClearSitsBesideItAndEmptiesIt() throws Exception {
        NXPSBFriendManageActivity manage = Robolectric.buildActivity(NXPSBFriendManageActivity.class).setup().get();
        EditText search = manage.findViewById(R.id.addFriendSearchEditText);
        search.setText("user 3001");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View found = manage.findViewById(R.id.addSBFriendRecyclerView);
        waitFor(() -> find(found, "user 3001") != null);
        View clear = manage.findViewById(R.id.searchClearBtn);
        besideTheField(clear, search);
        tap(clear);
        assertEquals("", search.getText().toString());
        assertFalse(clear.isShown());
        assertNull(find(found, "user 3001"));
    }

    @Test
    public void theFriendSearchesClearSitsBesideTheFieldAndStartsOver() throws Exception {
        NXPSearchSBFriendActivity screen = Robolectric.buildActivity(NXPSearchSBFriendActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        String before = screen.getString(R.string.search_friend_init_msg);
        waitFor(() -> find(root, before) != null);
        EditText search = screen.findViewById(R.id.searchEditText);
        search.setText("Official");
        RecyclerView matches = screen.findViewById(R.id.searchFriendListView);
        waitFor(() -> matches.getChildCount() > 0);
        assertNull(find(root, before));
        View clear = screen.findViewById(R.id.searchClearBtn);
        besideTheField(clear, search);
        tap(clear);
        assertEquals("", search.getText().toString());
        assertFalse(matches.isShown());
        assertNotNull(find(root, before));
    }

    @Test
    public void withEveryRequestDeclinedTheReceivedPageSaysThereAreNone() throws Exception {
        NXPSBFriendManageActivity manage = Robolectric.buildActivity(NXPSBFriendManageActivity.class).setup().get();
        ((TabLayout) manage.findViewById(R.id.SFriendManageTabLayout)).getTabAt(1).select();
        RecyclerView received = manage.findViewById(R.id.receivedSFriendRequestRecyclerView);
        for (String user : new String[]{"user 1002", "user 1001"}) {
            waitFor(() -> row(received, user) != null);
            row(received, user).findViewById(R.id.btnReceivedSBfriendRequestFriendRequestDisregard).performClick();
        }
        String none = manage.getString(R.string.sbfriend_no_received_request);
        waitFor(() -> find(manage.getWindow().getDecorView(), none) != null);
        assertNotNull(find(manage.getWindow().getDecorView(), none));
    }

    @Test
    public void theCloseWordClosesTheScreen() {
        NXPSBFriendManageActivity manage = Robolectric.buildActivity(NXPSBFriendManageActivity.class).setup().get();
        tap(find(manage.getWindow().getDecorView(), manage.getString(R.string.close)));
        assertTrue(manage.isFinishing());
    }

    // the search field's clear button shows in the field's own row, at its end
    private static void besideTheField(View clear, View field) {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(clear.isShown() && clear.getWidth() > 0 && clear.getHeight() > 0);
        assertEquals(field.getParent(), clear.getParent());
        assertTrue(clear.getLeft() >= field.getRight() && clear.getTop() < field.getBottom() && clear.getBottom() > field.getTop());
    }

    private static boolean light(int color) {
        return Color.alpha(color) == 255 && Color.red(color) + Color.green(color) + Color.blue(color) > 3 * 200;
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
