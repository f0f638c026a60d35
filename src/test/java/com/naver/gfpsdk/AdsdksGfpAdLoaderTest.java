package com.naver.gfpsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.callalin.WaitDeadline;
import com.naver.gfpsdk.internal.AdCall;
import com.naver.gfpsdk.server.GfpAdServerStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdsdksGfpAdLoaderTest {

    private GfpAdServerStandIn server;
    private GfpBannerAdView loaded;
    private GfpError error;
    private GfpResponseInfo errorInfo;

    @Before
    public void startServer() throws Exception {
        server = GfpAdServerStandIn.start();
        AdCall.setBaseUrl(server.baseUrl());
    }

    @After
    public void stopServer() {
        server.close();
    }

    private GfpAdLoader load(String adUnitId) throws InterruptedException {
        GfpAdLoader loader = (GfpAdLoader) new GfpAdLoader.Builder(RuntimeEnvironment.getApplication(),
                new AdParam.Builder().setAdUnitId(adUnitId).build())
                .withBannerAd(new GfpBannerAdOptions(), view -> loaded = view)
                .withAdListener(new AdEventListener() {
                    @Override
                    public void onError(GfpError gfpError, GfpResponseInfo responseInfo) {
                        error = gfpError;
                        errorInfo = responseInfo;
                    }
                })
                .build();
        loader.loadAd();
        for (int i = 0; i < WaitDeadline.MILLIS / 10 && loaded == null && error == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return loader;
    }

    @Test
    public void bannerLoadsThroughTheNdaAdapterAndReportsToTheServer() throws Exception {
        load("banner");

        assertNull(error);
        assertNotNull(loaded);
        assertEquals(new GfpBannerAdSize(320, 100), loaded.getAdSize());
        assertTrue(loaded.getChildAt(0) instanceof WebView);
        assertEquals("req-banner", loaded.getResponseInfo().getRequestId());
        for (int i = 0; i < WaitDeadline.MILLIS / 10 && server.events().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("ackimp", server.events().get(0));
    }

    @Test
    public void adThatFailsToLoadPassesOnToTheNextAd() throws Exception {
        load("empty+banner");

        assertNull(error);
        assertNotNull(loaded);
    }

    @Test
    public void answerWithoutAdsReportsNoFill() throws Exception {
        load("nofill");

        assertNull(loaded);
        assertEquals(GfpErrorType.LOAD_NO_FILL_ERROR, error.getErrorType());
        assertEquals("req-nofill", errorInfo.getRequestId());
    }

    @Test
    public void serverErrorReportsALoadError() throws Exception {
        load("error");

        assertNull(loaded);
        assertEquals(GfpErrorType.LOAD_ERROR, error.getErrorType());
        assertEquals("GFP_AD_CALL_FAILED", error.getErrorSubCode());
    }
}
