package com.naver.gfpsdk.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.callalin.WaitDeadline;
import com.naver.gfpsdk.AdParam;
import com.naver.gfpsdk.GfpError;
import com.naver.gfpsdk.GfpErrorType;
import com.naver.gfpsdk.GfpRewardItem;
import com.naver.gfpsdk.GfpRewardedAdOptions;
import com.naver.gfpsdk.internal.AdInfo;
import com.naver.gfpsdk.internal.AdResponse;
import com.naver.gfpsdk.internal.provider.FullScreenAdReceiver;
import com.naver.gfpsdk.internal.provider.FullScreenOption;
import com.naver.gfpsdk.internal.provider.fullscreen.FullScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The NDA rewarded video adapter loads the VAST document of its ad response and plays it full screen. */
@RunWith(RobolectricTestRunner.class)
public class AdsdksNdaRewardedAdapterTest {

    private static final String VAST = "<VAST version=\"4.1\"><Ad id=\"r1\"><InLine>"
            + "<AdSystem>TestServer</AdSystem><AdTitle>Reward</AdTitle>"
            + "<Impression>https://t.test/imp</Impression>"
            + "<Creatives><Creative id=\"c1\"><Linear><Duration>00:00:15</Duration>"
            + "<MediaFiles><MediaFile delivery=\"progressive\" type=\"video/mp4\" width=\"640\" height=\"360\">"
            + "https://m.test/r.mp4</MediaFile></MediaFiles></Linear></Creative></Creatives>"
            + "</InLine></Ad></VAST>";

    private final List<String> events = new ArrayList<>();
    private GfpError loadError;

    private final RewardedAdapterListener listener = new RewardedAdapterListener() {
        public void onAdLoaded(GfpRewardedAdAdapter adapter) { events.add("loaded"); }
        public void onAdFailedToLoad(GfpRewardedAdAdapter adapter, GfpError error) { loadError = error; events.add("failed to load"); }
        public void onAdStarted(GfpRewardedAdAdapter adapter) { events.add("started"); }
        public void onAdFailedToShow(GfpRewardedAdAdapter adapter, GfpError error) { events.add("failed to show"); }
        public void onAdClicked(GfpRewardedAdAdapter adapter) { events.add("clicked"); }
        public void onAdCompleted(GfpRewardedAdAdapter adapter, GfpRewardItem item) { events.add("reward " + item.getType() + " " + item.getAmount()); }
        public void onAdClosed(GfpRewardedAdAdapter adapter) { events.add("closed"); }
    };

    private NdaRewardedAdapter request(String vastXml) throws InterruptedException {
        AdParam adParam = new AdParam.Builder().setAdUnitId("unit-r").build();
        AdInfo info = new AdInfo(null, null, 0L, vastXml, 0L, 5000L, 0L, null, null);
        AdResponse ad = new AdResponse("NDA", "VIDEO", "NDA_VIDEO", info);
        NdaRewardedAdapter adapter = new NdaRewardedAdapter(RuntimeEnvironment.getApplication(), adParam, ad,
                new RecordingEventReporter(events), new Bundle());
        adapter.requestAd(new GfpRewardedAdOptions(), listener);
        for (int i = 0; i < WaitDeadline.MILLIS / 10 && !adapter.isLoaded() && loadError == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return adapter;
    }

    @Test
    public void vastAdLoadsAndPlaysFullScreenUntilTheReward() throws Exception {
        NdaRewardedAdapter adapter = request(VAST);
        assertTrue(adapter.isLoaded());
        assertEquals(List.of("report loaded", "loaded"), events);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(adapter.showAd(host));
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(FullScreenActivity.class.getName(), started.getComponent().getClassName());

        // the full-screen screen reports on the adapter's channel: the adapter relays its events
        FullScreenOption option = started.getParcelableExtra("gfp_full_screen_option");
        String channel = option.getReceiveChannelId();
        events.clear();
        for (String event : new String[] {FullScreenAdReceiver.EVENT_START, FullScreenAdReceiver.EVENT_COMPLETED}) {
            FullScreenAdReceiver.send(host, channel, event);
        }
        FullScreenAdReceiver.send(host, "another-ad", FullScreenAdReceiver.EVENT_CLICKED);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("report rendered", "started", "report completed", "reward NDA 1"), events);
    }

    @Test
    public void malformedVastFailsTheLoad() throws Exception {
        NdaRewardedAdapter adapter = request("<VAST version=\"4.1\"><Ad id=\"r1\"><InLine>");
        assertFalse(adapter.isLoaded());
        assertEquals(List.of("report load error", "failed to load"), events);
        assertEquals(GfpErrorType.LOAD_ERROR, loadError.getErrorType());
    }
}
