/*
 * Hosts one native ad in a FrameLayout, connects it to presenters and passes reward, conversion
 * and click outcomes on to the ad's own listeners. Assigning nativeAd injects dependencies for the
 * ad's unit, builds a NativeAdContract presenter, resets impression tracking and rebinds the media
 * view through bindMediaView, which builds a MediaPresenter that shares this view's reward and
 * conversion listeners. Impressions reach the presenter through an ImpressionTracker with a 0.5
 * threshold, and clicks on registered views must pass a MultipleClickGuard before
 * presenter.trackActionClick runs. While attached to a window, the view listens on the EventBus
 * for AdDataChangedEvent, so a successful reward shown in one view refreshes the participation
 * state of every view showing the same ad id. The scale values are stored here and pushed to both
 * the impression tracker and the media view.
 */
package com.zenvitec.buzzad.benefit.presentation.nativead

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import androidx.annotation.RestrictTo
import androidx.annotation.VisibleForTesting

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.auth.AuthManager
import com.zenvitec.buzzad.benefit.nativead.domain.NativeType
import com.zenvitec.buzzad.benefit.presentation.LauncherInternal
import com.zenvitec.buzzad.benefit.presentation.MultipleClickGuard
import com.zenvitec.buzzad.benefit.presentation.bi.NativeEventTracker
import com.zenvitec.buzzad.benefit.presentation.bi.NativeEventTracker.EventName
import com.zenvitec.buzzad.benefit.presentation.bi.NativeEventTracker.EventType
import com.zenvitec.buzzad.benefit.presentation.click.ClickStrategyFactory
import com.zenvitec.buzzad.benefit.presentation.common.CampaignInteractor
import com.zenvitec.buzzad.benefit.presentation.common.ConversionTracker.ConversionEvent
import com.zenvitec.buzzad.benefit.presentation.common.ConversionTracker.OnConversionEventListener
import com.zenvitec.buzzad.benefit.presentation.common.ImpressionTracker
import com.zenvitec.buzzad.benefit.presentation.di.NativeComponentProvider
import com.zenvitec.buzzad.benefit.presentation.media.BuzzMediaViewInternal
import com.zenvitec.buzzad.benefit.presentation.media.MediaContract
import com.zenvitec.buzzad.benefit.presentation.media.MediaPresenter
import com.zenvitec.buzzad.benefit.presentation.navigation.BuzzAdNavigator
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint
import com.zenvitec.buzzad.benefit.presentation.reward.RewardEventListener
import com.zenvitec.buzzbenefit.benefithub.BuzzBenefitHubConfig
import com.zenvitec.buzzbenefit.buzznative.BuzzRewardResult
import com.zenvitec.buzzlib.dagger.base.Injection
import com.zenvitec.buzzlib.eventbus.EventBus
import com.zenvitec.buzzlib.logger.BuzzLog

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
open class NativeAdViewInternal @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), NativeAdContract.View {

    /**
     * Subclasses override this to choose which EntryPoint type navigateToFeed builds.
     */
    open val nativeType: NativeType = NativeType.STANDARD

    /**
     * The scale is stored so that a media view set later gets the same values in setMediaView;
     * both start at 1, meaning no scaling.
     */
    private var scaleX = 1f
    private var scaleY = 1f
    /**
     * Built while the object is constructed; scaleX and scaleY are declared above it, so they
     * already hold 1 here.
     */
    private val impressionTracker: ImpressionTracker = buildImpressionTracker()
    /**
     * One guard is shared by all clickable views, so it throttles clicks across all of them
     * together.
     */
    private val multipleClickGuard = MultipleClickGuard()

    /**
     * Assigning the same instance returns early, so nothing is rebuilt. injectDependencies runs
     * before buildPresenter and throws IllegalStateException if no provider is registered.
     * Assigning null clears both presenters, and the impression tracker is reset in either case so
     * the new ad can be counted again.
     */
    open var nativeAd: NativeAd? = null
        @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
        set(nativeAd) {
            if (nativeAd == field) {
                return
            }
            field = nativeAd
            // Every newly assigned ad starts as not a feed promotion view; callers set the flag
            // after the assignment.
            isFeedPromotionView = false
            if (nativeAd != null) {
                injectDependencies(nativeAd.unitId)
            }

            if (field != null) {
                presenter = buildPresenter()
            } else {
                presenter = null
                mediaPresenter = null
            }

            impressionTracker.reset()
            bindMediaView(mediaView, nativeAd)
        }

    /**
     * Set by the nativeAd setter; it is null whenever no ad is assigned.
     */
    private var presenter: NativeAdContract.Presenter? = null
    private var mediaView: BuzzMediaViewInternal? = null
    /**
     * Stored only so that clearClickableViews can later detach the click listeners.
     */
    private var clickableViews: Collection<View>? = null
    private var mediaPresenter: MediaContract.Presenter? = null
    /**
     * This single instance is handed to both MediaPresenter and the media view, so reward outcomes
     * from either one arrive here and go out to each listener registered on the current ad.
     */
    private val rewardEventListener: RewardEventListener = object : RewardEventListener {
        override fun onClicked() {
            val nativeAd = this@NativeAdViewInternal.nativeAd
            if (nativeAd != null) {
                nativeAd.clicked = true
                for (nativeAdEventListener in nativeAd.nativeAdEventListeners) {
                    nativeAdEventListener.onClicked(nativeAd)
                }
            }
        }

        override fun onFailure(buzzRewardResult: BuzzRewardResult) {
            val nativeAd = this@NativeAdViewInternal.nativeAd
            if (nativeAd != null) {
                for (nativeAdEventListener in nativeAd.nativeAdEventListeners) {
                    nativeAdEventListener.onRewarded(nativeAd, buzzRewardResult)
                }
                sendRewardResultFailureEvent(buzzRewardResult)
                // ALREADY_PARTICIPATED means the reward was already counted, so the local ad is
                // marked as rewarded unless it is already flagged as participated.
                if (BuzzRewardResult.ALREADY_PARTICIPATED == buzzRewardResult && !nativeAd.isParticipated) {
                    nativeAd.markAsRewarded()
                }
            }
        }

        override fun onRequested() {
            val nativeAd = this@NativeAdViewInternal.nativeAd
            if (nativeAd != null) {
                for (nativeAdEventListener in nativeAd.nativeAdEventListeners) {
                    nativeAdEventListener.onRewardRequested(nativeAd)
                }
            }
        }

        override fun onSuccess() {
            val nativeAd = this@NativeAdViewInternal.nativeAd
            if (nativeAd != null) {
                for (nativeAdEventListener in nativeAd.nativeAdEventListeners) {
                    nativeAdEventListener.onRewarded(nativeAd, BuzzRewardResult.SUCCESS)
                }
                // Publishes an AdDataChangedEvent, so every attached view showing this ad id, this
                // one included, calls presenter.onParticipated.
                notifyAdDataChanged()
            }
        }
    }
    private val conversionEventListener: OnConversionEventListener = object : OnConversionEventListener {
        override fun onConversionEvent(event: ConversionEvent) {
            // Success counts as participation; any other conversion event goes to the overridable
            // onConversionFailed hook.
            if (ConversionEvent.Success == event) {
                presenter?.onParticipated()
            } else {
                this@NativeAdViewInternal.onConversionFailed()
            }
        }
    }
    private val nativeAdInternalEventListener = object : NativeAdInternalEventListener {
        // Events for other ad ids are ignored; for example, an event with adId 7 only refreshes
        // views whose current ad has id 7.
        override fun onAdDataChanged(adId: Int) {
            if (nativeAd?.ad?.id == adId) {
                presenter?.onParticipated()
            }
        }
    }
    var buzzAdNavigator: BuzzAdNavigator? = null

    @VisibleForTesting
    fun buildMediaPresenter(
        buzzMediaView: BuzzMediaViewInternal,
        nativeAd: NativeAd,
        campaignInteractor: CampaignInteractor,
        authManager: AuthManager
    ): MediaContract.Presenter {

        // Click resolution and campaign event dispatch come from the SDK core singleton, so
        // BuzzAdBenefitBase must be initialized before this runs.
        val buzzAdBenefitBase = BuzzAdBenefitBase.getInstance()

        val core = buzzAdBenefitBase.core

        val resolveClickUseCase = core.resolveClickUseCase
        val campaignEventDispatcher = core.campaignEventDispatcher

        val clickStrategy = ClickStrategyFactory(
            context,
            resolveClickUseCase,
            campaignEventDispatcher,
            campaignInteractor
        )
        return MediaPresenter(
            buzzMediaView,
            nativeAd,
            campaignInteractor,
            authManager,
            context.packageName,
            rewardEventListener,
            conversionEventListener,
            clickStrategy
        )
    }

    @VisibleForTesting
    fun buildPresenter(): NativeAdContract.Presenter {
        val buzzAdBenefitBase = BuzzAdBenefitBase.getInstance()

        val core = buzzAdBenefitBase.core
        // Each call creates a new CampaignInteractor, separate from the one that bindMediaView
        // obtains; the presenter receives nativeAd as it is currently set.
        val campaignInteractor =
            CampaignInteractor(context, core.campaignEventDispatcher, getLauncher())
        return NativeAdPresenter(nativeAd, campaignInteractor)
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun clearClickableViews() {
        // Only the listeners are removed; the stored collection stays in place.
        clickableViews?.let { views ->
            views.forEach { view ->
                view.setOnClickListener(null)
            }
        }
    }

    @VisibleForTesting
    fun getAuthManager(): AuthManager {
        val buzzAdBenefitBase = BuzzAdBenefitBase.getInstance()

        val core = buzzAdBenefitBase.core
        return core.authManager
    }

    @VisibleForTesting
    fun buildImpressionTracker(): ImpressionTracker {
        // Passes a 0.5 visibility threshold and the current scale. The callback forwards only
        // impressed results and reads presenter at call time, so it does nothing while no ad is
        // set.
        return ImpressionTracker(this, 0.5f, scaleX, scaleY) { isImpressed, impressionTrackerConfig ->
            if (isImpressed) {
                presenter?.trackImpression(impressionTrackerConfig)
            }
        }
    }

    @VisibleForTesting
    fun getCampaignInteractor(): CampaignInteractor? {
        // Returns null when there is no ad, which makes bindMediaView clear the media presenter;
        // otherwise it returns a new instance on every call.
        return if (nativeAd == null) {
            null
        } else {
            CampaignInteractor(
                context,
                BuzzAdBenefitBase.getInstance().core.campaignEventDispatcher,
                getLauncher()
            )
        }
    }

    @VisibleForTesting
    fun getLauncher(): LauncherInternal {
        return BuzzAdBenefitBase.getInstance().launcher
    }

    @VisibleForTesting
    fun injectDependencies(unitId: String) {
        // The provider is looked up under the key "BuzzAdBenefit"; if the entry is missing,
        // checkNotNull throws IllegalStateException with the initialization message.
        val nativeComponentProvider = Injection.providerMap["BuzzAdBenefit"] as NativeComponentProvider?
        checkNotNull(nativeComponentProvider) { "BuzzAdBenefit must be initialized first" }
        nativeComponentProvider.getNativeComponent(unitId).inject(this)
    }

    open var isFeedPromotionView: Boolean = false

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun navigateToFeed(deeplink: Uri?, overlayContentType: String?) {
        val unitId = nativeAd?.unitId
        val navigator = buzzAdNavigator

        // A deeplink, an ad with a unit id and a navigator are all required; if any one is
        // missing, the three values are logged and the method returns without navigating.
        if (deeplink == null || unitId == null || navigator == null) {
            BuzzLog.d(
                "NativeAdView",
                "Cannot navigate to Feed\n\t" +
                        "deeplink: $deeplink\n\t" +
                        "nativeUnitId: $unitId\n\t" +
                        "buzzAdNavigator: $navigator"
            )
            return
        }

        // The when covers every NativeType, and only NATIVE2 passes overlayContentType along.
        navigator.entryPoint = when (nativeType) {
            NativeType.STANDARD -> {
                EntryPoint(
                    EntryPoint.Type.NATIVE_TO_FEED_OVERLAY,
                    unitId = unitId,
                    deeplink = deeplink
                )
            }

            NativeType.NATIVE2 -> {
                EntryPoint(
                    EntryPoint.Type.NATIVE2_TO_FEED_OVERLAY,
                    unitId = unitId,
                    overlayContentType = overlayContentType,
                    deeplink = deeplink
                )
            }
        }

        // A default hub config is built on every call.
        val config = BuzzBenefitHubConfig.Builder().build()
        navigator.open(context, config)
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    open fun onConversionFailed() {}

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun notifyAdDataChanged() {
        // When no ad is set, no event is published.
        val nativeAd = nativeAd ?: return
        val event = NativeAdEventManager.AdDataChangedEvent()
        event.adId = nativeAd.ad.id
        EventBus.publish(event)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val listener: NativeAdInternalEventListener = nativeAdInternalEventListener
        // The subscription is stored in the shared map under this view's listener so that
        // detaching can find and cancel it; attaching again overwrites that map entry.
        val subscription = EventBus.register(NativeAdEventManager.AdDataChangedEvent::class.java) { event ->
            listener.onAdDataChanged(event.adId)
        }
        NativeAdEventManager.subscriptions[listener] = subscription
    }

    /**
     * By default every click is accepted at once; subclasses can override this to decide
     * asynchronously.
     */
    open fun onClickEvent(callback: ((Boolean) -> Unit)) {
        callback.invoke(true)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        val subscriptions = NativeAdEventManager.subscriptions
        val listener: NativeAdInternalEventListener = nativeAdInternalEventListener
        // The subscription is cancelled before its entry is removed, so no further events reach a
        // detached view.
        if (subscriptions.containsKey(listener)) {
            (subscriptions[listener] as EventBus.EventSubscription).cancel()
            subscriptions.remove(listener)
        }
    }

    fun sendRewardResultFailureEvent(buzzRewardResult: BuzzRewardResult) {
        // Results not listed here, such as SUCCESS, are reported as UNKNOWN.
        val eventName: EventName = when (buzzRewardResult) {
            BuzzRewardResult.ALREADY_PARTICIPATED -> EventName.ALREADY_PARTICIPATED
            BuzzRewardResult.MISSING_REWARD -> EventName.MISSING_REWARD
            BuzzRewardResult.TOO_SHORT_TO_PARTICIPATE -> EventName.TOO_SHORT_TO_PARTICIPATE
            BuzzRewardResult.CONNECTION_TIMEOUT -> EventName.CONNECTION_TIMEOUT
            BuzzRewardResult.CONNECTION_TIMEOUT_IN_POWER_SAVE_MODE -> EventName.CONNECTION_TIMEOUT_IN_POWER_SAVE_MODE
            BuzzRewardResult.BROWSER_NOT_LAUNCHED -> EventName.BROWSER_NOT_LAUNCHED
            BuzzRewardResult.NETWORK_ERROR -> EventName.NETWORK_ERROR
            BuzzRewardResult.SERVER_ERROR -> EventName.SERVER_ERROR
            BuzzRewardResult.CLIENT_ERROR -> EventName.CLIENT_ERROR
            else -> EventName.UNKNOWN
        }
        // When no ad is set, the event is sent with an empty unit id.
        NativeEventTracker.trackEvent(nativeAd?.unitId ?: "", EventType.REWARD_RESULT_FAILURE, eventName, null)
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun setClickableViews(clickableViews: Collection<View>) {
        for (view in clickableViews) {
            view.setOnClickListener {
                // Each click is checked against the shared guard first; a view that is not
                // clickable at that moment tracks nothing.
                if (multipleClickGuard.shouldAcceptClick()) {
                    if (it.isClickable) {
                        presenter?.trackActionClick("ActionButton", it)
                    }
                }
            }
        }
        // This replaces the stored collection that clearClickableViews later works on.
        this.clickableViews = clickableViews
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun setMediaView(buzzMediaView: BuzzMediaViewInternal) {
        // Setting the same instance again does nothing. A new view receives the current scale
        // before binding, so its presenter starts with that scale.
        if (mediaView != buzzMediaView) {
            mediaView = buzzMediaView
            buzzMediaView.setScaleValue(scaleX, scaleY)
            bindMediaView(buzzMediaView, nativeAd)
        }
    }

    /**
     * The stored values also apply to any media view set later.
     */
    fun setScaleValue(scaleX: Float, scaleY: Float) {
        this.scaleX = scaleX
        this.scaleY = scaleY
        impressionTracker.updateScale(scaleX, scaleY)
        mediaView?.setScaleValue(scaleX, scaleY)
    }

    private fun bindMediaView(
        buzzMediaView: BuzzMediaViewInternal?,
        nativeAd: NativeAd?
    ) {
        // A null interactor, which happens when no ad is set, leads to a null media presenter.
        val campaignInteractor = getCampaignInteractor()
        val authManager = getAuthManager()
        mediaPresenter = if (nativeAd == null || buzzMediaView == null || campaignInteractor == null) {
            null
        } else {
            buildMediaPresenter(
                buzzMediaView,
                nativeAd,
                campaignInteractor,
                authManager
            )
        }
        // The media view is updated even when the presenter and interactor are null, so a view
        // whose ad was cleared drops its old presenter; updateNativeAd runs only when an ad is
        // present.
        buzzMediaView?.setPresenter(mediaPresenter)
        buzzMediaView?.updateCampaignInteractor(campaignInteractor)
        buzzMediaView?.updateRewardEventListener(rewardEventListener)
        if (buzzMediaView != null && nativeAd != null) {
            buzzMediaView.updateNativeAd(nativeAd)
        }
        // onBind runs last, after the media view already holds its presenter, interactor, listener
        // and ad.
        mediaPresenter?.onBind()
    }

    companion object
}
