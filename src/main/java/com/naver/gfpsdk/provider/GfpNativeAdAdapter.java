/*
 * Turns a network's native ad callbacks into state logs, event reports and calls on a
 * NativeAdapterListener. requestAd stores the options, click handler, interest listener and
 * adapter listener, then starts the request. preRequestAd rejects the request if the options or
 * the listener are missing. Callbacks such as onPrepared, onAttached, onActiveView and
 * onTrackViewSuccess forward to final methods. These methods return early once isAlive() is false,
 * record a state, and usually send one event through eventReporter; load, click, viewable
 * impression and mute also notify the listener from getAdapterListener. After destroy drops the
 * listener, a later getAdapterListener call installs a no-op one instead of returning null.
 */
package com.naver.gfpsdk.provider;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.naver.ads.NasLogger;
import com.naver.ads.util.Validate;
import com.naver.gfpsdk.AdParam;
import com.naver.gfpsdk.EventTrackingStatType;
import com.naver.gfpsdk.GfpError;
import com.naver.gfpsdk.GfpNativeAdOptions;
import com.naver.gfpsdk.UserShowInterestListener;
import com.naver.gfpsdk.internal.AdResponse;
import com.naver.gfpsdk.internal.AutoPlayConfig;
import com.naver.gfpsdk.internal.CreativeType;
import com.naver.gfpsdk.internal.EventReportParams;
import com.naver.gfpsdk.internal.EventReporter;

/**
 * This class is an abstract class that serves as the default base class for the native ad adapters managed by the GFP SDK.
 *
 * <p><b>Note</b>: Do not create an instance of this class because it is an abstract class.
 */
public abstract class GfpNativeAdAdapter extends GfpAdAdapter implements NativeNormalApi.Callback {

    public static final String TAG = "GfpNativeAdAdapter";

    @SuppressWarnings("WeakerAccess")
    @VisibleForTesting
    public NativeAdapterListener adapterListener;

    /**
     * Set only by requestAd, so it is null until then, which preRequestAd rejects.
     */
    public GfpNativeAdOptions nativeAdOptions;

    @Nullable
    public UserShowInterestListener userShowInterestListener;

    @Override
    @Nullable
    public UserShowInterestListener getUserShowInterestListener() {
        return userShowInterestListener;
    }

    /**
     * Never null once the constructor finishes: it is either taken from the extra data or given a
     * default.
     */
    public AutoPlayConfig autoPlayConfig;

    public GfpNativeAdAdapter(Context context, AdParam adParam, AdResponse ad, EventReporter eventReporter,
                              Bundle mediationExtraData) {
        super(context, adParam, ad, eventReporter, mediationExtraData);
        // mediationExtraData must not be null, since containsKey is called on it. A key that is
        // present but holds null or a value of another type still leaves the field null, which the
        // next check replaces with a default.
        if (mediationExtraData.containsKey("video_auto_play_config")) {
            autoPlayConfig = mediationExtraData.getParcelable("video_auto_play_config");
        }
        if (autoPlayConfig == null) {
            autoPlayConfig = new AutoPlayConfig();
        }
    }

    /**
     * Called when the ad of the ad network SDK has been prepared.
     * Reports the load and delivers the ad to the adapter listener.
     *
     * @param adNormal NativeNormalApi that holds the loaded ad.
     */
    public final void adLoaded(@NonNull NativeNormalApi adNormal) {

        NasLogger.d(TAG, "adLoaded");

        // Once the adapter is not alive, the load is dropped entirely: no LOADED state, no ack
        // report and no onAdLoaded.
        if (!isAlive()) {
            return;
        }

        saveMajorStateLog("LOADED");

        // The ack impression carries the time from getAckImpressionTimeMillis and the ad call
        // response time read from extraParameters under adcall_response_time.
        eventReporter.reportAckImpression(new EventReportParams.Builder()
                .setEventTimeMillis(getAckImpressionTimeMillis())
                .setCreativeType(CreativeType.NATIVE)
                .setAdCallResponseTimeMillis(extraParameters.getLong("adcall_response_time"))
                .setStatType(EventTrackingStatType.NORMAL)
                .build());

        // The listener is called only after the report has been sent.
        getAdapterListener().onAdLoaded(this, adNormal);
    }

    @Override
    public void adLoadError(@NonNull GfpError error) {
        // Failures are reported and forwarded without an isAlive() check, so they still run after
        // destroy, when getAdapterListener supplies a no-op listener.
        eventReporter.reportLoadError(new EventReportParams.Builder()
                .setEventTimeMillis(getLoadErrorTimeMillis())
                .setError(error)
                .setAdCallResponseTimeMillis(extraParameters.getLong("adcall_response_time"))
                .build());
        getAdapterListener().onLoadError(this, error);
    }

    @Override
    public void adStartError(@NonNull GfpError error) {
        eventReporter.reportStartError(new EventReportParams.Builder()
                .setEventTimeMillis(getStartErrorTimeMillis())
                .setError(error)
                .setAdCallResponseTimeMillis(extraParameters.getLong("adcall_response_time"))
                .build());
        // Start failures follow the load-failure pattern but go to onStartError.
        getAdapterListener().onStartError(this, error);
    }

    @Override
    public void preRequestAd() {
        super.preRequestAd();
        // Both fields are normally set by requestAd; if either is still null, Validate rejects it
        // here.
        Validate.checkNotNull(nativeAdOptions, "Native ad options is null.");
        Validate.checkNotNull(adapterListener, "Adapter listener is null.");
    }

    @Override
    public void destroy() {
        super.destroy();
        // getAdapterListener replaces the nulled listener with a no-op rather than returning null,
        // so later callbacks no longer reach the caller.
        adapterListener = null;
    }

    @Override
    public void onAttached() {
        adAttached();
    }

    @VisibleForTesting
    public final void adAttached() {
        NasLogger.d(TAG, "adAttached");
        if (!isAlive()) {
            return;
        }
        saveStateLog("ATTACHED");
        
        // Attachment is only logged and reported; the listener is not told.
        eventReporter.reportAttached(new EventReportParams.Builder()
                .setCreativeType(CreativeType.NATIVE)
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
                .build());
        getAdapterListener().onAdClicked(this);
    }

    public final void adRenderedImpression() {
        NasLogger.d(TAG, "adRenderedImpression");
        if (!isAlive()) {
            return;
        }
        saveStateLog("OCCURRED_RENDERED_IMPRESSION");

        // The rendered impression is reported but not forwarded; onAdImpression fires only for the
        // viewable impression in adViewableImpression.
        eventReporter.reportRenderedImpression(new EventReportParams.Builder()
                .setCreativeType(CreativeType.NATIVE)
                .build());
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
                .build());

        // The listener's impression is tied to the viewable impression, so it fires once for each
        // onActiveView that passes the isAlive() check.
        getAdapterListener().onAdImpression(this);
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

    public final void trackViewSuccess(@NonNull View view) {
        NasLogger.d(TAG, "trackViewSuccess");
        if (!isAlive()) {
            return;
        }
        saveStateLog("TRACKED_VIEW");

        // The view observer is started only after a successful track; untrackView pauses it.
        startViewObserver(view);
    }

    @Override
    public void onStartTrackingView() {
        startTrackingView();
    }

    public final void startTrackingView() {
        NasLogger.d(TAG, "startTrackingView");
        if (!isAlive()) {
            return;
        }
        // Starting to track is recorded as the major RENDERED state, apart from the TRACKED_VIEW
        // state logged once tracking succeeds.
        saveMajorStateLog("RENDERED");
    }

    @Override
    public void onUntrackView() {
        untrackView();
    }

    public final void untrackView() {
        NasLogger.d(TAG, "untrackView");
        if (!isAlive()) {
            return;
        }
        // The observer is paused before UNTRACKED_VIEW is recorded.
        pauseViewObserver();
        saveStateLog("UNTRACKED_VIEW");
    }

    @Override
    public void onPrepared(@NonNull NativeNormalApi adNormal) {
        adLoaded(adNormal);
    }

    /**
     * Sets the NativeAdOptions object to the GfpNativeAdAdapter and requests the ad.
     *
     * @param adMutable    NativeAdMutableParam object with setting values.
     * @param adapterListener {@link NativeAdapterListener} for the extended NativeAdAdapters indicating a successful
     *                     or failed request.
     */
    public final void requestAd(@NonNull NativeAdMutableParam adMutable, @NonNull NativeAdapterListener adapterListener) {
        // All four fields are replaced on every call before internalRequestAd, so the request uses
        // the values from the latest call; clickHandler is a base-class field.
        this.nativeAdOptions = adMutable.getNativeAdOptions();
        this.clickHandler = adMutable.getClickHandler();
        this.userShowInterestListener = adMutable.getUserShowInterestListener();
        this.adapterListener = adapterListener;

        internalRequestAd();
    }

    public final NativeAdapterListener getAdapterListener() {
        if (adapterListener == null) {
            // A do-nothing listener stands in whenever none is set, for example before requestAd
            // or after destroy. It is stored, so later calls reuse it until requestAd sets a real
            // one.
            adapterListener = new NativeAdapterListener() {
                @Override
                public void onAdLoaded(GfpNativeAdAdapter adapter, NativeNormalApi adNormal) {
                }

                @Override
                public void onAdImpression(GfpNativeAdAdapter adapter) {
                }

                @Override
                public void onAdClicked(GfpNativeAdAdapter adapter) {
                }

                @Override
                public void onLoadError(GfpNativeAdAdapter adapter, GfpError error) {
                }

                @Override
                public void onStartError(GfpNativeAdAdapter adapter, GfpError error) {
                }

                @Override
                public void onAdMuted(GfpNativeAdAdapter adapter) {
                }
            };
        }
        return adapterListener;
    }

    public final void adMuted() {
        NasLogger.d(TAG, "adMuted");
        if (!isAlive()) {
            return;
        }
        saveStateLog("MUTED");
        // Mute is reported with the NATIVE creative type and then forwarded to onAdMuted.
        eventReporter.reportMuted(new EventReportParams.Builder().setCreativeType(CreativeType.NATIVE).build());
        getAdapterListener().onAdMuted(this);
    }
}
