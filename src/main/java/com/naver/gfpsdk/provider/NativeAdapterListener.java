package com.naver.gfpsdk.provider;

import com.naver.gfpsdk.GfpError;

/**
 * Told by a native ad adapter of its ad's load, impression, click, mute and errors.
 */
public interface NativeAdapterListener {

    void onAdLoaded(GfpNativeAdAdapter adapter, NativeNormalApi adNormal);

    void onAdImpression(GfpNativeAdAdapter adapter);

    void onAdClicked(GfpNativeAdAdapter adapter);

    void onLoadError(GfpNativeAdAdapter adapter, GfpError error);

    void onStartError(GfpNativeAdAdapter adapter, GfpError error);

    void onAdMuted(GfpNativeAdAdapter adapter);
}
