package com.callalin.nxplay.feed;

import static com.callalin.Finger.find;
import static com.callalin.Finger.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.callalin.WaitDeadline;
import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.custom.NXPListAlertDialog;
import com.callalin.nxplay.feed.model.NXPFeedCommentEntity;
import com.callalin.nxplay.feed.model.NXPFeedContentEntity;
import com.callalin.nxplay.network.NXPAPIResult;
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
import java.util.function.BooleanSupplier;

/** A feed post opened by its id: a comment sent joins its list and the server's count and is listed when the post is reopened; deleted, it is gone; an error without a result keeps the server's error. */
@RunWith(RobolectricTestRunner.class)
public class AppFeedDetailTest {

    private NXPApiStubServer server;

    @Before
    public void setUp() throws Exception {
        server = new NXPApiStubServer(NXPNativeUtil.getCacheUDID(RuntimeEnvironment.getApplication()).getBytes(StandardCharsets.UTF_8));
        System.setProperty("nxplay.api.baseUrl", server.baseUrl());
        NXPPrefCtl pref = NXPPrefCtl.getInstance(RuntimeEnvironment.getApplication());
        pref.getPref().edit().putString("ACCESSTOKEN", "token").putString("playID", "player1").commit();
        pref.setNexonSN(String.valueOf(Math.abs((long) "player1".hashCode())));
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("nxplay.api.baseUrl");
        NXPPrefCtl.getInstance(RuntimeEnvironment.getApplication()).getPref().edit().clear().commit();
    }

    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + WaitDeadline.MILLIS;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static NXPFeedDetailActivity open(String objectID) {
        ShadowDialog.reset();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NXPFeedDetailActivity.class).putExtra("objectid", objectID);
        NXPFeedDetailActivity a = Robolectric.buildActivity(NXPFeedDetailActivity.class, intent).setup().get();
        waitFor(() -> a.mDetailAdapter != null || ShadowDialog.getLatestDialog() instanceof NXPAlertDialog);
        return a;
    }

    @Test
    public void commentSentIsListedThenGoneOnceDeleted() {
        NXPFeedDetailActivity a = open("off-2.3");
        assertEquals("Game 2 news 3", a.mFeedTitle.getText().toString());
        a.mCommentWriteText.setText("Nice update");
        a.mCommentWriteButton.performClick();
        waitFor(() -> a.mCommentList.size() == 1);
        NXPFeedDetailActivity again = open("off-2.3");
        assertEquals(1, again.mContentEntity.commentCount);
        assertEquals("Nice update", ((NXPFeedCommentEntity) again.mCommentList.get(0)).getContent());

        int at = a.mDetailAdapter.mContentItemCount + a.mDetailAdapter.mCommentHeaderItemCount;
        View row = a.mDetailAdapter.getView(at, null, a.mDetailListView);
        assertEquals("Nice update", ((android.widget.TextView) row.findViewById(R.id.commentDescription)).getText().toString());
        row.findViewById(R.id.viewContainer).performLongClick();
        NXPListAlertDialog menu = (NXPListAlertDialog) ShadowDialog.getLatestDialog();
        menu.listView.performItemClick(null, 0, 0);
        ((NXPAlertDialog) ShadowDialog.getLatestDialog()).positiveButton.performClick();
        waitFor(() -> a.mCommentList.isEmpty());
        assertTrue(a.mCommentList.isEmpty());
        assertEquals(0, open("off-2.3").mContentEntity.commentCount);
    }

    @Test
    public void unknownPostShowsTheErrorAndCloses() {
        NXPFeedDetailActivity a = open("off-2.9");
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof NXPAlertDialog && d.isShowing());
        ((NXPAlertDialog) d).confirmButton.performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void errorWithoutResultKeepsTheServersError() throws Exception {
        for (NXPAPIResult entity : new NXPAPIResult[]{new NXPFeedContentEntity(), new NXPFeedCommentEntity()}) {
            entity.parseResult("{\"errorCode\":7002,\"errorText\":\"no such post\",\"errorMessage\":\"\"}", "/svc/getFeedInfo.nx");
            assertEquals(7002, entity.errorCode);
            assertEquals("no such post", entity.errorText);
        }
    }

    @Test
    public void postsProfileLinkOpensItsOfficialFriendHome() {
        NXPFeedDetailActivity a = open("off-2.3");
        a.mViewContentHeader.findViewById(R.id.viewProfileLink).performClick();
        Intent home = shadowOf(a).getNextStartedActivity();
        assertEquals("com.callalin.nxplay.officialfriend.NXPOfficialFriendHomeActivity", home.getComponent().getClassName());
        assertEquals("off-2", home.getStringExtra("playID"));
    }

    @Test
    public void closeClosesThePost() {
        NXPFeedDetailActivity a = open("off-2.3");
        tap(find(a.getWindow().getDecorView(), "Close"));
        assertTrue(a.isFinishing());
    }
}
