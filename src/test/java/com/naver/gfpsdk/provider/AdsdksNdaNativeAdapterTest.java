package com.naver.gfpsdk.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.naver.gfpsdk.AdParam;
import com.naver.gfpsdk.GfpError;
import com.naver.gfpsdk.GfpErrorType;
import com.naver.gfpsdk.GfpNativeAdOptions;
import com.naver.gfpsdk.internal.AdInfo;
import com.naver.gfpsdk.internal.AdResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsdksNdaNativeAdapterTest {

    private final List<String> events = new ArrayList<>();
    private NativeNormalApi loadedApi;
    private GfpError loadError;

    private final NativeAdapterListener listener = new NativeAdapterListener() {
        public void onAdLoaded(GfpNativeAdAdapter adapter, NativeNormalApi adNormal) {
            loadedApi = adNormal;
            events.add("loaded");
        }
        public void onAdImpression(GfpNativeAdAdapter adapter) { events.add("impression"); }
        public void onAdClicked(GfpNativeAdAdapter adapter) { events.add("clicked"); }
        public void onLoadError(GfpNativeAdAdapter adapter, GfpError error) { loadError = error; events.add("load error"); }
        public void onStartError(GfpNativeAdAdapter adapter, GfpError error) { events.add("start error"); }
        public void onAdMuted(GfpNativeAdAdapter adapter) { events.add("muted"); }
    };

    private void request(String markup) {
        AdParam adParam = new AdParam.Builder().setAdUnitId("unit-2").build();
        AdResponse ad = new AdResponse("NDA", "NATIVE", "NDA_NATIVE_NORMAL", new AdInfo(markup, null, 0L));
        NdaNativeNormalAdapter adapter = new NdaNativeNormalAdapter(RuntimeEnvironment.getApplication(), adParam, ad,
                new RecordingEventReporter(events), new Bundle());
        adapter.requestAd(new NativeAdMutableParam(new GfpNativeAdOptions.Builder().build(), null, null), listener);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void nativeAdLoadsItsAssets() {
        request("{\"title\":\"Spring sale\",\"body\":\"Half price\",\"callToAction\":\"Shop\"}");

        assertEquals(List.of("report loaded", "loaded"), events);
        assertTrue(loadedApi instanceof NdaNativeNormalApi);
        assertEquals("Spring sale", ((NdaNativeNormalApi) loadedApi).getTitle());
        assertEquals("Half price", ((NdaNativeNormalApi) loadedApi).getBody());
    }

    @Test
    public void nativeAdWithoutMarkupFailsToLoad() {
        request(null);

        assertEquals(List.of("report load error", "load error"), events);
        assertEquals(GfpErrorType.LOAD_ERROR, loadError.getErrorType());
        assertEquals("GFP_FAILED_TO_RESOLVE", loadError.getErrorSubCode());
    }
}
