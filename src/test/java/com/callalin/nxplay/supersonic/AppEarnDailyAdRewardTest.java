package com.callalin.nxplay.supersonic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.callalin.WaitDeadline;
import com.callalin.nxplay.R;
import com.callalin.nxplay.main.NXPMainActivity;
import com.callalin.nxplay.pointhistory.NXPAllPointFragment;
import com.callalin.nxplay.pointhistory.NXPPlayPointHistoryActivity;
import com.callalin.nxplay.pointhistory.NXPPlayPointAdapter;
import com.callalin.nxplay.stub.NXPApiStubServer;
import com.callalin.nxplay.util.NXPNativeUtil;
import com.callalin.nxplay.util.NXPPrefCtl;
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
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The game tab's daily check-in: the native ad watched to its landing and back earns its reward in the point history. */
@RunWith(RobolectricTestRunner.class)
public class AppEarnDailyAdRewardTest {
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
        server = new NXPApiStubServer(NXPNativeUtil.getCacheUDID(RuntimeEnvironment.getApplication()).getBytes(StandardCharsets.UTF_8));
        System.setProperty("nxplay.api.baseUrl", server.baseUrl());
        NXPPrefCtl pref = NXPPrefCtl.getInstance(RuntimeEnvironment.getApplication());
        pref.getPref().edit().putString("ACCESSTOKEN", "token").putString("playID", "player1").putInt("OPTIMIZE_VERSION", 1)
                .putBoolean("nexonPlayServiceTermAgree", true).commit();
        pref.setNexonComID("comid");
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

    /** The newest entry of the point history screen's list. */
    private static String newestPointEntry() {
        NXPPlayPointHistoryActivity history = Robolectric.buildActivity(NXPPlayPointHistoryActivity.class).setup().get();
        NXPAllPointFragment all = null;
        for (Fragment f : history.getSupportFragmentManager().getFragments()) {
            if (f instanceof NXPAllPointFragment) all = (NXPAllPointFragment) f;
        }
        NXPPlayPointAdapter rows = all.getAllPointAdapter();
        waitFor(() -> rows.getItemCount() > 0);
        return rows.getItemCount() > 0 ? rows.getArrData().get(0).title : null;
    }

    @Test
    public void adWatchedToItsLandingEarnsItsReward() {
        ActivityController<NXPMainActivity> main = Robolectric.buildActivity(NXPMainActivity.class, new Intent()).setup();
        // the main screen's data tells the user's age: the rewards box is for adults
        waitFor(() -> main.get().getMGameTabFragment() != null && NXPPrefCtl.getInstance(main.get()).getPref().getInt("isUnderAge", 1) == 0);
        while (shadowOf(main.get()).getNextStartedActivity() != null) {
            // what the main screen opened on its own
        }
        main.get().getMGameTabFragment().btnDailyCharge.performClick();
        ActivityController<NXPEarnDailyActivity> daily = Robolectric.buildActivity(NXPEarnDailyActivity.class,
                shadowOf(main.get()).getNextStartedActivity()).setup();
        AppBonusMorePointsTest.agreeToTheAdID();
        TextView adTitle = daily.get().findViewById(R.id.ad_title_text);
        waitFor(() -> adTitle.getText().length() > 0);

        daily.get().findViewById(R.id.custom_cta_layout).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_VIEW, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        // The landing opens in the browser; the user comes back to the screen.
        daily.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        waitFor(() -> !rewardServer.checkedClicks.isEmpty());
        String[] newest = {null};
        waitFor(() -> "Ad reward".equals(newest[0] = newestPointEntry()));
        assertEquals("Ad reward", newest[0]);
    }
}
