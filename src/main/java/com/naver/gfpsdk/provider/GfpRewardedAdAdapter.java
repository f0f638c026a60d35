/*
 * Turns a rewarded ad's lifecycle into state logs, event reports and RewardedAdapterListener
 * calls, and tracks whether a loaded ad expired or was already shown. requestAd stores the options
 * and the listener before starting the request, and preRequestAd rejects either if null. After
 * adLoaded reports the load and notifies the listener, it arms expirationAction with
 * getExpirationDelay() unless that is -1; when the timer fires, it sets the expired flag. showAd
 * records attachment and refuses any repeat show with a rendering error; on the first show it
 * stops the timer and sets showAdCalled. destroy and stopAllAction also stop the timer, and event
 * reports use the creative type parsed from the ad response.
 */
package com.naver.gfpsdk.provider;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.naver.ads.NasLogger;
import com.naver.ads.util.OneTimeAction;
import com.naver.ads.util.Validate;
import com.naver.gfpsdk.AdParam;
import com.naver.gfpsdk.EventTrackingStatType;
import com.naver.gfpsdk.GfpError;
import com.naver.gfpsdk.GfpErrorType;
import com.naver.gfpsdk.GfpRewardItem;
import com.naver.gfpsdk.GfpRewardedAdOptions;
import com.naver.gfpsdk.internal.AdResponse;
import com.naver.gfpsdk.internal.CreativeType;
import com.naver.gfpsdk.internal.EventReportParams;
import com.naver.gfpsdk.internal.EventReporter;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * This class is an abstract class that serves as the default base class for the rewarded ad adapters
 * managed by the GFP SDK.
 *
 * <p><b>Note</b>: Do not create an instance of this class because it is an abstract class. For
 * details, see the method description in this class.
 *
 */
public abstract class GfpRewardedAdAdapter extends GfpAdAdapter {

    public static final String TAG = "GfpRewardedAdAdapter";

    /**
     * adLoaded compares getExpirationDelay() against the same value, -1, to skip the expiration
     * timer.
     */
    public static final Long INVALID_EXPIRE_TIME = -1L;

    /**
     * Same Long object as INVALID_EXPIRE_TIME, so both are -1.
     */
    public static final Long INVALID_ELAPSED_TIME = INVALID_EXPIRE_TIME;
    /**
     * Set by the expiration task in adLoaded or by adExpired; nothing in this class resets it to
     * false.
     */
    public final AtomicBoolean expired = new AtomicBoolean(false);
    /**
     * Set to true by the first showAd; nothing in this class clears it, so every later showAd is
     * refused.
     */
    public AtomicBoolean showAdCalled = new AtomicBoolean(false);

    public GfpRewardedAdOptions rewardedAdOptions;

    @VisibleForTesting
    public RewardedAdapterListener adapterListener;

    public GfpRewardedAdAdapter(Context context, AdParam adParam, AdResponse ad,
                                EventReporter eventReporter,
                                Bundle mediationExtraData) {
        super(context, adParam, ad, eventReporter, mediationExtraData);
    }

    /**
     * Must not return null, since adLoaded calls longValue() on it. Returning -1 disables
     * expiration; any other value is passed unchanged to expirationAction.start and printed in the
     * expiry log.
     */
    public abstract Long getExpirationDelay();

    /** Whether the ad is loaded and ready to be shown. */
    public abstract boolean isLoaded();

    /**
     * Built on a main-looper Handler, so the expiration task runs on the main thread. destroy,
     * stopAllAction and the first successful showAd stop it.
     */
    @VisibleForTesting
    public final OneTimeAction expirationAction = new OneTimeAction(new Handler(Looper.getMainLooper()));

    /**
     * Requests the ad with the given adapter listener.
     *
     * @param rewardedAdOptions    GfpRewardedAdOptions object with setting values.
     * @param adapterListener {@link RewardedAdapterListener} for the extended GfpRewardedAdAdapters
     *                         indicating a successful or failed request.
     */
    public final void requestAd(@NonNull GfpRewardedAdOptions rewardedAdOptions,
                   @NonNull RewardedAdapterListener adapterListener) {
        this.adapterListener = adapterListener;
        // The options are stored with the listener before the request: preRequestAd checks both.
        this.rewardedAdOptions = rewardedAdOptions;
        internalRequestAd();
    }

    @Override
    @CallSuper
    public void preRequestAd() {
        super.preRequestAd();
        Validate.checkNotNull(rewardedAdOptions, "Rewarded ad options is null.");
        Validate.checkNotNull(adapterListener, "Adapter listener is null.");
    }

    /**
     * Called when the ad network SDK fails to load an ad.
     *
     * @param error Cause of the load failure
     */
    @Override
    public void adLoadError(@NonNull GfpError error) {

        eventReporter.reportLoadError(new EventReportParams.Builder()
                .setEventTimeMillis(getLoadErrorTimeMillis())
                .setError(error)
                .setAdCallResponseTimeMillis(extraParameters.getLong("adcall_response_time"))
                .build());
        // Load failures skip the isAlive() check and go to onAdFailedToLoad, through the no-op
        // listener if destroy already ran.
        getAdapterListener().onAdFailedToLoad(this, error);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Stopping the timer here keeps the expiration task from running after destroy.
        expirationAction.stop();
        adapterListener = null;
    }

    public final void adAttached() {
        NasLogger.d(TAG, "adAttached");
        if (!isAlive()) {
            return;
        }

        // Attachment records both ATTACHED and the major RENDERED state. showAd calls this on
        // every invocation, refused ones included.
        saveStateLog("ATTACHED");
        saveMajorStateLog("RENDERED");

        eventReporter.reportAttached(new EventReportParams.Builder()
                .setCreativeType(getCreativeType())
                .build());
    }

    /**
     * Called when the rewarded ad is clicked.
     */
    public final void adClicked() {
        NasLogger.d(TAG, "adClicked");
        if (!isAlive()) {
            return;
        }
        saveStateLog("CLICKED");

        eventReporter.reportClicked(new EventReportParams.Builder()
                .setCreativeType(getCreativeType())
                .build());
        getAdapterListener().onAdClicked(this);
    }

    /**
     * Called when the rewarded ad is closed.
     *
     * @param elapsedTime Elapsed time reported with the close event.
     */
    public final void adClosed(Long elapsedTime) {
        NasLogger.d(TAG, "adClosed");
        if (!isAlive()) {
            return;
        }
        saveStateLog("CLOSED");

        // elapsedTime is passed to the report unchanged.
        eventReporter.reportClosed(new EventReportParams.Builder()
                .setCreativeType(getCreativeType())
                .setElapsedTime(elapsedTime)
                .build());
        getAdapterListener().onAdClosed(this);
    }

    /**
     * Called when the user has earned the reward.
     *
     * @param rewardItem Reward object that the user can earn with successful watching.
     */
    public final void adCompleted(@NonNull GfpRewardItem rewardItem) {
        // The reward is logged before the isAlive() check, so rewardItem must be non-null even
        // when the event is then dropped.
        NasLogger.d(TAG, "adCompleted: type[%s], amount[%d]", rewardItem.getType(),
                rewardItem.getAmount());
        if (!isAlive()) {
            return;
        }
        saveStateLog("COMPLETED");

        eventReporter.reportCompleted(new EventReportParams.Builder()
                .setCreativeType(getCreativeType())
                .build());
        // The same reward item goes to onAdCompleted after the completed event is reported.
        getAdapterListener().onAdCompleted(this, rewardItem);
    }

    @CallSuper
    public void adExpired() {
        // Subclasses that override this must call super so the expired flag is still set.
        expired.set(true);
    }

    public final RewardedAdapterListener getAdapterListener() {
        if (adapterListener == null) {
            // A do-nothing listener stands in when none is set, for example after destroy. It is
            // stored and reused until requestAd sets a real one.
            this.adapterListener = new RewardedAdapterListener() {
                @Override
                public void onAdLoaded(GfpRewardedAdAdapter adapter) {
                }

                @Override
                public void onAdFailedToLoad(GfpRewardedAdAdapter adapter, GfpError error) {
                }

                @Override
                public void onAdStarted(GfpRewardedAdAdapter adapter) {
                }

                @Override
                public void onAdFailedToShow(GfpRewardedAdAdapter adapter, GfpError error) {
                }

                @Override
                public void onAdClicked(GfpRewardedAdAdapter adapter) {
                }

                @Override
                public void onAdCompleted(GfpRewardedAdAdapter adapter, GfpRewardItem rewardItem) {
                }

                @Override
                public void onAdClosed(GfpRewardedAdAdapter adapter) {
                }
            };
        }
        return adapterListener;
    }

    /**
     * Called when the ad has been requested from the provider.
     */
    public final void adRequested() {
        NasLogger.d(TAG, "adRequested");
        if (!isAlive()) {
            return;
        }
        saveStateLog("REQUESTED_TO_PROVIDER");
    }

    public final void adLoaded() {
        NasLogger.d(TAG, "adLoaded");

        if (!isAlive()) {
            return;
        }

        saveMajorStateLog("LOADED");

        eventReporter.reportAckImpression(new EventReportParams.Builder()
                .setEventTimeMillis(getAckImpressionTimeMillis())
                .setCreativeType(getCreativeType())
                .setAdCallResponseTimeMillis(extraParameters.getLong("adcall_response_time"))
                .setStatType(EventTrackingStatType.NORMAL)
                .build());

        // The listener hears about the load before the timer starts, so the delay counts from
        // after onAdLoaded returns.
        getAdapterListener().onAdLoaded(this);

        // Marks the ad as expired if it is not shown within the expiration delay.
        if (getExpirationDelay().longValue() != -1L) {
            // Example: a delay of -1 skips this block. Any other value arms a one-shot task that
            // only logs and sets expired; it does not notify the listener or call adExpired.
            expirationAction.start(getExpirationDelay(), () -> {
                NasLogger.d(TAG, String.format(Locale.US,
                        "%s expired since it was not shown within %d seconds of it being loaded.",
                        this.getClass().getSimpleName(),
                        getExpirationDelay())
                );
                expired.set(true);
            });
        }
    }

    @Override
    public void adStartError(@NonNull GfpError error) {
        eventReporter.reportStartError(new EventReportParams.Builder()
                .setEventTimeMillis(getStartErrorTimeMillis())
                .setError(error)
                .setAdCallResponseTimeMillis(extraParameters.getLong("adcall_response_time"))
                .build());
        // Start failures are reported without an isAlive() check and go to onAdFailedToShow.
        getAdapterListener().onAdFailedToShow(this, error);
    }

    public final void adStarted() {
        NasLogger.d(TAG, "adStarted");
        if (!isAlive()) {
            return;
        }
        // Starting playback counts as the rendered impression, and it is the only event that
        // triggers onAdStarted.
        saveStateLog("OCCURRED_RENDERED_IMPRESSION");
        eventReporter.reportRenderedImpression(new EventReportParams.Builder()
                .setCreativeType(getCreativeType())
                .build());
        getAdapterListener().onAdStarted(this);
    }

    public final void adViewableImpression() {
        NasLogger.d(TAG, "adViewableImpression");
        if (!isAlive()) {
            return;
        }
        saveStateLog("OCCURRED_VIEWABLE_IMPRESSION");
        // The viewable impression is reported but not forwarded to the listener.
        eventReporter.reportViewableImpression(new EventReportParams.Builder()
                .setCreativeType(getCreativeType())
                .build());
    }

    public CreativeType getCreativeType() {
        // Reports use the type from the ad response, so rewarded events are not tied to a single
        // creative type.
        return CreativeType.parse(ad.getCreativeType());
    }

    public boolean showAd(Activity activity) {
        // adAttached runs before the repeat check, so a refused second call still logs and reports
        // attachment.
        adAttached();
        // Example: the first call finds false, stops the timer, sets the flag and returns true. A
        // second call finds true, passes a REWARDED_RENDERING_ERROR to adError and returns false.
        if (showAdCalled.get()) {
            GfpError error = GfpError.invoke(GfpErrorType.REWARDED_RENDERING_ERROR,
                    "GFP_FAILED_TO_RENDER_REWARDED_AD",
                    String.format("%s has already been tried or shown.",
                            this.getClass().getSimpleName()));

            adError(error);
            return false;
        }
        // Stopping the timer here means the timer can no longer mark a shown ad as expired.
        expirationAction.stop();
        showAdCalled.set(true);

        return true;
    }

    @Override
    public void stopAllAction() {
        super.stopAllAction();
        // The expiration timer is stopped along with the base class's actions.
        expirationAction.stop();
    }
}
