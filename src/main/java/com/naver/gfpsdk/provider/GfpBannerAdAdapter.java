/*
 * Banner specialization of the adapter flow. requestAd stores the caller's listener, options,
 * click handler and interest listener, then starts the base request sequence. The concrete
 * subclass reports provider progress through methods such as adRequested, adLoaded and adClicked;
 * each of these checks isAlive, logs state, reports to the EventReporter and, in most cases,
 * forwards to the BannerAdapterListener. adLoaded moves straight through LOADED to RENDERED and
 * starts view observation, whose hooks become rendered and viewable impressions. Errors routed by
 * the base adError become load or start error reports plus listener callbacks.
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
import com.naver.gfpsdk.BannerViewLayoutType;
import com.naver.gfpsdk.EventTrackingStatType;
import com.naver.gfpsdk.GfpBannerAdOptions;
import com.naver.gfpsdk.GfpBannerAdSize;
import com.naver.gfpsdk.GfpError;
import com.naver.gfpsdk.GfpErrorType;
import com.naver.gfpsdk.HostParam;
import com.naver.gfpsdk.UserShowInterestListener;
import com.naver.gfpsdk.internal.AdResponse;
import com.naver.gfpsdk.internal.CreativeType;
import com.naver.gfpsdk.internal.EventParams;
import com.naver.gfpsdk.internal.EventReporter;

import java.util.Map;

public abstract class GfpBannerAdAdapter extends GfpAdAdapter {

    public static final String LOG_TAG = GfpBannerAdAdapter.class.getSimpleName();

    @Nullable public UserShowInterestListener userShowInterestListener;
    /**
     * Null before requestAd and after destroy. In those cases getAdapterListener puts a no-op
     * listener in its place.
     */
    @VisibleForTesting public BannerAdapterListener adapterListener;
    public GfpBannerAdOptions bannerAdOptions;
    public BannerViewLayoutType layoutType;
    public HostParam hostParam;

    public GfpBannerAdAdapter(Context context, AdParam adParam,
            AdResponse ad, EventReporter eventReporter, Bundle extraParameters) {
        super(context, adParam, ad, eventReporter, extraParameters);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Cleared after super.destroy has logged DESTROYED. Any later callback reaches the no-op
        // listener created by getAdapterListener.
        adapterListener = null;
    }

    public final void requestAd(@NonNull BannerAdMutableParam bannerAdMutableParam,
            @NonNull BannerAdapterListener bannerAdapterListener) {
        // Every field is assigned before internalRequestAd because preRequestAd validates
        // bannerAdOptions and adapterListener.
        adapterListener = bannerAdapterListener;
        bannerAdOptions = bannerAdMutableParam.getBannerAdOptions();
        clickHandler = bannerAdMutableParam.getClickHandler();
        userShowInterestListener = bannerAdMutableParam.getUserShowInterestListener();

        layoutType = bannerAdOptions.getBannerViewLayoutType();
        hostParam = bannerAdOptions.getHostParam();
        internalRequestAd();
    }

    public abstract GfpBannerAdSize getAdSize();

    public abstract View getAdView();

    @Override
    public void preRequestAd() {
        super.preRequestAd();
        Validate.checkNotNull(bannerAdOptions, "Banner ad options is null.");
        Validate.checkNotNull(adapterListener, "Adapter listener is null.");
    }

    /**
     * A subclass returns true when its provider reports the rendered impression itself.
     * onImpress1px then skips adRenderedImpression, so that impression is reported only when the
     * subclass calls it.
     */
    public boolean hasImpressionCallback() {
        return false;
    }

    /**
     * Returns true when the impression was reported and false once the adapter is destroyed. It
     * does not notify the listener; only the viewable impression does.
     */
    public boolean adRenderedImpression() {
        NasLogger.d(LOG_TAG, "adRenderedImpression");
        if (isAlive()) {
            saveStateLog("OCCURRED_RENDERED_IMPRESSION");
            eventReporter.reportRenderedImpression(new EventParams.Builder()
                    .setCreativeType(CreativeType.BANNER)
                    .setAdSize(getAdSize())
                    .build());
            return true;
        }
        return false;
    }

    /**
     * Driven by the active-view hook, and the only path that calls onAdImpression.
     */
    public boolean adViewableImpression() {
        NasLogger.d(LOG_TAG, "adViewableImpression");
        if (isAlive()) {
            saveStateLog("OCCURRED_VIEWABLE_IMPRESSION");
            eventReporter.reportViewableImpression(new EventParams.Builder()
                    .setCreativeType(CreativeType.BANNER)
                    .setAdSize(getAdSize())
                    .build());
            getAdapterListener().onAdImpression(this);
            return true;
        }
        return false;
    }

    @Override
    public void adLoadError(@NonNull GfpError error) {
        eventReporter.reportLoadError(new EventParams.Builder()
                .setElapsedTimeMillis(getLoadErrorTimeMillis())
                .setError(error)
                .setAdcallResponseTimeMillis(extraParameters.getLong(ADCALL_RES_TIME))
                .build());
        getAdapterListener().onLoadError(this, error);
    }

    @Override
    public void adStartError(@NonNull GfpError error) {
        eventReporter.reportStartError(new EventParams.Builder()
                .setElapsedTimeMillis(getStartErrorTimeMillis())
                .setError(error)
                .setAdcallResponseTimeMillis(extraParameters.getLong(ADCALL_RES_TIME))
                .build());
        getAdapterListener().onStartError(this, error);
    }

    /**
     * Overrides must call super to keep the MUTED log, the report and the listener call.
     */
    @CallSuper
    public void adMuted() {
        NasLogger.d(LOG_TAG, "adMuted");
        if (isAlive()) {
            saveStateLog("MUTED");
            eventReporter.reportAdMuted(new EventParams.Builder()
                    .setCreativeType(CreativeType.BANNER)
                    .setAdSize(getAdSize())
                    .build());
            getAdapterListener().onAdMuted(this);
        }
    }

    /**
     * Logs a minor state only; currentState stays REQUESTED.
     */
    public final void adRequested() {
        NasLogger.d(LOG_TAG, "adRequested");
        if (isAlive()) {
            saveStateLog("REQUESTED_TO_PROVIDER");
        }
    }

    public final void adLoaded() {
        NasLogger.d(LOG_TAG, "adLoaded");
        if (isAlive()) {
            // A missing view goes through adError while the state is still REQUESTED, so it is
            // reported as a load error and the timeout is stopped.
            if (getAdView() == null) {
                adError(GfpError.invoke(GfpErrorType.LOAD_NO_FILL_ERROR,
                        "GFP_NO_FILL",
                        "Banner ad view is null."));
                return;
            }

            // LOADED stops the timeout and stamps the load time; RENDERED then stamps the render
            // time that start errors measure from.
            saveMajorStateLog("LOADED");
            saveMajorStateLog("RENDERED");

            // Visibility tracking, and with it every impression, begins only after a successful
            // load.
            startViewObserver(getAdView());

            // Elapsed time here is the load time minus the request time.
            eventReporter.reportAdLoaded(new EventParams.Builder()
                    .setCreativeType(CreativeType.BANNER)
                    .setAdSize(getAdSize())
                    .setElapsedTimeMillis(getAckImpressionTimeMillis())
                    .setAdcallResponseTimeMillis(extraParameters.getLong(ADCALL_RES_TIME))
                    .setStatType(EventTrackingStatType.NORMAL)
                    .build());

            getAdapterListener().onAdLoaded(this, getAdView(), getAdSize());
        }
    }

    public final void adClicked() {
        NasLogger.d(LOG_TAG, "adClicked");
        if (isAlive()) {
            saveStateLog("CLICKED");
            eventReporter.reportAdClicked(new EventParams.Builder()
                    .setCreativeType(CreativeType.BANNER)
                    .setAdSize(getAdSize())
                    .build());
            getAdapterListener().onAdClicked(this);
        }
    }

    /**
     * This method and adMetaChanged only forward to the listener, with no state log or event
     * report.
     */
    public final void adSizeChanged() {
        NasLogger.d(LOG_TAG, "adSizeChanged");
        if (isAlive()) {
            getAdapterListener().onAdSizeChanged(this, getAdSize());
        }
    }

    public final void adMetaChanged(Map<String, String> meta) {
        NasLogger.d(LOG_TAG, "adMetaChanged");
        if (isAlive()) {
            getAdapterListener().onAdMetaChanged(this, meta);
        }
    }

    /**
     * Reports the attach event but does not notify the listener.
     */
    public final void adAttached() {
        NasLogger.d(LOG_TAG, "adAttached");
        if (isAlive()) {
            saveStateLog("ATTACHED");
            eventReporter.reportAdAttached(new EventParams.Builder()
                    .setCreativeType(CreativeType.BANNER)
                    .setAdSize(getAdSize())
                    .build());
        }
    }

    @Override
    @Nullable
    public UserShowInterestListener getUserShowInterestListener() {
        return userShowInterestListener;
    }

    /**
     * Creates a no-op listener when the field is null, so callers always get a non-null listener.
     */
    public final BannerAdapterListener getAdapterListener() {
        if (adapterListener == null) {
            adapterListener = new BannerAdapterListener() {
                @Override
                public void onAdLoaded(GfpBannerAdAdapter adapter, View view,
                        GfpBannerAdSize adSize) {
                }

                @Override
                public void onAdClicked(GfpBannerAdAdapter adapter) {
                }

                @Override
                public void onAdImpression(GfpBannerAdAdapter adapter) {
                }

                @Override
                public void onAdMuted(GfpBannerAdAdapter adapter) {
                }

                @Override
                public void onAdSizeChanged(GfpBannerAdAdapter adapter, GfpBannerAdSize adSize) {
                }

                @Override
                public void onAdMetaChanged(GfpBannerAdAdapter adapter, Map meta) {
                }

                @Override
                public void onLoadError(GfpBannerAdAdapter adapter, GfpError error) {
                }

                @Override
                public void onStartError(GfpBannerAdAdapter adapter, GfpError error) {
                }
            };
        }
        return adapterListener;
    }

    @Override
    public final void onActiveView() {
        adViewableImpression();
    }

    @Override
    public void onAttached() {
        adAttached();
    }

    @Override
    public final void onImpress1px() {
        // The first visible pixel counts as the rendered impression unless the provider supplies
        // its own.
        if (!hasImpressionCallback()) {
            adRenderedImpression();
        }
    }
}
