/*
 * Runs one mediation pass for UnifiedAdApi and relays the outcome back. The constructor makes one
 * banner view, one native ad and one native-simple ad that share the request's AdParam and all
 * report to this mediator. When an adapter is picked, its type selects a strategy, which drives
 * the matching object with the matching part of the UnifiedAdMutableParam. Success, error, click,
 * impression and state events from the processor are forwarded to UnifiedAdApi. An adapter of no
 * known kind is skipped in favour of the next one.
 */
package com.naver.gfpsdk;

import android.content.Context;

import androidx.annotation.NonNull;

import com.naver.ads.NasLogger;
import com.naver.gfpsdk.internal.AdCallResponse;
import com.naver.gfpsdk.internal.AdapterStateHolder;
import com.naver.gfpsdk.internal.BannerSupport;
import com.naver.gfpsdk.internal.ProductType;
import com.naver.gfpsdk.provider.GfpAdAdapter;
import com.naver.gfpsdk.provider.GfpBannerAdAdapter;
import com.naver.gfpsdk.provider.GfpNativeAdAdapter;
import com.naver.gfpsdk.provider.GfpNativeSimpleAdAdapter;
import com.naver.gfpsdk.provider.UnifiedAdMutableParam;

import java.util.Map;

public final class UnifiedAdMediator extends AdMediator implements AdapterProcessorListener {

    public static final String TAG = UnifiedAdMediator.class.getSimpleName();

    public final UnifiedAdApi unifiedAdApi;
    public final GfpBannerAdView bannerAdView;
    public final GfpNativeAdImpl nativeAdImpl;
    public final GfpNativeSimpleAdImpl nativeSimpleAdImpl;

    public UnifiedAdMediator(Context context,
                      AdParam adParam,
                      UnifiedAdApi unifiedAdApi) {
        super(context, adParam);
        this.unifiedAdApi = unifiedAdApi;

        // All three objects are built for every request whatever kinds the caller asked for; a
        // strategy is later handed whichever one matches the picked adapter.
        bannerAdView = new GfpBannerAdView(context, adParam, this);
        nativeAdImpl = new GfpNativeAdImpl(adParam, this);
        nativeSimpleAdImpl = new GfpNativeSimpleAdImpl(adParam, this);
    }

    @Override
    public ProductType getProductType() {
        // Returned for every mix of requested kinds, not only for banner requests.
        return ProductType.BANNER;
    }

    @Override
    public long getRequestTimeout() {
        // A positive caller timeout wins; 0 (the unset value) or a negative value falls back to
        // the SDK's unified-ad default.
        if (unifiedAdApi.getRequestTimeout() > 0) {
            return unifiedAdApi.getRequestTimeout();
        }
        return GfpSdk.getSdkProperties().getUnifiedAdRequestTimeout();
    }

    @Override
    public void onAdClicked() {
        unifiedAdApi.notifyAdClicked();
    }

    @Override
    public void onAdError(GfpError gfpError) {
        unifiedAdApi.notifyError(gfpError);
    }

    @Override
    public void onAdImpression() {
        unifiedAdApi.notifyAdImpression();
    }

    @Override
    public void onAdMetaChanged(Map<String, String> adMeta) {
        unifiedAdApi.notifyAdMetaChanged(adMeta);
    }

    @Override
    public void onAdMuted() {
        unifiedAdApi.notifyAdMuted();
    }

    @Override
    public void onAdSizeChanged(GfpBannerAdSize gfpBannerAdSize) {
        unifiedAdApi.notifyAdSizeChanged(gfpBannerAdSize);
    }

    @Override
    public void onCancelledAdCall() {
        unifiedAdApi.onCancelledAdCall();
    }

    @Override
    public void onChangedAdapterState(AdapterStateHolder.AdapterState adapterState) {
        // The base class handles the state first, and only then is UnifiedAdApi told.
        super.onChangedAdapterState(adapterState);
        unifiedAdApi.onMediationStateChanged(adapterState);
    }

    @Override
    public void onChangedMediationState(@NonNull AdapterStateHolder.AdapterState adapterState) {
        // The state is recorded in the inherited stateLogList before UnifiedAdApi is told, without
        // the base-class handling that adapter-state changes get.
        stateLogList.add(adapterState);
        unifiedAdApi.onMediationStateChanged(adapterState);
    }

    @Override
    public void onFailed(GfpError gfpError) {
        NasLogger.e(TAG, "onFailed: code[%d] subCode[%s] message[%s]", gfpError.getErrorCode(),
                gfpError.getErrorSubCode(),
                gfpError.getErrorMessage());
        unifiedAdApi.handleFailed(gfpError);
    }

    @Override
    public void onFailedToLogEvent(String endpoint, String errorMessage) {
        unifiedAdApi.onLogEventFailed(endpoint, errorMessage);
    }

    @Override
    public void onPickedAdapter(GfpAdAdapter gfpAdAdapter) {
        AdapterStrategy strategy = null;
        // The checks run in the order banner, native, native-simple, so an adapter that implements
        // more than one type gets the banner strategy. Each cast of mutableParam assumes the
        // request was started with a UnifiedAdMutableParam, as UnifiedAdApi.createMutableParam
        // supplies.
        if ((gfpAdAdapter instanceof GfpBannerAdAdapter)) {
            // Only banner adapters trigger this setup, which uses the mediator's context.
            BannerSupport.initialize(context);
            strategy = new BannerAdapterStrategy(
                    (GfpBannerAdAdapter) gfpAdAdapter,
                    ((UnifiedAdMutableParam) mutableParam).getBannerAdMutableParam(),
                    bannerAdView);
        } else if (gfpAdAdapter instanceof GfpNativeAdAdapter) {
            strategy = new NativeAdapterStrategy(
                    (GfpNativeAdAdapter) gfpAdAdapter,
                    ((UnifiedAdMutableParam) mutableParam).getNativeAdMutableParam(),
                    nativeAdImpl);
        } else if (gfpAdAdapter instanceof GfpNativeSimpleAdAdapter) {
            strategy = new NativeSimpleAdapterStrategy(
                    (GfpNativeSimpleAdAdapter) gfpAdAdapter,
                    ((UnifiedAdMutableParam) mutableParam).getNativeSimpleAdMutableParam(),
                    nativeSimpleAdImpl);
        }

        // An adapter of none of the three types is never started; mediation moves on to the next
        // adapter.
        if (strategy != null) {
            adapterProcessor.setAdapterStrategy(strategy);
            adapterProcessor.start();
        } else {
            processNextAdapter();
        }
    }

    @Override
    public void onReceivedAdCallResponse(AdCallResponse adCallResponse) {
        unifiedAdApi.onAdCallResponse(adCallResponse);
    }

    @Override
    public void onSuccessToLoad(GfpAd gfpAd) {
        // Base handling runs first. The loaded object is then routed by its type to the matching
        // UnifiedAdApi notifier, and an object of any other type is not reported.
        super.onSuccessToLoad(gfpAd);
        if (gfpAd instanceof GfpBannerAdView) {
            unifiedAdApi.notifyBannerAdLoaded((GfpBannerAdView) gfpAd);
        } else if (gfpAd instanceof GfpNativeAd) {
            unifiedAdApi.notifyNativeAdLoaded((GfpNativeAd) gfpAd);
        } else if (gfpAd instanceof GfpNativeSimpleAd) {
            unifiedAdApi.notifyNativeSimpleAdLoaded((GfpNativeSimpleAd) gfpAd);
        }
    }

    @Override
    public void onSuccessToLogEvent(String endpoint) {
        unifiedAdApi.onLogEventSucceeded(endpoint);
    }
}
