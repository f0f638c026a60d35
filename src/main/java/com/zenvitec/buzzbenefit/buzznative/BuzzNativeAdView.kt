/*
 * Shows a native ad with an optional overlay on top and routes clicks on the ad or the overlay to
 * a hub or feed screen. Attaching or detaching, window focus changes and the bound ad's
 * participation event all call refreshOverlayState. That method launches on the view tree's
 * lifecycle scope and asks the overlay view model whether to show or hide the overlay, using the
 * next ad peeked from the injected NativeAd2ViewModel. setNativeOverlay must create the overlay
 * view first; until then every overlay call does nothing. refreshIfPossible asks the event
 * listener for the next ad once canRefreshNativeAd2 judges the current ad used up.
 */
package com.zenvitec.buzzbenefit.buzznative

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.annotation.RestrictTo
import androidx.lifecycle.ViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.zenvitec.buzzad.benefit.base.R
import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.nativead.domain.NativeType
import com.zenvitec.buzzad.benefit.nativead.presentation.NativeOverlayView
import com.zenvitec.buzzad.benefit.nativead.presentation.NativeOverlayViewModel
import com.zenvitec.buzzad.benefit.nativead.presentation.NativeToHubViewModel
import com.zenvitec.buzzad.benefit.nativead.presentation.OnOverlayClickListener
import com.zenvitec.buzzad.benefit.nativead2.internal.presentation.NativeAd2ViewEventListener
import com.zenvitec.buzzad.benefit.nativead2.internal.presentation.NativeAd2ViewModel
import com.zenvitec.buzzad.benefit.presentation.common.DelayedRewardActivity
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdEventListener
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdViewInternal
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint
import com.zenvitec.buzzbenefit.benefithub.BuzzBenefitHubConfig
import com.zenvitec.buzzlib.logger.BuzzLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class BuzzNativeAdView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : NativeAdViewInternal(context, attributeSet, defStyleAttr) {
    /**
     * Kept in its own field, declared before overlayViewModel, so that the view model below can be
     * built with it during construction.
     */
    private val nativeType2 = NativeType.NATIVE2
    override val nativeType: NativeType
        get() = nativeType2

    /**
     * Built on first use, which is the first ad click in onClickEvent.
     */
    private val nativeToHubViewModel: NativeToHubViewModel by lazy { NativeToHubViewModel() }

    private val overlayViewModel: NativeOverlayViewModel = NativeOverlayViewModel(nativeType2)
    private var overlayView: NativeOverlayView? = null
    /**
     * Tracked by hand from the attach and detach callbacks, and combined with hasWindowFocus when
     * the overlay is refreshed.
     */
    private var attachedToWindow: Boolean = false
    private var isFeedPromotionView2: Boolean = false

    /**
     * Setting true hides the overlay at once. Setting false only records the value, so the overlay
     * comes back only on a later refresh.
     */
    final override var isFeedPromotionView: Boolean
        get() = isFeedPromotionView2
        set(value) = applyFeedPromotionView(value)

    /**
     * Null when no lifecycle owner is set on the view tree. In that case refreshOverlayState
     * launches nothing and onClickEvent answers at once.
     */
    internal val lifecycleScope: CoroutineScope?
        get() = ViewTreeLifecycleOwner.get(this)?.lifecycleScope

    private fun setAttachedToWindow(value: Boolean) {
        attachedToWindow = value
        BuzzLog.d(TAG, "[Overlay] set attachedToWindow to $value ->")
        refreshOverlayState(false)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setAttachedToWindow(true)
        // Removed again on detach, so focus changes stop refreshing a view that has left the
        // window.
        viewTreeObserver.addOnWindowFocusChangeListener(windowFocusListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        setAttachedToWindow(false)
        viewTreeObserver.removeOnWindowFocusChangeListener(windowFocusListener)
    }

    private val windowFocusListener = ViewTreeObserver.OnWindowFocusChangeListener {
        refreshOverlayState(false)
    }

    // Re-evaluates whether the overlay should be shown for the current ad.
    fun refreshOverlayState(force: Boolean) {
        // Read before the coroutine starts, while isShown and nativeAd are read when it runs. For
        // example, an attached view whose window has lost focus is reported as not visible.
        val isWindowVisible = this.attachedToWindow && hasWindowFocus()
        lifecycleScope?.launch {
            val ad = nativeAd ?: return@launch
            // force comes from a participation event and makes the ad count as participated even
            // if ad.isParticipated is still false.
            showOverlayIfPossible(
                ad,
                isWindowVisible && isShown,
                force || ad.isParticipated,
            )
        }
    }

    private fun applyFeedPromotionView(value: Boolean) {
        isFeedPromotionView2 = value
        if (value) {
            BuzzLog.d(TAG, "[Overlay] set isFeedPromotionView to true ->")
            overlayView?.visibility = GONE
        }
    }

    override var nativeAd: NativeAd?
        get() = super.nativeAd
        @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
        set(value) = applyNativeAd(value)

    private fun applyNativeAd(nativeAd: NativeAd?) {
        // One listener moves with the bound ad, so an earlier ad neither keeps this view nor
        // refreshes its overlay.
        super.nativeAd?.removeNativeAdEventListener(participationListener)
        // The listener is removed before it is added. Binding the same ad twice therefore still
        // leaves one registration, not two.
        super.nativeAd = nativeAd
        nativeAd?.addNativeAdEventListener(participationListener)
    }

    private val participationListener: NativeAdEventListener =
            object : NativeAdEventListener {
                override fun onImpressed(nativeAd: NativeAd) {}

                override fun onRewardRequested(nativeAd: NativeAd) {}

                override fun onRewarded(
                    nativeAd: NativeAd,
                    nativeAdBuzzRewardResult: BuzzRewardResult,
                ) {}

                override fun onParticipated(nativeAd: NativeAd) {
                    BuzzLog.d(
                        TAG,
                        "onParticipated: ${nativeAd.title}",
                    )
                    // Forced, so that the participated overlay path is taken for this ad.
                    refreshOverlayState(true)
                }

                override fun onClicked(nativeAd: NativeAd) {}
            }

    /**
     * Null until setViewModel is called; until then no next ad is passed to the overlay state
     * checks.
     */
    private var nativeAd2ViewModel: NativeAd2ViewModel? = null

    internal fun setViewModel(viewModel: NativeAd2ViewModel) {
        nativeAd2ViewModel = viewModel
    }

    private var nativeAd2ViewEventListener: NativeAd2ViewEventListener? = null

    internal fun setNativeAd2ViewEventListener(nativeAd2ViewEventListener: NativeAd2ViewEventListener?) {
        this.nativeAd2ViewEventListener = nativeAd2ViewEventListener
    }

    private val overlayClickListener = object : OnOverlayClickListener {
        override fun onOverlayClick() {
            // With no ad or no navigator unit id, the click is ignored and the overlay stays as it
            // is.
            val ad = nativeAd ?: return
            val buzzAdNavigator = this@BuzzNativeAdView.buzzAdNavigator
            val adUnitId = buzzAdNavigator?.unitId ?: return
            navigateToFeed(
                deeplink = NativeOverlayViewModel.nativeOverlayContent?.deeplink,
                overlayContentType = NativeOverlayViewModel.nativeOverlayContent?.contentType,
            )
            // The view first navigates to the feed, then records the click for the ad and unit,
            // and only then hides the overlay.
            overlayViewModel.onOverlayClick(ad, adUnitId)
            overlayView?.setOverlayGone()
        }
    }

    /**
     * Only the first call creates the overlay; later calls are ignored, even with a different
     * layout. A null layout puts the overlay inside this view with the default background;
     * otherwise it goes into the given layout with the custom background.
     */
    internal fun setNativeOverlay(customOverlayViewLayout: ViewGroup?) {
        if (overlayView == null) {
            overlayView = NativeOverlayView(context).apply {
                if (customOverlayViewLayout == null) {
                    setBackgroundResource(R.drawable.buzz_native_overlay_default_background)
                    this@BuzzNativeAdView.addView(this)
                } else {
                    setBackgroundResource(R.drawable.buzz_native_overlay_custom_background)
                    customOverlayViewLayout.addView(this)
                }
            }

            // A disabled remote config is only logged; the overlay view is still created and stays
            // attached.
            if (
                !NativeOverlayViewModel.nativeOverlayRemoteConfigEnabled(
                    nativeType = nativeType,
                    unitId = nativeAd?.unitId,
                    buzzAdNavigatorUnitId = buzzAdNavigator?.unitId,
                )
            ) {
                BuzzLog.w(TAG, "[Overlay] Native Overlay remote config is disabled.")
            }
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun refreshIfPossible() {
        BuzzLog.d("NativeAd2View", "[Native 2.0] refreshIfPossible")
        val ad = nativeAd
        // Does nothing when no ad is bound or the ad has not yet been used up.
        if (ad != null && canRefreshNativeAd2(ad)) {
            nativeAd2ViewEventListener?.onNextAdRequested()
        }
    }

    private suspend fun showOverlayIfPossible(
        ad: NativeAd,
        isNativeAdVisible: Boolean,
        isParticipated: Boolean,
    ): Boolean {
        val nextAd = nativeAd2ViewModel?.peekNextNativeAd()

        val backupAdUnitId = buzzAdNavigator?.unitId

        // Participated ads are judged by a separate state update from ads not yet acted on.
        val shouldShowOverlay = if (isParticipated) {
            overlayViewModel.updateParticipatedOverlayState(ad, nextAd, backupAdUnitId, isNativeAdVisible)
        } else {
            overlayViewModel.updateOverlayState(ad, nextAd, backupAdUnitId, isNativeAdVisible)
        }

        BuzzLog.d(
            TAG,
            "[Overlay] showOverlayIfPossible: shouldShowOverlay = $shouldShowOverlay isNativeAdVisible: $isNativeAdVisible isParticipated = $isParticipated" + "\n\t(id) " + "title: " + "(${ad.id}) " + "${ad.title}" + "\n",
        )

        if (shouldShowOverlay) {
            overlayView?.showOverlayIfPossible(
                nativeOverlayContent = NativeOverlayViewModel.nativeOverlayContent,
                nativeAd = ad,
                feedUnitId = buzzAdNavigator?.unitId,
                overlayClickListener = overlayClickListener,
                viewHeight = height,
            )
        } else if (!isParticipated) {
            overlayView?.setOverlayGone()
        }

        // Returns false when no overlay view exists. refreshOverlayState ignores this result.
        val isOverlayVisible = overlayView?.visibility == VISIBLE
        return (isNativeAdVisible && isOverlayVisible).also {
            BuzzLog.d(
                "TRACK_DEBUG",
                "showOverlayIfPossible: result = $it, isNativeAdVisible = $isNativeAdVisible, visibility = $isOverlayVisible",
            )
        }
    }

    /**
     * The callback always gets true, once. It runs at the end of the coroutine, or early when no
     * ad is bound, or right away through the elvis operator when there is no lifecycle scope.
     */
    override fun onClickEvent(callback: (Boolean) -> Unit) {
        lifecycleScope?.launch {
            val ad = nativeAd ?: return@launch callback(true)
            val nativeReady = nativeToHubViewModel.isNativeToHubReady(ad)
            if (nativeReady) {
                val routePath = nativeToHubViewModel.getNativeToHubRoutePath()
                // Stored in a static slot and run later, before landing, to open the hub with this
                // ad's route path and unit.
                DelayedRewardActivity.onBeforeLandingListener = Runnable {
                    val builder = BuzzBenefitHubConfig.Builder().apply {
                        routePath(routePath)
                    }
                    buzzAdNavigator?.apply {
                        entryPoint = EntryPoint(EntryPoint.Type.NATIVE_TO_HUB, ad.unitId)
                    }?.open(context, builder.build())
                }
            } else {
                // Cleared so that a hook left by an earlier hub-ready ad does not fire for this
                // click.
                DelayedRewardActivity.onBeforeLandingListener = null
            }
            overlayViewModel.onNativeAdClicked(ad, buzzAdNavigator?.unitId, lifecycleScope)
            callback(true)
        } ?: callback(true)
    }

    companion object {
        private const val TAG = "NativeAd2View"
        /**
         * Either flag is enough on its own, and either clicked case also counts. A clicked ad
         * whose reward status is RECEIVED qualifies, and so does a clicked ad with reward 0 and
         * actionReward 0. An ad that was not clicked and is neither participated nor rewarded
         * returns false.
         */
        internal fun canRefreshNativeAd2(nativeAd: NativeAd): Boolean {
            val alreadyParticipatedAd =
                nativeAd.isClicked && nativeAd.ad.rewardStatus == Ad.RewardStatus.RECEIVED
            val nonRewardContent =
                nativeAd.ad.reward == 0 && nativeAd.ad.actionReward == 0 && nativeAd.isClicked
            val ok =
                nativeAd.isParticipated || nativeAd.isRewarded || alreadyParticipatedAd || nonRewardContent
            BuzzLog.d(
                "NativeAd2View",
                "canRefreshNativeAd2: $ok\n\t(id) title: (${nativeAd.id}) ${nativeAd.title}\n\tnativeAd.isParticipated: ${nativeAd.isParticipated}\n\tnativeAd.isRewarded: ${nativeAd.isRewarded}\n\talreadyParticipatedAd: $alreadyParticipatedAd\n\tnonRewardContent: $nonRewardContent",
            )
            return ok
        }
    }
}
