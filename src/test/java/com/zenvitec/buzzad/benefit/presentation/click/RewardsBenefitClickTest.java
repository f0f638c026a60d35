package com.zenvitec.buzzad.benefit.presentation.click;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;

import com.callalin.WaitDeadline;
import com.google.gson.Gson;
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase;
import com.zenvitec.buzzad.benefit.BuzzBenefitInternal;
import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore;
import com.zenvitec.buzzad.benefit.core.models.Ad;
import com.zenvitec.buzzad.benefit.core.models.UserProfileInternal;
import com.zenvitec.buzzad.benefit.presentation.common.CampaignInteractor;
import com.zenvitec.buzzad.benefit.presentation.common.DelayedRewardActivity;
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd;
import com.zenvitec.buzzad.benefit.presentation.reward.RewardEventListener;
import com.zenvitec.buzzad.browser.BuzzAdBrowserActivity;
import com.zenvitec.buzzbenefit.BuzzBenefitConfig;
import com.zenvitec.buzzbenefit.buzznative.BuzzRewardResult;
import com.zenvitec.lib.endpoint.ServerUrlSettings;
import com.zenvitec.server.RewardServer;
import com.zenvitec.server.ZenvitecStubServer;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A click through ClickStrategyFactory's strategy: resolve, landing, return, conversion check. */
@RunWith(RobolectricTestRunner.class)
public class RewardsBenefitClickTest {
    private ZenvitecStubServer stub;
    private RewardServer server;
    private Application app;
    private final List<String> events = new ArrayList<>();

    private final RewardEventListener listener = new RewardEventListener() {
        @Override public void onClicked() { events.add("clicked"); }
        @Override public void onRequested() { events.add("requested"); }
        @Override public void onSuccess() { events.add("success"); }
        @Override public void onFailure(BuzzRewardResult result) { events.add("failure " + result); }
    };

    @Before
    public void setUp() throws Exception {
        stub = new ZenvitecStubServer();
        server = new RewardServer(stub);
        app = RuntimeEnvironment.getApplication();
        java.lang.reflect.Field core = BuzzBenefitInternal.class.getDeclaredField("core");
        core.setAccessible(true);
        core.set(null, null);
        java.lang.reflect.Field base = BuzzAdBenefitBase.class.getDeclaredField("instance");
        base.setAccessible(true);
        base.set(null, null);
        ServerUrlSettings.setBaseUrl(server.url());
        boolean[] done = {false, false};
        BuzzBenefitInternal.init(app, new BuzzBenefitConfig.Builder("app7").build(), () -> {
            done[0] = true;
            return kotlin.Unit.INSTANCE;
        });
        awaitMain(() -> done[0]);
        BuzzBenefitInternal.updateUserProfileAndSession(
                new UserProfileInternal.Builder().userId("user-1").build(), result -> done[1] = true);
        awaitMain(() -> done[1]);
    }

    @After
    public void tearDown() {
        stub.close();
        ServerUrlSettings.setBaseUrl(null);
    }

    private void awaitMain(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + WaitDeadline.MILLIS;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(5); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
    }

    private Intent awaitStartedActivity() {
        Intent[] started = {null};
        awaitMain(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return started[0];
    }

    private NativeAd nativeAd(String creativeJson) {
        Ad ad = new Gson().fromJson("{\"id\":5,\"reward\":10,\"creative\":" + creativeJson + "}", Ad.class);
        return new NativeAd("unit-1", ad);
    }

    private void click(NativeAd nativeAd) {
        BuzzAdBenefitCore core = BuzzAdBenefitBase.getInstance().getCore();
        CampaignInteractor interactor = new CampaignInteractor(app, core.getCampaignEventDispatcher(),
                BuzzAdBenefitBase.getInstance().getLauncher());
        ClickStrategy strategy = new ClickStrategyFactory(app, core.getResolveClickUseCase(),
                core.getCampaignEventDispatcher(), interactor).create(nativeAd.getAd());
        strategy.execute(new ClickParams(app, nativeAd, new FrameLayout(app), "com.callalin.nxplay", listener, null));
    }

    @Test
    public void inAppLandingRewardsAfterConvertedReturn() throws Exception {
        click(nativeAd("{\"landing_type\":\"in_app\",\"resolve_url\":\"" + server.url() + "api/v3/resolve?campaign_id=5&unit_device_token=__unit_device_token__\"}"));
        Intent intent = awaitStartedActivity();
        assertEquals(BuzzAdBrowserActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(server.url() + "landing/5", intent.getDataString());

        ActivityController<BuzzAdBrowserActivity> browser =
                Robolectric.buildActivity(BuzzAdBrowserActivity.class, intent).setup();
        // The advertiser reports the user's return for this click, as its landing would.
        HttpURLConnection post = (HttpURLConnection) new URL(server.url() + "api/v3/defer/return?click_id=click-5-user-1").openConnection();
        post.setRequestMethod("POST");
        assertEquals(204, post.getResponseCode());
        browser.get().finish();
        browser.pause().stop().destroy();

        awaitMain(() -> events.size() == 2);
        assertEquals(List.of("requested", "success"), events);
    }

    @Test
    public void failedResolveFallsBackToClickUrlAndReportsUnlaunchedBrowser() {
        shadowOf(app).checkActivities(true);
        NativeAd ad = nativeAd("{\"landing_type\":\"browser\",\"resolve_url\":\"" + server.url()
                + "error/500/resolve\",\"click_url\":\"" + server.url() + "sdk/click/5\"}");
        click(ad);
        awaitMain(() -> events.size() == 2);
        // The legacy flow marks the click and tries the click address; no app opens it here.
        assertEquals(List.of("clicked", "failure BROWSER_NOT_LAUNCHED"), events);
        assertEquals(true, ad.isClicked());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void deferredAdWaitsOutTheDelayThenOpensTheResolvedLanding() {
        NativeAd ad = nativeAd("{\"landing_type\":\"browser\",\"resolve_url\":\"" + server.url()
                + "api/v3/resolve?campaign_id=6&unit_device_token=__unit_device_token__\"}");
        NativeAd deferred = new NativeAd("unit-1", new Gson().fromJson(
                "{\"id\":6,\"reward\":10,\"defer_postback\":{\"min_stay_seconds\":5},\"creative\":"
                        + new Gson().toJson(ad.getAd().getCreative()) + "}", Ad.class));
        click(deferred);
        Intent delay = awaitStartedActivity();
        assertEquals(DelayedRewardActivity.class.getName(), delay.getComponent().getClassName());
        assertEquals("5 seconds", delay.getStringExtra(DelayedRewardActivity.EXTRA_DELAY_TEXT));

        ActivityController<DelayedRewardActivity> screen = Robolectric.buildActivity(DelayedRewardActivity.class, delay).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent landing = awaitStartedActivity();
        assertEquals(Intent.ACTION_VIEW, landing.getAction());
        assertEquals(server.url() + "landing/6", landing.getDataString());
        assertEquals(true, screen.get().isFinishing());
    }
}
