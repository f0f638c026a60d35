package com.callalin.nxplay.social;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.callalin.WaitDeadline;
import com.google.android.material.tabs.TabLayout;

import com.callalin.nxplay.R;
import com.callalin.nxplay.main.NXPMainActivity;
import com.callalin.nxplay.profile.NXPFriendProfileActivity;
import com.callalin.nxplay.sbchat.NXPSBChatActivity;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Game friends from the main screen's chat tab: two users found and asked, one accepts and one
 * refuses; the friend is on the game friend page, and a chat from their profile keeps its messages.
 */
@RunWith(RobolectricTestRunner.class)
public class AppGameFriendChatTest {

    private NXPApiStubServer server;

    @Before
    public void setUp() throws Exception {
        NXPPrefCtl.instance = null;
        server = new NXPApiStubServer(NXPNativeUtil.getCacheUDID(RuntimeEnvironment.getApplication()).getBytes(StandardCharsets.UTF_8));
        System.setProperty("nxplay.api.baseUrl", server.baseUrl());
        NXPPrefCtl pref = NXPPrefCtl.getInstance(RuntimeEnvironment.getApplication());
        pref.getPref().edit().putBoolean("nexonPlayServiceTermAgree", true).putInt("OPTIMIZE_VERSION", 1).commit();
        pref.setNexonComID("comid");
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("nxplay.api.baseUrl");
    }

    @Test
    public void anAcceptedFriendIsListedAndTheirChatKeepsItsMessages() throws Exception {
        NXPMainActivity main = gameFriendPage("Alice");
        shown(main, R.id.btnManageFriend).performClick();
        Activity manage = open(main, NXPSBFriendManageActivity.class).get();
        request(manage, "Bob");
        request(manage, "Carol");

        answer("Bob", R.id.btnReceivedSBfriendRequestRequestAccept);
        answer("Carol", R.id.btnReceivedSBfriendRequestFriendRequestDisregard);

        NXPMainActivity page = gameFriendPage("Alice");
        View friends = shown(page, R.id.friendListView);
        waitFor(() -> item(friends, "Bob") != null);
        assertNull(item(friends, "Carol"));
        ActivityController<NXPSBChatActivity> room = chat(page, item(friends, "Bob"));
        for (String message : new String[]{"Hi Bob", "Game tonight?"}) {
            ((EditText) room.get().findViewById(R.id.messageEditText)).setText(message);
            room.get().findViewById(R.id.btnSend).performClick();
        }
        waitFor(() -> find(room.get().findViewById(R.id.chatRecyclerView), "Game tonight?") != null);
        room.pause().stop().destroy();

        View messages = chat(page, item(friends, "Bob")).get().findViewById(R.id.chatRecyclerView);
        waitFor(() -> find(messages, "Game tonight?") != null);
        assertNotNull(find(messages, "Hi Bob"));
    }

    // the friend's profile from their row, and the chat its chat button opens
    private static ActivityController<NXPSBChatActivity> chat(Activity page, View row) throws Exception {
        row.findViewById(R.id.friendLayout).performClick();
        Activity profile = open(page, NXPFriendProfileActivity.class).get();
        waitFor(() -> find(profile.getWindow().getDecorView(), "Bob") != null);
        profile.findViewById(R.id.chatBtn).performClick();
        return open(profile, NXPSBChatActivity.class);
    }

    // Alice searches the user by the name the search gives an unknown user and sends a request
    private static void request(Activity manage, String playID) throws Exception {
        String name = "user " + Math.abs((long) playID.hashCode());
        EditText search = manage.findViewById(R.id.addFriendSearchEditText);
        search.setText(name);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View list = manage.getWindow().getDecorView();
        waitFor(() -> shown(list, R.id.btnAddSBFriendFriendRequest) != null);
        shown(list, R.id.btnAddSBFriendFriendRequest).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnFriendRequest).performClick();
        waitFor(() -> shown(list, R.id.btnAddSBFriendCancelFriendRequest) != null);
    }

    private static void answer(String playID, int button) throws Exception {
        signIn(playID);
        NXPSBFriendManageActivity manage = Robolectric.buildActivity(NXPSBFriendManageActivity.class).setup().get();
        ((TabLayout) manage.findViewById(R.id.SFriendManageTabLayout)).getTabAt(1).select();
        View received = manage.findViewById(R.id.receivedSFriendRequestRecyclerView);
        waitFor(() -> item(received, "Alice") != null);
        item(received, "Alice").findViewById(button).performClick();
        waitFor(() -> item(received, "Alice") == null);
    }

    private static NXPMainActivity gameFriendPage(String playID) throws Exception {
        signIn(playID);
        NXPMainActivity main = Robolectric.buildActivity(NXPMainActivity.class, new Intent()).setup().get();
        main.mMainTabLayout.getTabAt(3).select();
        String title = main.getString(R.string.screens_social_game_friend);
        waitFor(() -> find(main.findViewById(R.id.socialTabStrip), title) != null);
        ((View) find(main.findViewById(R.id.socialTabStrip), title).getParent()).performClick();
        waitFor(() -> shown(main, R.id.btnManageFriend) != null);
        return main;
    }

    private static void signIn(String playID) {
        NXPPrefCtl.getInstance(RuntimeEnvironment.getApplication()).getPref().edit()
                .putString("ACCESSTOKEN", "token").putString("playID", playID).commit();
    }

    // the screen of this class that the given one started last
    private static <T extends Activity> ActivityController<T> open(Activity from, Class<T> screen) {
        Intent intent = null;
        for (long end = System.currentTimeMillis() + WaitDeadline.MILLIS; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null; ) {
                intent = next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName()) ? next : intent;
            }
            if (intent != null) {
                return Robolectric.buildActivity(screen, intent).setup();
            }
        }
        throw new AssertionError("not opened: " + screen.getSimpleName());
    }

    private static View shown(Activity activity, int id) {
        return shown(activity.getWindow().getDecorView(), id);
    }

    // the shown view under root with this id
    private static View shown(View root, int id) {
        if (root.getId() == id && root.isShown()) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = shown(((ViewGroup) root).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    // the list's row that shows this text
    private static View item(View list, String text) {
        for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
            if (find(((ViewGroup) list).getChildAt(i), text) != null) {
                return ((ViewGroup) list).getChildAt(i);
            }
        }
        return null;
    }

    // the shown text view under root with this text
    private static View find(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + WaitDeadline.MILLIS;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }
}
