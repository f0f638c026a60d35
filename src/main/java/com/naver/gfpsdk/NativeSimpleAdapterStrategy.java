/*
 * Adapts a native-simple ad adapter to the mediation pipeline. startRequest gives the adapter its
 * mutable param and makes this object the adapter's listener. Each adapter callback is then
 * relayed to the AdapterProcessorListener held by the base class. A successful load first attaches
 * the adapter's NativeSimpleApi to the shared GfpNativeSimpleAdImpl and then reports that object,
 * so the ad passed on already carries its API. Every relay is skipped while the listener is null.
 */
package com.naver.gfpsdk;

import androidx.annotation.NonNull;

import com.naver.gfpsdk.internal.AdapterStateHolder;
import com.naver.gfpsdk.provider.GfpNativeSimpleAdAdapter;
import com.naver.gfpsdk.provider.NativeSimpleAdMutableParam;
import com.naver.gfpsdk.provider.NativeSimpleAdapterListener;
import com.naver.gfpsdk.provider.NativeSimpleApi;

final class NativeSimpleAdapterStrategy extends AdapterStrategy implements NativeSimpleAdapterListener {
    /**
     * The options given unchanged to the adapter at startRequest; the mediator takes them from its
     * UnifiedAdMutableParam.
     */
    public final NativeSimpleAdMutableParam mutableParam;
    public final GfpNativeSimpleAdImpl nativeSimpleAd;

    public NativeSimpleAdapterStrategy(GfpNativeSimpleAdAdapter adapter,
                                NativeSimpleAdMutableParam mutableParam,
                                GfpNativeSimpleAdImpl nativeSimpleAd) {
        super(adapter);
        this.mutableParam = mutableParam;
        this.nativeSimpleAd = nativeSimpleAd;
    }

    @Override
    public void startRequest(final AdapterProcessorListener adapterProcessorListener) {
        // The base class gets the listener first, and only then is the adapter asked to load, with
        // this strategy as the target for its callbacks.
        super.startRequest(adapterProcessorListener);
        ((GfpNativeSimpleAdAdapter) adapter).requestAd(mutableParam, this);
    }

    @Override
    public void onAdClicked(@NonNull GfpNativeSimpleAdAdapter adapter) {
        if (adapterProcessorListener != null) {
            adapterProcessorListener.onAdClicked();
        }
    }

    @Override
    public void onAdImpression(@NonNull GfpNativeSimpleAdAdapter adapter) {
        if (adapterProcessorListener != null) {
            adapterProcessorListener.onAdImpression();
        }
    }

    @Override
    public void onAdLoaded(@NonNull GfpNativeSimpleAdAdapter adapter, @NonNull NativeSimpleApi nativeSimpleApi) {
        // The API is set before the success report, so the listener receives an ad whose API is
        // already in place.
        nativeSimpleAd.setApi(nativeSimpleApi);
        if (adapterProcessorListener != null) {
            adapterProcessorListener.onSuccessToLoad(nativeSimpleAd);
        }
    }

    @Override
    public void onAdMuted(@NonNull GfpNativeSimpleAdAdapter adapter) {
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

    @Override
    public void onLoadError(@NonNull GfpNativeSimpleAdAdapter adapter, @NonNull GfpError gfpError) {
        if (adapterProcessorListener != null) {
            adapterProcessorListener.onFailedToLoad(gfpError);
        }
    }

    @Override
    public void onStartError(@NonNull GfpNativeSimpleAdAdapter adapter, @NonNull GfpError gfpError) {
        if (adapterProcessorListener != null) {
            adapterProcessorListener.onAdError(gfpError);
        }
    }
}
