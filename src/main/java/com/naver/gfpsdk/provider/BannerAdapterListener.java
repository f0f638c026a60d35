/*
 * Callbacks through which a GfpBannerAdAdapter reports its banner lifecycle to the layer that owns
 * it. GfpBannerAdAdapter guards most of these calls with isAlive or its state check.
 */
package com.naver.gfpsdk.provider;

import android.view.View;

import com.naver.gfpsdk.GfpBannerAdSize;
import com.naver.gfpsdk.GfpError;

import java.util.Map;

public interface BannerAdapterListener {

    void onAdLoaded(GfpBannerAdAdapter adapter, View view, GfpBannerAdSize adSize);

    void onAdClicked(GfpBannerAdAdapter adapter);

    /**
     * Fired from adViewableImpression, that is, once the active-view visibility rule is met, not
     * at the first visible pixel.
     */
    void onAdImpression(GfpBannerAdAdapter adapter);

    void onAdMuted(GfpBannerAdAdapter adapter);

    void onAdSizeChanged(GfpBannerAdAdapter adapter, GfpBannerAdSize adSize);

    void onAdMetaChanged(GfpBannerAdAdapter adapter, Map meta);

    void onLoadError(GfpBannerAdAdapter adapter, GfpError error);

    void onStartError(GfpBannerAdAdapter adapter, GfpError error);
}
