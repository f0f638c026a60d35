package com.callalin.nxplay.supersonic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.callalin.WaitDeadline;
import com.callalin.nxplay.R;
import com.callalin.nxplay.main.NXPMainActivity;
import com.callalin.nxplay.stub.NXPApiStubServer;
import com.callalin.nxplay.util.NXPNativeUtil;
import com.callalin.nxplay.util.NXPPrefCtl;
import com.zenvitec.buzzbenefit.benefithub.BuzzBenefitHubFragment;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** "More points" of the earn-daily screen opens the benefit hub: the stand-in's page of the user's points and its links. */
@RunWith(RobolectricTestRunner.class)
public class AppMorePointsHubTest {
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
        // The device is online: its network reaches the internet.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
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

    /** The earn-daily screen as the game tab opens it, its native ad shown. */
    private static ActivityController<NXPEarnDailyActivity> openEarnDaily() {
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
        return daily;
    }

    /** Taps "More points" and opens the screen it starts, the hub, with its first page. */
    private static BuzzBenefitHubActivity tapMorePoints(NXPEarnDailyActivity daily) {
        AppBonusMorePointsTest.tapWords(daily, "More points");
        Intent[] hub = {null};
        waitFor(() -> {
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && BuzzBenefitHubActivity.class.getName().equals(i.getComponent().getClassName())) hub[0] = i;
            }
            return hub[0] != null;
        });
        BuzzBenefitHubActivity activity = Robolectric.buildActivity(BuzzBenefitHubActivity.class, hub[0]).setup().get();
        waitFor(() -> !tabs(activity).isEmpty());
        return activity;
    }

    private static List<WebView> tabs(BuzzBenefitHubActivity hub) {
        FrameLayout container = hub.findViewById(com.zenvitec.buzzad.benefit.base.R.id.webViewContainer);
        List<WebView> tabs = new ArrayList<>();
        for (int i = 0; container != null && i < container.getChildCount(); i++) tabs.add((WebView) container.getChildAt(i));
        return tabs;
    }

    /** The page a tab loaded, as the server serves it (Robolectric's WebView neither fetches nor runs it). */
    private static String page(WebView tab) throws Exception {
        try (InputStream in = new URL(shadowOf(tab).getLastLoadedUrl()).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Clicks the page's link worded [text]: sends its message to the JavaScript interface the tab was given. */
    private static void clickLink(WebView tab, String html, String text) {
        Matcher link = Pattern.compile("<a [^>]*data-message=\"([^\"]*)\" onclick=\"window\\.zenvitecSdk\\.postMessage\\("
                + "this\\.getAttribute\\('data-message'\\)\\);[^\"]*\">" + Pattern.quote(text) + "</a>").matcher(html);
        assertTrue(html, link.find());
        String message = link.group(1).replace("&quot;", "\"").replace("&#39;", "'").replace("&lt;", "<").replace("&gt;", ">")
                .replace("&amp;", "&");
        ((BuzzBenefitHubFragment) shadowOf(tab).getJavascriptInterface("zenvitecSdk")).postMessage(message);
    }

    @Test
    public void morePointsShowsTheUsersPoints() throws Exception {
        ActivityController<NXPEarnDailyActivity> daily = openEarnDaily();
        // The user earns the native ad's reward (1 point): its landing, and back.
        daily.get().findViewById(R.id.custom_cta_layout).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_VIEW, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        daily.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        waitFor(() -> !rewardServer.checkedClicks.isEmpty());

        BuzzBenefitHubActivity hub = tapMorePoints(daily.get());
        String home = page(tabs(hub).get(0));
        assertTrue(home, home.contains("<h1>Points</h1>"));
        assertTrue(home, home.contains("Your points: 1<"));
    }

    @Test
    public void hubLinksOpenTheirPageAndClose() throws Exception {
        BuzzBenefitHubActivity hub = tapMorePoints(openEarnDaily().get());
        WebView first = tabs(hub).get(0);
        String home = page(first);

        clickLink(first, home, "Reward history");
        waitFor(() -> tabs(hub).size() == 2);
        assertEquals(2, tabs(hub).size());
        WebView historyTab = tabs(hub).get(1);
        String history = page(historyTab);
        assertTrue(history, history.contains("<h1>Reward history</h1>"));
        Matcher points = Pattern.compile("Your points: \\d+").matcher(home);
        assertTrue(home, points.find());
        assertTrue(history, history.contains(points.group()));

        // The history's close link closes its tab; the first page's leaves the hub.
        clickLink(historyTab, history, "Close");
        waitFor(() -> tabs(hub).size() == 1);
        assertEquals(1, tabs(hub).size());
        clickLink(first, home, "Close");
        waitFor(hub::isFinishing);
        assertTrue(hub.isFinishing());
    }
}
