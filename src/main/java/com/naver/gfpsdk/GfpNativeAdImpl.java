package com.naver.gfpsdk;

import com.naver.gfpsdk.provider.NativeNormalApi;

/**
 * The native ad of a unified request; the adapter's API is attached when it loads.
 */
final class GfpNativeAdImpl extends GfpNativeAd {

    private final AdParam adParam;
    private final AdMediator adMediator;
    private NativeNormalApi api;

    GfpNativeAdImpl(AdParam adParam, AdMediator adMediator) {
        this.adParam = adParam;
        this.adMediator = adMediator;
    }

    void setApi(NativeNormalApi api) {
        this.api = api;
    }
}
