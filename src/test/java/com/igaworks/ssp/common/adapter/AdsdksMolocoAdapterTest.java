package com.igaworks.ssp.common.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.igaworks.ssp.AdInfo;
import com.igaworks.ssp.AdRequest;
import com.igaworks.ssp.AdSize;
import com.igaworks.ssp.BannerEventListener;
import com.igaworks.ssp.MediationNetwork;
import com.igaworks.ssp.MediationSettings;
import com.igaworks.ssp.RewardVideoEventListener;
import com.igaworks.ssp.SspManager;
import com.igaworks.ssp.part.banner.AdPopcornSSPBannerAd;
import com.igaworks.ssp.part.video.AdPopcornSSPRewardVideoAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsdksMolocoAdapterTest {

    private final List<String> events = new ArrayList<>();
    private Application app;
    private MolocoAdapter adapter;

    @Before
    public void initialize() {
        app = RuntimeEnvironment.getApplication();
        adapter = new MolocoAdapter();
        adapter.setAPPlacementId("placement-1");
        adapter.initializeSDK(app, new MediationSettings().put("moloco_app_key", "app-key"), () -> events.add("init"));
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AdRequest request(String bidResponse) {
        AdInfo info = new AdInfo();
        info.getExtraParams().put("moloco_ad_unit_id", "unit-1");
        info.setBidResponse(bidResponse);
        info.getImpressionTrackingUrls().add("https://t.test/imp");
        AdRequest request = new AdRequest();
        request.getAdInfoList().add(info);
        return request;
    }

    @Test
    public void rewardVideoLoadsShowsAndRewards() {
        adapter.setRewardVideoMediationAdapterEventListener(new RewardVideoEventListener() {
            public void onLoadSuccess(int id) { events.add("loaded " + id); }
            public void onLoadFailed(int id, String message) { events.add("failed " + id); }
            public void onShowSuccess(int id) { events.add("shown " + id); }
            public void onShowFailed(int id) { events.add("show failed " + id); }
            public void onClosed() { events.add("closed"); }
            public void onClickAd() { events.add("clicked"); }
            public void onRewarded(int code, boolean completed) { events.add("rewarded " + code + " " + completed); }
        });

        adapter.loadRewardVideoAd(app, new AdPopcornSSPRewardVideoAd(app), request("bid-1"), false, 4);
        idle();
        adapter.showRewardVideoAd(app, null, false, 4);
        idle();

        assertEquals(List.of("init", "loaded 4", "shown 4",
                "rewarded " + MediationNetwork.MOLOCO.getCode() + " true", "closed"), events);
        assertTrue(SspManager.getInstance().getTracker().sent.contains("IMPRESSION https://t.test/imp"));
    }

    @Test
    public void bannerWithoutFillReportsLoadFailure() {
        adapter.setBannerMediationAdapterEventListener(new BannerEventListener() {
            public void onLoadAd() { events.add("loaded"); }
            public void onLoadFailed(int id, String message) { events.add("failed " + id); }
            public void onShowSuccess(int id) { events.add("shown " + id); }
            public void onShowFailed(int id) { events.add("show failed " + id); }
            public void onClicked() { events.add("clicked"); }
        });
        AdPopcornSSPBannerAd adSpace = new AdPopcornSSPBannerAd(app);

        adapter.startBannerAd(app, AdSize.BANNER_320x50, adSpace, request(""), false, 9);
        idle();

        assertEquals(List.of("init", "failed 9"), events);
        assertEquals(1, adSpace.getChildCount());
    }
}
