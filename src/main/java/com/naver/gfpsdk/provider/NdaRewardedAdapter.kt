/*
 * Loads a rewarded video ad from the VAST XML in the ad info and shows it in a full-screen
 * activity. doRequestAd sends a one-entry batch request built by getVideoRequest, which also
 * stores videoAdsRequest; the callback stores the resolved VAST and reports the load. showAd
 * registers a FullScreenAdReceiver keyed by the request's hash, puts the resolved VAST and request
 * in the intent extras, and starts the activity. NdaFullScreenAdListener passes the receiver's
 * events on to the base-class callbacks. Loading must finish before showing, since the extras and
 * receiver id come from state the load leaves behind.
 */
package com.naver.gfpsdk.provider

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle

import androidx.annotation.VisibleForTesting

import com.naver.ads.NasLogger
import com.naver.ads.video.VastRequestSource
import com.naver.ads.video.VideoAdsRequest
import com.naver.ads.video.vast.ResolvedVast
import com.naver.gfpsdk.AdParam
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType
import com.naver.gfpsdk.GfpRewardItem
import com.naver.gfpsdk.GfpSdk
import com.naver.gfpsdk.internal.AdResponse
import com.naver.gfpsdk.internal.CreativeType
import com.naver.gfpsdk.internal.EventReporter
import com.naver.gfpsdk.internal.ProductType
import com.naver.gfpsdk.internal.RenderType
import com.naver.gfpsdk.internal.VideoAdsBatchCallback
import com.naver.gfpsdk.internal.VideoAdsBatchRequest
import com.naver.gfpsdk.internal.VideoAdsBatchResponse
import com.naver.gfpsdk.internal.provider.FullScreenAdListener
import com.naver.gfpsdk.internal.provider.FullScreenAdReceiver
import com.naver.gfpsdk.internal.provider.FullScreenOption
import com.naver.gfpsdk.internal.provider.fullscreen.FullScreenActivity

import java.lang.ref.WeakReference

@Provider(
    creativeType = CreativeType.VIDEO,
    productType = ProductType.REWARDED,
    renderType = [RenderType.NDA_VIDEO]
)
internal class NdaRewardedAdapter(
    context: Context,
    adParam: AdParam,
    ad: AdResponse,
    eventReporter: EventReporter,
    extraParameter: Bundle
) : GfpRewardedAdAdapter(
    context,
    adParam,
    ad,
    eventReporter,
    extraParameter
) {

    private var fullScreenIntent: Intent? = null

    @VisibleForTesting
    internal var receiver: FullScreenAdReceiver? = null

    @VisibleForTesting
    internal var videoAdsRequest: VideoAdsRequest? = null

    @VisibleForTesting
    internal var resolvedVast: ResolvedVast? = null

    @VisibleForTesting
    internal var activity: WeakReference<Activity>? = null

    /**
     * Always non-null despite the nullable return type; it is the ad's ttl or the default, as
     * resolveExpirationDelay picks.
     */
    override fun getExpirationDelay(): Long? {
        return resolveExpirationDelay()
    }

    override fun destroy() {
        super.destroy()

        // Both are set only once showAd has got as far as building a receiver; if the weakly held
        // activity has been collected, unregistering is skipped.
        if (receiver != null && activity != null) {
            activity?.get()?.unregisterReceiver(receiver)
        }
    }

    override fun isLoaded(): Boolean {
        // Loaded means a resolved VAST was stored by the batch callback, not that any media has
        // been fetched.
        return resolvedVast != null
    }

    override fun doRequestAd() {
        // getVideoRequest is called for its side effect too: it stores videoAdsRequest, which
        // showAd later hashes for the receiver id and puts in the extras.
        VideoAdsBatchRequest.load(VideoAdsBatchRequest(properties = listOf(getVideoRequest())), object : VideoAdsBatchCallback {
            override fun onResponse(request: VideoAdsBatchRequest, response: VideoAdsBatchResponse) {
                // The VAST is stored even when the adapter is no longer alive, but the load is
                // reported only while isAlive holds.
                resolvedVast = response.getResolvedVast(VAST_TAG)
                if (isAlive) {
                    adLoaded()
                }
            }

            // Failures are reported as LOAD_ERROR without checking isAlive, with the exception
            // message in the text.
            override fun onFailure(request: VideoAdsBatchRequest, exception: Exception) {
                adError(
                    GfpError(
                        GfpErrorType.LOAD_ERROR,
                        "Error when trying to load asset. (${exception.message})"
                    )
                )
            }
        })
        adRequested()
    }

    override fun showAd(activity: Activity?): Boolean {
        // The base class may refuse to show, for example when its own state does not allow it;
        // then nothing is registered or started.
        if (!super.showAd(activity)) {
            return false
        }

        val isAdShown: Boolean = activity?.let {
            this.activity = WeakReference(activity)
            try {
                // The same id goes into FullScreenOption in the extras, so the receiver and the
                // activity share one channel; an empty id results if no request was built.
                val receiverId = videoAdsRequest?.hashCode()?.toString().orEmpty()
                receiver = FullScreenAdReceiver(
                    NdaFullScreenAdListener(),
                    receiverId
                )
                // Registered before the activity starts so its first events are not lost. The
                // events come from this app only: from Android 13 the receiver says so (a target
                // of 34 refuses a receiver that doesn't).
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    activity.registerReceiver(receiver, receiver?.intentFilter, Context.RECEIVER_NOT_EXPORTED)
                } else {
                    activity.registerReceiver(receiver, receiver?.intentFilter)
                }

                // apply attaches the extras before start runs, so the stored intent is the one
                // that was launched.
                fullScreenIntent = FullScreenActivity.createIntent(activity).apply {
                    putExtras(getActivityExtraParam(receiverId))
                    FullScreenActivity.start(activity, this)
                }
                true
            } catch (throwable: Throwable) {
                adError(
                    GfpError(
                        GfpErrorType.REWARDED_RENDERING_ERROR,
                        "GFP_INTERNAL_ERROR",
                        throwable.message ?: "Fail to show Rewarded ad"
                    )
                )
                false
            }
        } ?: false
        // True only with a non-null activity, no exception and a stored intent; a null activity
        // returns false without reporting an error.
        return isAdShown && fullScreenIntent != null
    }

    /**
     * Reports the expired state only while a positive expiration delay applies.
     */
    fun isAdInvalidated(): Boolean {
        // Example: a ttl of 5000 is positive, so the expired flag is returned; if the ttl is 0,
        // the default delay decides.
        val expirationDelay = resolveExpirationDelay()
        return if (expirationDelay > 0) {
            expired.get()
        } else {
            false
        }
    }

    /**
     * Uses the ad's ttl when it is greater than 0, otherwise the default value.
     */
    private fun resolveExpirationDelay(): Long {
        return if (adInfo.ttl > 0) {
            adInfo.ttl
        } else {
            with(INVALID_EXPIRE_TIME) { this }
        }
    }

    /**
     * Carries the creative and render type, the receiver channel id, and the stored VAST and
     * request; called before a load, the last two are null.
     */
    @VisibleForTesting
    internal fun getActivityExtraParam(receiveChannelId: String): Bundle {
        return Bundle().apply {
            putString("gfp_creative_type", ad.creativeType)
            putString("gfp_render_type", ad.renderType)
            putParcelable(
                "gfp_full_screen_option",
                FullScreenOption(receiveChannelId)
            )
            putParcelable("gfp_resolved_vast", resolvedVast)
            putParcelable("gfp_vast_request", videoAdsRequest)
        }
    }

    /**
     * Autoplays, follows the SDK-wide mute setting, allows a single ad and is not in-stream; each
     * call replaces the stored request.
     */
    @VisibleForTesting
    internal fun getVideoRequest(): VideoAdsRequest {
        videoAdsRequest = VideoAdsRequest(
            source = VastRequestSource.XmlSource(adInfo.vastXml),
            adWillAutoPlay = true,
            adWillPlayMuted = GfpSdk.getSdkProperties().getMuteAudio(),
            allowMultipleAds = false,
            1,
            vastLoadTimeout = adInfo.requestTimeout,
            inStreamAd = false,
            extra = getVideoRequestExtraParam()
        )

        // The property is a nullable var, so the value just assigned is returned through a cast.
        return videoAdsRequest as VideoAdsRequest
    }

    @VisibleForTesting
    internal fun getVideoRequestExtraParam(): Bundle {
        return Bundle().apply {
            // runCatching drops any exception, so keys put before a failure stay and later ones
            // are skipped.
            runCatching {
                (adInfo.rewardedOption)?.let {
                    // Example: closeButton 1 gives true; 0 or any other value gives false. A
                    // rewardGrantTime of 5 is stored as 5000 milliseconds.
                    putBoolean(KEY_SHOW_CLOSE_BUTTON, it.closeButton == 1)
                    putLong(KEY_REWARD_GRANT, it.rewardGrantTime * 1000L)
                }

                (adInfo.privacyInfo)?.let { putString(KEY_PRIVACY_URL_FROM_WF, it.privacyUrl) }

                // Zero or negative timeouts are left out, so the key is absent rather than holding
                // a non-positive value.
                adInfo.videoLoadTimeout.takeIf { it > 0 }?.let { putLong(KEY_VIDEO_LOAD_TIMEOUT, it) }

                // Bundle.getInt yields 0 when the ad-choice key was not passed in extraParameter.
                putInt(KEY_PRIVACY_IS_NEEDED, extraParameters.getInt(KEY_PRIVACY))
                // The tag matches the one used to fetch the resolved VAST from the batch response.
                putString("tag", VAST_TAG)
            }
        }
    }

    /**
     * Completion grants a reward of type NDA and amount 1; load and display failures both become
     * adError, and a destroy event is only logged.
     */
    @VisibleForTesting
    inner class NdaFullScreenAdListener : FullScreenAdListener {
        override fun onAdStart() {
            NasLogger.d(TAG, "onAdStart")
            adStarted()
        }

        override fun onAdImpression() {
            NasLogger.d(TAG, "onAdImpression")
            adViewableImpression()
        }

        override fun onAdCompleted() {
            NasLogger.d(TAG, "onAdCompleted")
            adCompleted(GfpRewardItem("NDA", 1))
        }

        override fun onAdClicked() {
            NasLogger.d(TAG, "onAdClicked")
            adClicked()
        }

        override fun onAdClosed(elapsedTimeMillis: Long) {
            NasLogger.d(TAG, "onAdClosed elapsedTime: $elapsedTimeMillis")
            adClosed(elapsedTimeMillis)
        }

        override fun onAdLoadedFail(error: GfpError) {
            NasLogger.w(TAG, "onAdLoadFailed $error")
            adError(error)
        }

        override fun onAdDisplayFail(error: GfpError) {
            NasLogger.w(TAG, "onAdDisplayFail $error")
            adError(error)
        }

        override fun onAdDestroyed() {
            NasLogger.d(TAG, "onAdDestroyed")
        }
    }

    companion object {
        private const val TAG = "NdaRewardedAdapter"
        private const val KEY_PRIVACY = "video_adchoice"
        const val KEY_SHOW_CLOSE_BUTTON = "show_close_button"
        const val KEY_REWARD_GRANT = "reward_grant"
        const val KEY_PRIVACY_IS_NEEDED = "privacy_is_needed"
        const val KEY_PRIVACY_URL_FROM_WF = "privacy_from_wf"
        const val KEY_VIDEO_LOAD_TIMEOUT = "video_load_timeout"

        @VisibleForTesting
        internal const val VAST_TAG = "RewardVideo"
    }
}
