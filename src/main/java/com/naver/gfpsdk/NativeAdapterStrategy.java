package com.naver.gfpsdk;

import com.naver.gfpsdk.internal.AdapterStateHolder;
import com.naver.gfpsdk.provider.GfpNativeAdAdapter;
import com.naver.gfpsdk.provider.NativeAdMutableParam;
import com.naver.gfpsdk.provider.NativeAdapterListener;
import com.naver.gfpsdk.provider.NativeNormalApi;

/**
 * Passes a native adapter's callbacks on to the processor listener; a loaded ad's API is attached
 * to the request's native ad.
 */
final class NativeAdapterStrategy extends AdapterStrategy implements NativeAdapterListener {

    private final NativeAdMutableParam mutableParam;
    private final GfpNativeAdImpl nativeAd;

    NativeAdapterStrategy(GfpNativeAdAdapter adapter, NativeAdMutableParam mutableParam, GfpNativeAdImpl nativeAd) {
        super(adapter);
        this.mutableParam = mutableParam;
        this.nativeAd = nativeAd;
    }

    @Override
    public void startRequest(AdapterProcessorListener adapterProcessorListener) {
        super.startRequest(adapterProcessorListener);
        ((GfpNativeAdAdapter) adapter).requestAd(mutableParam, this);
    }

    @Override
    public void onAdLoaded(GfpNativeAdAdapter adapter, NativeNormalApi adNormal) {
        nativeAd.setApi(adNormal);
        if (adapterProcessorListener != null) {
            adapterProcessorListener.onSuccessToLoad(nativeAd);
        }
    }

    @Override
    public void onAdImpression(GfpNativeAdAdapter adapter) {
        if (adapterProcessorListener != null) {
            adapterProcessorListener.onAdImpression();
        }
    }

    @Override
    public void onAdClicked(GfpNativeAdAdapter adapter) {
        if (adapterProcessorListener != null) {
            adapterProcessorListener.onAdClicked();
        }
    }

    @Override
    public void onLoadError(GfpNativeAdAdapter adapter, GfpError error) {
        if (adapterProcessorListener != null) {
            adapterProcessorListener.onFailedToLoad(error);
        }
    }

    @Override
    public void onStartError(GfpNativeAdAdapter adapter, GfpError error) {
        if (adapterProcessorListener != null) {
            adapterProcessorListener.onAdError(error);
        }
    }

    @Override
    public void onAdMuted(GfpNativeAdAdapter adapter) {
        if (adapterProcessorListener != null) {
            adapterProcessorListener.onAdMuted();
        }
    }

    @Override
    public void onChangedAdapterState(AdapterStateHolder.AdapterState adapterState) {
        if (adapterProcessorListener != null) {
            adapterProcessorListener.onChangedAdapterState(adapterState);
        }
    }
}
