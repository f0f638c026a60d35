package kr.co.callalin.npaccount.eventkeys.providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.Pair;
import android.os.Bundle;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.callalin.core.android.NXPToyApplication;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.callalin.npaccount.eventkeys.core.NXPEventKeysKeyLoader;
import kr.co.callalin.npaccount.eventkeys.result.NXPEventKeysInfo;
import kr.co.callalin.npaccount.eventkeys.result.NXPEventKeysInfoResult;
import kr.co.callalin.npaccount.eventkeys.result.NXPMarketingToolInfo;

/** Marketing events through the providers the game's tool settings pick: each vendor gets its own key. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NXPToyApplication.class)
public class PnpaEventKeysProvidersTest {

    private static NXPEventKeysInfo key(String title, String fa, String adjust) {
        NXPEventKeysInfo info = new NXPEventKeysInfo();
        info.title = title;
        info.fAKey = fa;
        info.adjustKey = adjust;
        return info;
    }

    @Test
    public void eventsGoToFirebaseAndAdjustUnderTheirKeys() {
        NXPEventKeysInfoResult keys = new NXPEventKeysInfoResult();
        keys.result.eventKeys.add(key("LEVEL_UP", "fa_level", "adj_level"));
        keys.result.eventKeys.add(key("PURCHASE", "fa_purchase", "adj_purchase"));
        keys.result.eventKeys.add(key("FA_ONLY", "fa_only", null));
        NXPMarketingToolInfo tool = new NXPMarketingToolInfo();
        tool.useFA = true;
        tool.useAdjust = true;
        tool.adjustAppToken = "app-token";
        keys.result.marketingTool = tool;
        NXPEventKeysKeyLoader.getInstance().setEventKeys(keys);

        List<NXPEventKeysProvider> providers = NXPEventKeysProviders.getProviders(tool);
        assertEquals(2, providers.size());
        assertTrue(providers.get(0) instanceof NXPEventKeysFirebaseAnalytics);
        assertTrue(providers.get(1) instanceof NXPEventKeysAdjust);
        for (NXPEventKeysProvider provider : providers) {
            provider.initializeEventKeys(RuntimeEnvironment.getApplication());
        }
        assertEquals(AdjustConfig.ENVIRONMENT_PRODUCTION, Adjust.getEnvironment());

        Map<String, Object> level = new HashMap<>();
        level.put("stage", 3);
        level.put("ignored", new Object());
        Map<String, Object> purchase = new HashMap<>();
        purchase.put("value", "1.99");
        purchase.put("currency", "USD");
        purchase.put("item", "gem");
        for (NXPEventKeysProvider provider : providers) {
            provider.trackingEvent("LEVEL_UP", new HashMap<>(level));
            provider.trackingEvent("PURCHASE", new HashMap<>(purchase));
            provider.trackingEvent("FA_ONLY", null);
        }

        List<AdjustEvent> adjust = Adjust.getTrackedEvents();
        assertEquals(2, adjust.size());
        assertEquals("adj_level", adjust.get(0).eventToken);
        assertEquals("3", adjust.get(0).callbackParameters.get("stage"));
        assertFalse(adjust.get(0).callbackParameters.containsKey("ignored"));
        assertEquals("adj_purchase", adjust.get(1).eventToken);
        assertEquals(1.99, adjust.get(1).revenue, 0.0001);
        assertEquals("USD", adjust.get(1).currency);
        assertEquals("gem", adjust.get(1).callbackParameters.get("item"));

        List<Pair<String, Bundle>> fa = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).getLoggedEvents();
        assertEquals(3, fa.size());
        assertEquals("fa_level", fa.get(0).first);
        assertEquals(3, fa.get(0).second.getInt("stage"));
        assertEquals("fa_purchase", fa.get(1).first);
        assertEquals("fa_only", fa.get(2).first);
    }

    @Test
    public void aPurchaseWithoutParametersIsNotSent() {
        NXPEventKeysInfo purchase = key("PURCHASE", "fa_purchase", "adj_purchase");
        purchase.nxLogKey = "nx_purchase";
        NXPEventKeysInfoResult keys = new NXPEventKeysInfoResult();
        keys.result.eventKeys.add(purchase);
        NXPMarketingToolInfo tool = new NXPMarketingToolInfo();
        tool.useNxLog = true;
        tool.useFA = true;
        tool.useAdjust = true;
        tool.adjustAppToken = "app-token";
        keys.result.marketingTool = tool;
        NXPEventKeysKeyLoader.getInstance().setEventKeys(keys);
        int adjustBefore = Adjust.getTrackedEvents().size();
        int faBefore = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).getLoggedEvents().size();

        for (NXPEventKeysProvider provider : NXPEventKeysProviders.getProviders(tool)) {
            provider.initializeEventKeys(RuntimeEnvironment.getApplication());
            provider.trackingEvent("PURCHASE", null);
        }

        assertEquals(adjustBefore, Adjust.getTrackedEvents().size());
        assertEquals(faBefore, FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).getLoggedEvents().size());
    }

    @Test
    public void adjustFollowsTheNextScreenAfterTheFirstOneCloses() {
        NXPEventKeysInfoResult keys = new NXPEventKeysInfoResult();
        NXPMarketingToolInfo tool = new NXPMarketingToolInfo();
        tool.useAdjust = true;
        tool.adjustAppToken = "app-token";
        keys.result.marketingTool = tool;
        NXPEventKeysKeyLoader.getInstance().setEventKeys(keys);
        for (NXPEventKeysProvider provider : NXPEventKeysProviders.getProviders(tool)) {
            provider.initializeEventKeys(RuntimeEnvironment.getApplication());
        }

        Robolectric.buildActivity(Activity.class).setup().pause().stop().destroy();
        ActivityController<Activity> next = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(Adjust.isResumed());
        next.pause();
        assertFalse(Adjust.isResumed());
    }
}
