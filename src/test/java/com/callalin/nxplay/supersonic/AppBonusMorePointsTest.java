package com.callalin.nxplay.supersonic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.callalin.Finger;
import com.callalin.WaitDeadline;
import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.stub.NXPApiStubServer;
import com.callalin.nxplay.util.NXPNativeUtil;
import com.callalin.nxplay.util.NXPPrefCtl;
import com.zenvitec.buzzbenefit.benefithub.internal.BuzzBenefitHubActivity;
import com.zenvitec.lib.endpoint.ServerUrlSettings;
import com.zenvitec.server.RewardServer;
import com.zenvitec.server.ZenvitecStubServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/** "More points" of the bonus points screen: the feed unit's ads, preloaded from the rewards stand-in, open the hub; none, the error. */
@RunWith(RobolectricTestRunner.class)
public class AppBonusMorePointsTest {
    private static ZenvitecStubServer rewards;
    private static RewardServer rewardServer;
    private NXPApiStubServer server;

    @BeforeClass
    public static void startRewardsServer() throws Exception {
        rewards = new ZenvitecStubServer();
        rewardServer = new RewardServer(rewards);
        System.setProperty(ServerUrlSettings.BASE_URL_PROPERTY, rewards.baseUrl());
    }

    @AfterClass
    public static void stopRewardsServer() {
        rewards.close();
        System.clearProperty(ServerUrlSettings.BASE_URL_PROPERTY);
    }

    @Before
    public void setUp() throws Exception {
        rewardServer.emptyUnits.clear();
        server = new NXPApiStubServer(NXPNativeUtil.getCacheUDID(RuntimeEnvironment.getApplication()).getBytes(StandardCharsets.UTF_8));
        System.setProperty("nxplay.api.baseUrl", server.baseUrl());
        // A signed-in adult (the main screen stores the age).
        NXPPrefCtl pref = NXPPrefCtl.getInstance(RuntimeEnvironment.getApplication());
        pref.getPref().edit().putString("ACCESSTOKEN", "token").putString("playID", "player1").putInt("isUnderAge", 0)
                .putBoolean("nexonPlayServiceTermAgree", true).commit();
        pref.setNexonSN("12345");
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
            Thread.yield();
        }
    }

    /** Scrolls to the words [text] on [screen] and taps them: a touch down and up at their middle, given to the window. */
    static void tapWords(Activity screen, String text) {
        View root = screen.getWindow().getDecorView();
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View words = found.stream().filter(v -> v.isShown() && text.contentEquals(((TextView) v).getText())).findFirst().get();
        words.requestRectangleOnScreen(new Rect(0, 0, words.getWidth(), words.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        Rect at = new Rect();
        assertTrue(words.getGlobalVisibleRect(at));
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent touch = MotionEvent.obtain(now, now, action, at.exactCenterX(), at.exactCenterY(), 0);
            root.dispatchTouchEvent(touch);
            touch.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps Agree on the ad ID dialog that a bonus screen shows where the device gives no ad ID. */
    static void agreeToTheAdID() {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof NXPAdIDConfirmSupersonicDialog && ShadowDialog.getLatestDialog().isShowing());
        Finger.tap(ShadowDialog.getLatestDialog().findViewById(R.id.adIdSupersonicAgree));
    }

    /** The bonus screen, signed in, the ad ID agreed to and its native ad shown; "More points" tapped. */
    private static void tapMorePoints() {
        NXPSupersonicActivity bonus = Robolectric.buildActivity(NXPSupersonicActivity.class).setup().get();
        agreeToTheAdID();
        TextView adTitle = bonus.findViewById(R.id.ad_title_text);
        waitFor(() -> adTitle.getText().length() > 0);
        tapWords(bonus, "More points");
        agreeToTheAdID();
    }

    @Test
    public void morePointsOpensTheHub() {
        tapMorePoints();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent hub = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BuzzBenefitHubActivity.class.getName(), hub.getComponent().getClassName());
    }

    @Test
    public void morePointsWithNoAdsShowsTheError() {
        rewardServer.emptyUnits.add("YOUR_ZENVITEC_FEED_UNIT_ID");
        tapMorePoints();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof NXPAlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Something went wrong. Please try again.",
                ((NXPAlertDialog) ShadowDialog.getLatestDialog()).messageTextView.getText().toString());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
