/*
 * Turns the callbacks of a simple native ad into state logs, event reports and calls on a
 * NativeSimpleAdapterListener. requestAd copies the simple ad options, click handler and interest
 * listener from a NativeSimpleAdMutableParam, stores the listener and starts the request.
 * preRequestAd rejects missing options or a missing listener. NativeSimpleApi.Callback methods
 * such as onPrepared, onAttached, onActiveView and onImpress1px forward to methods that return
 * early when isAlive() is false. Most reports also carry adResolveResult, which this class only
 * reads and clears, so whatever a subclass stores there travels with each event until destroy.
 */
package com.naver.gfpsdk.provider;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.naver.ads.NasLogger;
import com.naver.ads.util.Validate;
import com.naver.gfpsdk.AdParam;
import com.naver.gfpsdk.EventTrackingStatType;
import com.naver.gfpsdk.GfpError;
import com.naver.gfpsdk.GfpNativeSimpleAdOptions;
import com.naver.gfpsdk.UserShowInterestListener;
import com.naver.gfpsdk.internal.AdResponse;
import com.naver.gfpsdk.internal.CreativeType;
import com.naver.gfpsdk.internal.EventReportParams;
import com.naver.gfpsdk.internal.EventReporter;

public abstract class GfpNativeSimpleAdAdapter extends GfpAdAdapter implements
        NativeSimpleApi.Callback {

    public static final String TAG = "GfpNativeSimpleAdAdapter";

    @VisibleForTesting
    public NativeSimpleAdapterListener adapterListener;

    /**
     * Passed as-is to every report except the mute report. It stays null unless a subclass or test
     * assigns it, and destroy clears it.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    public NativeAdResolveResult adResolveResult;

    @Nullable
    public UserShowInterestListener userShowInterestListener;

    @Override
    @Nullable
    public UserShowInterestListener getUserShowInterestListener() {
        return userShowInterestListener;
    }

    /**
     * Set only by requestAd, so it is null until then, which preRequestAd rejects.
     */
    public GfpNativeSimpleAdOptions nativeSimpleAdOptions;

    public GfpNativeSimpleAdAdapter(Context context,
                                    AdParam adParam,
                                    AdResponse ad,
                                    EventReporter eventReporter,
                                    Bundle mediationExtraData) {
        // Only the base class handles the arguments; nothing is read from mediationExtraData here.
        super(context, adParam, ad, eventReporter, mediationExtraData);

    }

    public NativeSimpleAdapterListener getAdapterListener() {
        // Installs and keeps a no-op listener when none is set, for example after destroy, so
        // callback paths never dereference null. This getter is not final, so a subclass may
        // replace it.
        if (adapterListener == null) {
            this.adapterListener = new NativeSimpleAdapterListener() {
                @Override
                public void onAdLoaded(GfpNativeSimpleAdAdapter adapter, NativeSimpleApi adNativeSimple) {}

                @Override
                public void onAdImpression(GfpNativeSimpleAdAdapter adapter) {}

                @Override
                public void onAdClicked(GfpNativeSimpleAdAdapter adapter) {}

                @Override
                public void onLoadError(GfpNativeSimpleAdAdapter adapter, GfpError error) {}

                @Override
                public void onStartError(GfpNativeSimpleAdAdapter adapter, GfpError error) {}

                @Override
                public void onAdMuted(GfpNativeSimpleAdAdapter adapter) {}
            };
        }
        return adapterListener;
    }

    /**
     * Sets the NativeSimpleAdOptions object to the GfpNativeSimpleAdAdapter and requests the ad.
     *
     * @param adMutable    NativeSimpleAdMutableParam object with setting values.
     * @param adapterListener {@link NativeSimpleAdapterListener}.
     */
    public final void requestAd(@NonNull NativeSimpleAdMutableParam adMutable,
                   @NonNull NativeSimpleAdapterListener adapterListener) {
        // All four fields are replaced on every call before internalRequestAd, so the request uses
        // the values from the latest call.
        this.nativeSimpleAdOptions = adMutable.getNativeSimpleAdOptions();
        this.clickHandler = adMutable.getClickHandler();
        this.userShowInterestListener = adMutable.getUserShowInterestListener();
        this.adapterListener = adapterListener;

        internalRequestAd();
    }

    @CallSuper
    @Override
    public void preRequestAd() {
        super.preRequestAd();
        // If either field is still null here, Validate rejects it; both are normally filled by
        // requestAd.
        Validate.checkNotNull(nativeSimpleAdOptions, "Native simple ad options is null.");
        Validate.checkNotNull(adapterListener, "Adapter listener is null.");
    }

    /**
     * Called when the ad of the ad network SDK has been prepared.
     * Reports the load and delivers the ad to the adapter listener.
     */
    public final void adLoaded(@NonNull NativeSimpleApi adNativeSimple) {

        NasLogger.d(TAG, "adLoaded");

        // Once the adapter is not alive, the load is dropped: no LOADED state, no ack report and
        // no onAdLoaded.
        if (!isAlive()) {
            return;
        }

        saveMajorStateLog("LOADED");

        // The ack impression includes the resolve result along with the load time and the ad call
        // response time read from extraParameters. The listener then receives the same prepared ad
        // object.
        eventReporter.reportAckImpression(new EventReportParams.Builder()
                .setEventTimeMillis(getAckImpressionTimeMillis())
                .setCreativeType(CreativeType.NATIVE)
                .setAdCallResponseTimeMillis(extraParameters.getLong("adcall_response_time"))
                .setStatType(EventTrackingStatType.NORMAL)
                .setAdResolveResult(adResolveResult)
                .build());
        getAdapterListener().onAdLoaded(this, adNativeSimple);
    }

    @Override
    public void adLoadError(@NonNull GfpError error) {
        // There is no isAlive() check, so a load failure is reported even after destroy, when
        // adResolveResult is null and getAdapterListener supplies a no-op listener.
        eventReporter.reportLoadError(new EventReportParams.Builder()
                .setEventTimeMillis(getLoadErrorTimeMillis())
                .setAdResolveResult(adResolveResult)
                .setError(error)
                .setAdCallResponseTimeMillis(extraParameters.getLong("adcall_response_time"))
                .build());
        getAdapterListener().onLoadError(this, error);
    }

    @Override
    public void adStartError(@NonNull GfpError error) {
        eventReporter.reportStartError(new EventReportParams.Builder()
                .setEventTimeMillis(getStartErrorTimeMillis())
                .setAdResolveResult(adResolveResult)
                .setError(error)
                .setAdCallResponseTimeMillis(extraParameters.getLong("adcall_response_time"))
                .build());
        // Start failures follow the load-failure pattern but go to onStartError.
        getAdapterListener().onStartError(this, error);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Both references are dropped, so any report sent afterwards carries a null resolve
        // result.
        adapterListener = null;
        adResolveResult = null;
    }

    @Override
    public void onAttached() {
        adAttached();
    }

    @VisibleForTesting
    public void adAttached() {
        NasLogger.d(TAG, "adAttached");
        if (!isAlive()) {
            return;
        }
        saveStateLog("ATTACHED");

        // Attachment is only logged and reported; the listener is not told.
        eventReporter.reportAttached(new EventReportParams.Builder()
                .setCreativeType(CreativeType.NATIVE)
                .setAdResolveResult(adResolveResult)
                .build());
    }

    public final void adClicked() {
        NasLogger.d(TAG, "adClicked");
        if (!isAlive()) {
            return;
        }
        saveStateLog("CLICKED");

        eventReporter.reportClicked(new EventReportParams.Builder()
                .setCreativeType(CreativeType.NATIVE)
                .setAdResolveResult(adResolveResult)
                .build());
        getAdapterListener().onAdClicked(this);
    }

    public final void adMuted() {
        NasLogger.d(TAG, "adMuted");
        if (!isAlive()) {
            return;
        }
        saveStateLog("MUTED");

        // This is the one report sent without adResolveResult.
        eventReporter.reportMuted(new EventReportParams.Builder()
                .setCreativeType(CreativeType.NATIVE)
                .build());
        getAdapterListener().onAdMuted(this);
    }

    public final void adRequested() {
        NasLogger.d(TAG, "adRequested");
        if (!isAlive()) {
            return;
        }
        saveStateLog("REQUESTED_TO_PROVIDER");
    }

    @Override
    public void onApiError(@NonNull GfpError error) {
        // Logs the error's code, sub code and message, then passes the error to the base class's
        // adError.
        NasLogger.e(TAG, "onTrackViewFailed: code[%d] subCode[%s] message[%s]",
                error.getErrorCode(), error.getErrorSubCode(), error.getErrorMessage());

        adError(error);
    }

    /**
     * Called when the tracked view becomes viewable; treated as a viewable impression.
     *
     * <p><b>Note</b>: Do not override this method.
     */
    @Override
    public final void onActiveView() {
        adViewableImpression();
    }

    @VisibleForTesting
    public void adViewableImpression() {
        NasLogger.d(TAG, "adViewableImpression");
        if (!isAlive()) {
            return;
        }
        saveStateLog("OCCURRED_VIEWABLE_IMPRESSION");

        eventReporter.reportViewableImpression(new EventReportParams.Builder()
                .setCreativeType(CreativeType.NATIVE)
                .setAdResolveResult(adResolveResult)
                .build());
        // The listener's impression follows the viewable impression, not the first-pixel rendered
        // impression reported by adRenderedImpression.
        getAdapterListener().onAdImpression(this);
    }

    /**
     * Called when the first pixel of the tracked view has been rendered; treated as a rendered impression.
     *
     * <p><b>Note</b>: Do not override this method.
     */
    @Override
    public final void onImpress1px() {
        // The first-pixel signal only produces a rendered impression report; no listener method is
        // called for it.
        adRenderedImpression();
    }

    /**
     * Called when the view of the ad has been tracked successfully.
     * Starts observing the given view.
     *
     * @param view The view in which the ad is shown.
     */
    @Override
    public void onTrackViewSuccess(@NonNull View view) {
        trackViewSuccess(view);
    }

    public void trackViewSuccess(@NonNull View view) {
        NasLogger.d(TAG, "trackViewSuccess");
        if (!isAlive()) {
            return;
        }
        saveStateLog("TRACKED_VIEW");

        // The view observer is started only after a successful track; untrackView pauses it.
        startViewObserver(view);
    }

    /**
     * No method in this class calls it. It records the major RENDERED state, apart from the
     * TRACKED_VIEW state logged by trackViewSuccess.
     */
    public void startTrackingView() {
        NasLogger.d(TAG, "startTrackingView");
        if (!isAlive()) {
            return;
        }
        saveMajorStateLog("RENDERED");
    }

    @Override
    public void onUntrackView() {
        untrackView();
    }

    @VisibleForTesting
    public void untrackView() {
        NasLogger.d(TAG, "untrackView");
        if (!isAlive()) {
            return;
        }
        // The observer is paused before UNTRACKED_VIEW is recorded.
        pauseViewObserver();
        saveStateLog("UNTRACKED_VIEW");
    }

    @VisibleForTesting
    public void adRenderedImpression() {
        NasLogger.d(TAG, "adRenderedImpression");
        if (!isAlive()) {
            return;
        }
        saveStateLog("OCCURRED_RENDERED_IMPRESSION");

        eventReporter.reportRenderedImpression(new EventReportParams.Builder()
                .setCreativeType(CreativeType.NATIVE)
                .setAdResolveResult(adResolveResult)
                .build());
    }

    @Override
    public void onPrepared(@NonNull NativeSimpleApi adNativeSimple) {
        // Preparation by the network is treated as the load, which runs through adLoaded and its
        // isAlive() check.
        adLoaded(adNativeSimple);
    }


}
