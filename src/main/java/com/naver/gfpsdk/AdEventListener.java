package com.naver.gfpsdk;

import java.util.Map;

/**
 * Told of a loaded ad's events and of a request's errors, with what the mediation went through.
 */
public abstract class AdEventListener {

    public void onAdClicked() {
    }

    public void onAdImpression() {
    }

    public void onAdMuted() {
    }

    public void onAdMetaChanged(Map<String, String> meta) {
    }

    public void onAdSizeChanged(GfpBannerAdSize adSize) {
    }

    public abstract void onError(GfpError error, GfpResponseInfo responseInfo);
}
