package com.naver.gfpsdk.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.naver.gfpsdk.AdParam;
import com.naver.gfpsdk.GfpBannerAdOptions;
import com.naver.gfpsdk.GfpBannerAdSize;
import com.naver.gfpsdk.GfpError;
import com.naver.gfpsdk.GfpErrorType;
import com.naver.gfpsdk.internal.AdInfo;
import com.naver.gfpsdk.internal.AdResponse;
import com.naver.gfpsdk.internal.EventReporter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdsdksNdaBannerAdapterTest {

    private final List<String> events = new ArrayList<>();
    private GfpError loadError;
    private View loadedView;

    private final EventReporter reporter = new RecordingEventReporter(events);

    private final BannerAdapterListener listener = new BannerAdapterListener() {
        public void onAdLoaded(GfpBannerAdAdapter adapter, View view, GfpBannerAdSize adSize) {
            loadedView = view;
            events.add("loaded " + adSize.getWidth() + "x" + adSize.getHeight());
        }
        public void onAdClicked(GfpBannerAdAdapter adapter) { events.add("clicked"); }
        public void onAdImpression(GfpBannerAdAdapter adapter) { events.add("impression"); }
        public void onAdMuted(GfpBannerAdAdapter adapter) { events.add("muted"); }
        public void onAdSizeChanged(GfpBannerAdAdapter adapter, GfpBannerAdSize adSize) { events.add("resized"); }
        public void onAdMetaChanged(GfpBannerAdAdapter adapter, Map meta) { events.add("meta"); }
        public void onLoadError(GfpBannerAdAdapter adapter, GfpError error) { loadError = error; events.add("load error"); }
        public void onStartError(GfpBannerAdAdapter adapter, GfpError error) { events.add("start error"); }
    };

    private NdaBannerAdapter request(String markup) {
        AdParam adParam = new AdParam.Builder().setAdUnitId("unit-1").build();
        AdResponse ad = new AdResponse("NDA", "BANNER", "NDA_BANNER", new AdInfo(markup, new GfpBannerAdSize(320, 100), 0L));
        NdaBannerAdapter adapter = new NdaBannerAdapter(RuntimeEnvironment.getApplication(), adParam, ad, reporter, new Bundle());
        adapter.requestAd(new BannerAdMutableParam(new GfpBannerAdOptions(), null, null), listener);
        shadowOf(Looper.getMainLooper()).idle();
        return adapter;
    }

    @Test
    public void bannerWithMarkupLoadsAndReports() {
        NdaBannerAdapter adapter = request("<div>Spring sale</div>");

        assertEquals(List.of("report loaded", "loaded 320x100"), events);
        assertNotNull(loadedView);
        assertEquals("RENDERED", adapter.getState());
    }

    @Test
    public void bannerWithoutMarkupReportsNoFill() {
        request(null);

        assertEquals(List.of("report load error", "load error"), events);
        assertEquals(GfpErrorType.LOAD_NO_FILL_ERROR, loadError.getErrorType());
    }
}
