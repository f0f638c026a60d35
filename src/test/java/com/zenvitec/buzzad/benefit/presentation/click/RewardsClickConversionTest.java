package com.zenvitec.buzzad.benefit.presentation.click;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.callalin.WaitDeadline;
import com.zenvitec.buzzad.benefit.BuzzBenefitInternal;
import com.zenvitec.buzzad.benefit.core.ad.CampaignEventDispatcher;
import com.zenvitec.buzzad.benefit.core.ad.EventRequestListener;
import com.zenvitec.buzzad.benefit.core.ad.reward.RewardError;
import com.zenvitec.buzzad.benefit.presentation.reward.RewardEventListener;
import com.zenvitec.buzzbenefit.BuzzBenefitConfig;
import com.zenvitec.buzzbenefit.buzznative.BuzzRewardResult;
import com.zenvitec.lib.endpoint.ServerUrlSettings;
import com.zenvitec.server.RewardServer;
import com.zenvitec.server.ZenvitecStubServer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The browser-close step of a click: the conversion check on the reward stand-in decides the outcome. */
@RunWith(RobolectricTestRunner.class)
public class RewardsClickConversionTest {
    private ZenvitecStubServer stub;
    private RewardServer server;
    private CampaignEventDispatcher dispatcher;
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
        java.lang.reflect.Field core = BuzzBenefitInternal.class.getDeclaredField("core");
        core.setAccessible(true);
        core.set(null, null);
        ServerUrlSettings.setBaseUrl(server.url());
        boolean[] done = {false};
        BuzzBenefitInternal.init(RuntimeEnvironment.getApplication(), new BuzzBenefitConfig.Builder("app7").build(), () -> {
            done[0] = true;
            return kotlin.Unit.INSTANCE;
        });
        awaitMain(() -> done[0]);
        dispatcher = BuzzBenefitInternal.getCore().getCampaignEventDispatcher();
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

    private void closeBrowser(String clickId) {
        new ConversionCheckBrowserCloseHandler(server.url() + "api/v3/conversion?click_id=" + clickId, dispatcher)
                .handle(new View(RuntimeEnvironment.getApplication()), listener);
        awaitMain(() -> events.size() == 2);
    }

    @Test
    public void conversionCheckRewardsOnlyAReturnedClick() {
        boolean[] returned = {false};
        dispatcher.requestDeferredReturn(server.url() + "api/v3/defer/return?click_id=c1", new EventRequestListener() {
            @Override public void onSuccess() { returned[0] = true; }
            @Override public void onFailure(RewardError rewardError) { throw new AssertionError(rewardError); }
        });
        awaitMain(() -> returned[0]);
        closeBrowser("c1");
        // The listener hears of the request before its result.
        assertEquals(List.of("requested", "success"), events);
    }

    @Test
    public void conversionCheckConflictIsAlreadyParticipated() {
        closeBrowser("never-returned");
        assertEquals(List.of("requested", "failure ALREADY_PARTICIPATED"), events);
    }
}
