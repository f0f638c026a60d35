package com.callalin.nxplay.officialfriend;

import static com.callalin.Finger.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.callalin.WaitDeadline;
import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.custom.NXPFeedListView;
import com.callalin.nxplay.feed.NXPFeedDetailActivity;
import com.callalin.nxplay.feed.model.NXPFeedContentListEntity;
import com.callalin.nxplay.main.NXPOfficialFriendListActivity;
import com.callalin.nxplay.officialfriend.util.NXPOfficialFriendUtil;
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

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * An official friend's home shows the server's name, friend count and feed posts, its menus open their pages; an unknown one is
 * refused. Its loading dialog closes once the posts show, or once the posts page fails.
 */
@RunWith(RobolectricTestRunner.class)
public class AppOfficialFriendHomeTest {

    private NXPApiStubServer server;

    @Before
    public void setUp() throws Exception {
        server = new NXPApiStubServer(NXPNativeUtil.getCacheUDID(RuntimeEnvironment.getApplication()).getBytes(StandardCharsets.UTF_8));
        System.setProperty("nxplay.api.baseUrl", server.baseUrl());
        NXPPrefCtl.getInstance(RuntimeEnvironment.getApplication()).getPref().edit().putString("ACCESSTOKEN", "token").commit();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("nxplay.api.baseUrl");
    }

    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + WaitDeadline.MILLIS;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    // the view lies wholly inside the list's shown area
    private static boolean shownIn(View list, View v) {
        int[] at = new int[2], in = new int[2];
        if (v == null || !v.isShown()) {
            return false;
        }
        v.getLocationOnScreen(at);
        list.getLocationOnScreen(in);
        return at[1] >= in[1] && at[1] + v.getHeight() <= in[1] + list.getHeight();
    }

    private static NXPOfficialFriendHomeActivity open(String playID) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NXPOfficialFriendHomeActivity.class).putExtra("playID", playID);
        return Robolectric.buildActivity(NXPOfficialFriendHomeActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheFriendAndItsFeed() {
        NXPOfficialFriendHomeActivity a = open("off-3");
        waitFor(() -> a.mFeedData != null && a.mFeedData.size() == 2);
        assertEquals("Official 3", a.titleTextView.getText().toString());
        assertEquals("300", a.friendCountTextView.getText().toString());
        assertEquals(2, a.mFeedData.size());
        assertEquals("Game 3 news 3", ((NXPFeedContentListEntity) a.mFeedData.get(0)).getContentTitle());
        assertFalse(a.mNXPLoadingDialog.isShowing());
    }

    @Test
    public void postsShowUnderTheHeaderAndOpenByTheirTitle() {
        NXPOfficialFriendHomeActivity a = open("off-3");
        waitFor(() -> a.mFeedData != null && a.mFeedData.size() == 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // the user scrolls the header up until the first post's title shows
        NXPFeedListView list = a.mListMyFeed;
        for (int i = 0; i < 20 && !shownIn(list, list.findViewById(R.id.feedContentTitle)); i++) {
            list.scrollListBy(list.getHeight() / 4);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        TextView title = list.findViewById(R.id.feedContentTitle);
        assertTrue("the first post's title does not show", shownIn(list, title));
        assertEquals("Game 3 news 3", title.getText().toString());
        int[] post = new int[2], header = new int[2];
        title.getLocationOnScreen(post);
        a.mHeaderView.getLocationOnScreen(header);
        assertTrue("the header is not in the list above the post", a.mHeaderView.getParent() == list
                && header[1] + a.mHeaderView.getHeight() <= post[1]);

        title.performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(NXPFeedDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(((NXPFeedContentListEntity) a.mFeedData.get(0)).getObjectID(), started.getStringExtra("objectid"));
    }

    @Test
    public void aPostOpensByATapOnItsBody() {
        NXPOfficialFriendHomeActivity a = open("off-3");
        waitFor(() -> a.mFeedData != null && a.mFeedData.size() == 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        NXPFeedListView list = a.mListMyFeed;
        for (int i = 0; i < 20 && !shownIn(list, list.findViewById(R.id.feedContentDatetime)); i++) {
            list.scrollListBy(list.getHeight() / 4);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // the post's date, under its title, has no tap of its own: the post's body takes it
        tap(list.findViewById(R.id.feedContentDatetime));
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(NXPFeedDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(((NXPFeedContentListEntity) a.mFeedData.get(0)).getObjectID(), started.getStringExtra("objectid"));
    }

    @Test
    public void theFeedsEndAsksItsNextPageOnceEvenWhenTheAnswerIsSlow() throws Exception {
        NXPOfficialFriendHomeActivity a = open("off-3");
        waitFor(() -> a.mFeedData != null && a.mFeedData.size() == 2);
        // the stand-in holds the next page's answer while the user scrolls on at the list's end
        Field feeds = NXPApiStubServer.class.getDeclaredField("gameFeedAnswers");
        feeds.setAccessible(true);
        synchronized (feeds.get(server)) {
            for (int i = 0; i < 30; i++) {
                a.mListMyFeed.scrollListBy(a.mListMyFeed.getHeight() / 4);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
        }
        waitFor(() -> a.mFeedData.size() >= 3);
        a.mListMyFeed.scrollListBy(a.mListMyFeed.getHeight());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        StringBuilder titles = new StringBuilder();
        for (Object post : a.mFeedData) {
            titles.append(((NXPFeedContentListEntity) post).getContentTitle()).append('|');
        }
        assertEquals("Game 3 news 3|Game 3 news 2|Game 3 news 1|", titles.toString());
        assertEquals(2, server.requestCount("/svc/getFeedList.nx"));
    }

    @Test
    public void failedFeedPageShowsItsErrorRowAndClosesTheLoadingDialog() {
        // The official friend list screen keeps the friends; a home seen once keeps its version.
        Robolectric.buildActivity(NXPOfficialFriendListActivity.class).setup();
        waitFor(() -> NXPOfficialFriendUtil.getOfficialFriendInfoByPlayIDOnlyDB(RuntimeEnvironment.getApplication(), "off-3") != null);
        NXPOfficialFriendHomeActivity seen = open("off-3");
        waitFor(() -> seen.mFeedData != null && seen.mFeedData.size() == 2);

        // Offline, the kept home opens and its posts page fails.
        server.stop();
        NXPOfficialFriendHomeActivity a = open("off-3");
        waitFor(() -> a.mAdapter.mType == 3);
        assertEquals(3, a.mAdapter.mType);
        assertEquals("Official 3", a.titleTextView.getText().toString());
        assertFalse(a.mNXPLoadingDialog.isShowing());
    }

    @Test
    public void menuOpensItsPage() {
        NXPOfficialFriendHomeActivity a = open("off-3");
        waitFor(() -> a.menuLayout.getChildCount() > 0);
        assertFalse("More shows on a home of four menus", a.moreBtn.isShown());
        a.addMenuLayout.findViewById(R.id.menu_item2_layout).performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(NXPOfficialFriendHomeWebViewActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getStringExtra("linkurl").endsWith("/officialfriend/off-3/menu/2.html"));
        assertEquals("off-3", started.getStringExtra("playID"));
        assertEquals(View.INVISIBLE, a.addMenuLayout.findViewById(R.id.menu_item5_layout).getVisibility());
    }

    @Test
    public void unknownFriendShowsTheErrorAndCloses() {
        NXPOfficialFriendHomeActivity a = open("nobody");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof NXPAlertDialog);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof NXPAlertDialog && d.isShowing());
        ((NXPAlertDialog) d).confirmButton.performClick();
        assertTrue(a.isFinishing());
    }
}
