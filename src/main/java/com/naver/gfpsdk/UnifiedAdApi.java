/*
 * Collects the options, listeners and tracking features for one combined banner and native-simple
 * ad request, then runs that request through a UnifiedAdMediator. Callers pick ad kinds with
 * loadBannerAd or loadNativeSimpleAd. Each of these sets a flag bit, stores its options and
 * listener, and adds tracking events to featureSet. requestAd or requestAdWithParam then replaces
 * any earlier mediator and starts a new one with those features and a mutable param built from the
 * stored options. The mediator calls back into the notify and handle methods, which log and
 * forward to the event listener or the per-kind loaded listener, each skipped when null.
 */
package com.naver.gfpsdk;

import android.content.Context;

import androidx.annotation.Nullable;

import com.naver.ads.NasLogger;
import com.naver.ads.util.ClickHandler;
import com.naver.gfpsdk.internal.AdCallResponse;
import com.naver.gfpsdk.internal.AdapterStateHolder;
import com.naver.gfpsdk.internal.TrackingEventSets;
import com.naver.gfpsdk.provider.UnifiedAdMutableParam;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class UnifiedAdApi {

    public static final String TAG = UnifiedAdApi.class.getSimpleName();

    public final Context context;
    /**
     * Tracking-event names sent with each request. The set grows with each load call and nothing
     * here removes entries; repeated names are stored once.
     */
    public final Set<String> featureSet;
    public AdParam adParam;
    public GfpBannerAdOptions bannerAdOptions;
    public GfpNativeAdOptions nativeAdOptions;
    public GfpNativeSimpleAdOptions nativeSimpleAdOptions;
    public GfpBannerAd.OnBannerAdViewLoadedListener bannerAdLoadedListener;
    public GfpNativeSimpleAd.OnNativeSimpleAdLoadedListener nativeSimpleAdLoadedListener;
    // bit flags of the requested ad kinds
    public int flags;

    @Nullable
    public AdEventListener adEventListener;

    public AdCallResponse pendingCallResponse;
    public UnifiedAdMediator mediator;
    public ClickHandler clickHandler;

    /**
     * Zero until it is set; the mediator uses this value only when it is positive and otherwise
     * falls back to the SDK default.
     */
    public long requestTimeout;


    public UnifiedAdApi(Context context, AdParam adParam) {
        this.context = context;
        this.adParam = adParam;
        this.featureSet = new HashSet<>();
        // default feature
        this.flags = 1;
    }

    /**
     * True only when every bit of the mask is set: with flags 3 (1|2), hasFlag(2) is true but
     * hasFlag(6) is false because bit 4 is clear.
     */
    public boolean hasFlag(int flag) {
        return (flags & flag) == flag;
    }


    /**
     * Reached through the mediator's onFailed. It logs at debug level and passes the error on with
     * the current response info, which is null while no mediator exists.
     */
    public void handleFailed(GfpError gfpError) {
        NasLogger.d(TAG, "failedToLoad: code[%d] subCode[%s] message[%s]", gfpError.getErrorCode(),
                gfpError.getErrorSubCode(),
                gfpError.getErrorMessage());
        if (adEventListener != null) {
            adEventListener.onError(gfpError, getResponseInfo());
        }
    }

    public void onCancelledAdCall() {

    }

    public void onAdCallResponse(AdCallResponse adCallResponse) {

    }

    public void onMediationStateChanged(AdapterStateHolder.AdapterState adapterState) {

    }

    public void onLogEventSucceeded(String endpoint) {

    }

    public void onLogEventFailed(String endpoint, String errorMessage) {

    }


    public void notifyAdMuted() {
        NasLogger.d(TAG, "adMuted");
        if (adEventListener != null) {
            adEventListener.onAdMuted();
        }
    }

    /**
     * Destroys the current mediator but keeps the reference, so getResponseInfo still reads from
     * it until a new request replaces it.
     */
    public void stopMediation() {
        if (mediator != null) {
            mediator.destroy();
        }
    }

    /**
     * Any ad kind without options gets a default-built options object, so the param never holds
     * null options; the click handler is passed through even when it is null.
     */
    public UnifiedAdMutableParam createMutableParam() {
        return new UnifiedAdMutableParam(
                bannerAdOptions != null ? bannerAdOptions : new GfpBannerAdOptions.Builder().build(),
                nativeAdOptions != null ? nativeAdOptions : new GfpNativeAdOptions.Builder().build(),
                nativeSimpleAdOptions != null ? nativeSimpleAdOptions : new GfpNativeSimpleAdOptions.Builder().build(),
                clickHandler,
                null);
    }

    @Nullable
    public GfpResponseInfo getResponseInfo() {
        if (mediator != null) {
            return mediator.getResponseInfo();
        }
        return null;
    }

    public long getRequestTimeout() {
        return requestTimeout;
    }

    public void setAdEventListener(@Nullable AdEventListener adEventListener) {
        this.adEventListener = adEventListener;
    }

    public void loadBannerAd(GfpBannerAdOptions bannerAdOptions,
                             GfpBannerAd.OnBannerAdViewLoadedListener onBannerAdViewLoadedListener) {
        // Bit 2 marks a banner request; bit 1 is already set by the constructor.
        this.flags |= 2;
        this.bannerAdOptions = bannerAdOptions;
        this.bannerAdLoadedListener = onBannerAdViewLoadedListener;
        this.featureSet.addAll(TrackingEventSets.BANNER);
        // This reads flags as they stand at this call, so bit 4 must already be set for the
        // banner-with-native events to be added.
        if (hasFlag(4)) {
            this.featureSet.addAll(TrackingEventSets.BANNER_WITH_NATIVE);
        }
    }

    public void loadNativeSimpleAd(GfpNativeSimpleAdOptions nativeSimpleAdOptions,
                                   GfpNativeSimpleAd.OnNativeSimpleAdLoadedListener onNativeSimpleAdLoadedListener) {
        // Bit 8 marks a native-simple request.
        this.flags |= 8;
        this.nativeSimpleAdOptions = nativeSimpleAdOptions;
        this.nativeSimpleAdLoadedListener = onNativeSimpleAdLoadedListener;
        this.featureSet.addAll(TrackingEventSets.NATIVE_SIMPLE);
    }

    public void requestAd(GfpDedupeManager.AdCallListener adCallListener) {
        requestAdWithParam(adParam, adCallListener);
    }

    public void requestAdWithParam(AdParam adParam, @Nullable GfpDedupeManager.AdCallListener adCallListener) {
        // The order matters. The old mediator is destroyed, the pending response is cleared and
        // adParam is replaced before the new mediator is built from it. Options and features are
        // read at this point, so the load calls must come before the request.
        stopMediation();
        pendingCallResponse = null;
        this.adParam = adParam;
        mediator = new UnifiedAdMediator(context, this.adParam, this);
        mediator.requestAd(featureSet, createMutableParam());
    }

    public void notifyBannerAdLoaded(GfpBannerAdView bannerAdView) {
        NasLogger.d(TAG, "successToLoad, Banner");
        if (bannerAdLoadedListener != null) {
            bannerAdLoadedListener.onBannerAdViewLoaded(bannerAdView);
        }
    }

    public void notifyNativeAdLoaded(GfpNativeAd gfpNativeAd) {
        NasLogger.d(TAG, "successToLoad, Native");
    }

    public void notifyNativeSimpleAdLoaded(GfpNativeSimpleAd nativeSimpleAd) {
        NasLogger.d(TAG, "successToLoad, Native(Simple)");
        if (nativeSimpleAdLoadedListener != null) {
            nativeSimpleAdLoadedListener.onNativeSimpleAdLoaded(nativeSimpleAd);
        }
    }

    public void notifyAdImpression() {
        NasLogger.d(TAG, "adImpression");
        if (adEventListener != null) {
            adEventListener.onAdImpression();
        }
    }

    public void notifyAdClicked() {
        NasLogger.d(TAG, "adClicked");
        if (adEventListener != null) {
            adEventListener.onAdClicked();
        }
    }

    /**
     * Makes the same listener call as handleFailed but logs at error level; the mediator's
     * onAdError routes here.
     */
    public void notifyError(GfpError gfpError) {
        NasLogger.e(TAG, "adError: code[%d] subCode[%s] message[%s]", gfpError.getErrorCode(),
                gfpError.getErrorSubCode(),
                gfpError.getErrorMessage());
        if (adEventListener != null) {
            adEventListener.onError(gfpError, getResponseInfo());
        }
    }

    public void notifyAdMetaChanged(Map<String, String> meta) {
        NasLogger.d(TAG, "adMetaChanged");
        if (adEventListener != null) {
            adEventListener.onAdMetaChanged(meta);
        }
    }

    public void notifyAdSizeChanged(GfpBannerAdSize size) {
        NasLogger.d(TAG, "adSizeChanged");
        if (adEventListener != null) {
            adEventListener.onAdSizeChanged(size);
        }
    }
}
