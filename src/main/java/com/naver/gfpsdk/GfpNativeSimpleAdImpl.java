package com.naver.gfpsdk;

import com.naver.gfpsdk.provider.NativeSimpleApi;

/**
 * The native simple ad of a unified request; the adapter's API is attached when it loads.
 */
final class GfpNativeSimpleAdImpl extends GfpNativeSimpleAd {

    private final AdParam adParam;
    private final AdMediator adMediator;
    private NativeSimpleApi api;

    GfpNativeSimpleAdImpl(AdParam adParam, AdMediator adMediator) {
        this.adParam = adParam;
        this.adMediator = adMediator;
    }

    void setApi(NativeSimpleApi api) {
        this.api = api;
    }
}
