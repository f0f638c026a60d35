/*
 * Runs a queue of flex ads for one unit. load or fetchAdsAndExperiments fills adQueue, and show
 * opens a tracking session and calls bindNext, which takes the head ad, passes it to onBind and
 * starts a background refill once the queue is empty. Click handlers open a landing page through
 * onOpenBrowser and set a pending flag; handleResume reads and clears those flags to decide
 * whether to confirm a reward, complete participation or only recheck viewability.
 * completeParticipation shows an auto-navigation overlay behind a participation check that runs
 * once, and UI effects go out as StateChange values through onStateChanged.
 */
package com.zenvitec.buzzbenefit.flexad

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import androidx.annotation.StringRes
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.base.R
import com.zenvitec.buzzad.benefit.core.ad.CampaignEventDispatcher
import com.zenvitec.buzzad.benefit.core.ad.EventRequestListener
import com.zenvitec.buzzad.benefit.core.ad.reward.RewardError
import com.zenvitec.buzzad.benefit.core.auth.AuthManager
import com.zenvitec.buzzbenefit.BuzzAdError
import com.zenvitec.buzzbenefit.flexad.domain.usecase.FetchFlexAdUseCase
import com.zenvitec.buzzbenefit.flexad.internal.FlexAd
import com.zenvitec.buzzbenefit.flexad.internal.FlexAdEventTracker
import com.zenvitec.buzzbenefit.flexad.internal.FlexAdFireImpressionUseCase
import com.zenvitec.buzzbenefit.flexad.internal.FlexAdResolveClickUseCase
import com.zenvitec.buzzbenefit.flexad.internal.FlexAdRevenueType
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Each instance owns its coroutine scope, session id, ad queue and flags; after dispose cancels
 * the scope, later launches from this instance do not run their bodies.
 */
class BuzzFlex(internal val unitId: String) {

    /**
     * Set only when the SDK was initialized at construction; otherwise this and the other lateinit
     * fields stay unset, and reading one throws UninitializedPropertyAccessException.
     */
    @Inject
    internal lateinit var authManager: AuthManager
    /**
     * Every call on it is null-safe, so events raised before setListener are dropped.
     */
    private var listener: Listener? = null
    /**
     * Holds the label returned by the last successful fetchFlexAds; reloadAdsFetch passes it back
     * to get the following ads.
     */
    private var label: String? = null

    /**
     * UI hooks set by the view layer. Each is invoked null-safely, so an event raised while its
     * hook is unset is lost; onBind gets each dequeued ad, and onBindBenefitHub is called instead
     * when the queue is empty.
     */
    internal var onBind: ((FlexAd) -> Unit)? = null
    internal var onBindBenefitHub: (() -> Unit)? = null
    internal var onStateChanged: ((StateChange) -> Unit)? = null
    internal var onStartLoadingAnimation: (() -> Unit)? = null
    /**
     * While this is unset, openUrl returns false, so every click takes its failure path.
     */
    internal var onOpenBrowser: ((Intent) -> Unit)? = null

    // Injected when BuzzAdBenefitBase is initialized at construction time.
    @Inject
    internal lateinit var campaignEventDispatcher: CampaignEventDispatcher

    @Inject
    internal lateinit var fetchFlexAdUseCase: FetchFlexAdUseCase

    @Inject
    internal lateinit var flexAdFireImpressionUseCase: FlexAdFireImpressionUseCase

    @Inject
    internal lateinit var flexAdResolveClickUseCase: FlexAdResolveClickUseCase

    /**
     * Without initialization nothing is injected; load reports NOT_INITIALIZED rather than
     * touching the unset fields.
     */
    init {
        if (BuzzAdBenefitBase.isInitialized()) {
            BuzzAdBenefitBase.getInstance().benefitBaseComponent.inject(this)
        }
    }

    /**
     * SupervisorJob keeps one failed child from cancelling the others. Code launched here runs on
     * the main thread unless it switches context, as participationCheck and trackingResult do, and
     * the unsynchronized flags below are read and written from these coroutines.
     */
    internal val buzzFlexScope: CoroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    /**
     * Starts from DEFAULT_PRIMARY_COLOR; setPrimaryColor overwrites it.
     */
    internal var primaryColor: Int = Color.parseColor(DEFAULT_PRIMARY_COLOR)

    /**
     * Random per instance, so each BuzzFlex reports its events under its own session id.
     */
    private val sessionId: String = UUID.randomUUID().toString()

    /**
     * The tracker is not thread-safe. The first access reads appId, so it must come after the SDK
     * is initialized.
     */
    private val eventTracker: FlexAdEventTracker by lazy(LazyThreadSafetyMode.NONE) {
        FlexAdEventTracker(
            unitId = unitId,
            appId = appId,
            sessionId = sessionId,
        )
    }

    /**
     * Starts lazily on the first await, and the result is cached for the life of this instance, so
     * checkParticipation runs at most once. A thrown exception yields false, and that result is
     * cached too.
     */
    private val participationCheck: Deferred<Boolean> by lazy(LazyThreadSafetyMode.NONE) {
        buzzFlexScope.async(Dispatchers.Default, start = CoroutineStart.LAZY) {
            try {
                // Reading authManager sits inside the try, so an uninjected manager or a failing
                // token call also ends as false.
                val userId = authManager.getAuthToken().token
                campaignEventDispatcher.checkParticipation(userId, unitId)
            } catch (e: Exception) {
                false
            }
        }
    }

    /**
     * Null means the ads were never loaded: show then reports CLIENT_ERROR, and load may run. Any
     * non-null queue, even an empty one, makes load return early.
     */
    internal var adQueue: ArrayDeque<FlexAd>? = null

    /**
     * Read from the SDK core on every access, not cached.
     */
    internal val appId: String
        get() = BuzzAdBenefitBase.getInstance().core.appId

    /** Opens [url] through [onOpenBrowser]; returns whether the intent was handed off. */
    private fun openUrl(url: String?): Boolean {
        val browserAction = onOpenBrowser ?: return false
        if (url.isNullOrBlank()) return false
        // runCatching turns an exception from the handler into false, so callers show the
        // failed-click state instead of crashing.
        return runCatching {
            browserAction(
                Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK
                )
            )
        }.isSuccess
    }

    /**
     * Guards the refill in bindNext so only one fetch runs at a time; it is set before launching
     * and cleared in finally, and reloadAdsFetch also clears it.
     */
    internal var isReloading = false

    /**
     * These three flags are armed by click handlers before the user leaves the app, and
     * handleResume consumes them once. They are checked in the order VAST, static, hub.
     */
    internal var isPendingBindAfterVastAd = false
    internal var isPendingBindAfterStaticAd = false
    internal var isPendingBindAfterHub = false
    internal var userHubClicked = false
    /**
     * Limits the auto-navigation overlay to once per instance.
     */
    internal var autoNavOverlayShownInSession = false
    internal var refreshClickedInSession = false
    /**
     * Records whether bindNext was deferred until the overlay is clicked, cancelled or
     * auto-redirected.
     */
    internal var pendingBindNextOnOverlayDismiss = false

    /**
     * Countdown seconds of the overlay last shown; reported with each overlay click, cancel or
     * redirect event.
     */
    internal var currentNthDelaySetting: Int = 0

    /**
     * When true on a VAST resume, the next ad is bound directly instead of going through
     * completeParticipation, and the flag is cleared.
     */
    internal var pendingRefreshCollapse = false
    /**
     * The ad last taken by bindNext. Async paths compare it by identity (!==) to drop results that
     * arrive for an ad that is no longer shown.
     */
    internal var currentBoundAd: FlexAd? = null
    /**
     * Both VAST flags are reset by bindNext for each new ad. They make video start and complete
     * tracking run at most once per bound ad, and VAST clicks arm the resume flow only after
     * completion.
     */
    internal var isVastCompleted = false
    internal var isVastStarted = false
    /**
     * Point value used for reward tracking and the VAST reward toast.
     */
    internal var currentPoint: Int = 0
    internal var currentSkipOffset: Int? = null

    /**
     * The last tracking-URL request; resumeStaticAd and resumeVastAd await it and then clear it. A
     * new fire replaces the reference without cancelling the earlier request.
     */
    private var trackingDeferred: Deferred<*>? = null

    private var loadJob: Job? = null

    /**
     * Fails fast with NOT_INITIALIZED, and does nothing if a queue exists or a load is running. A
     * successful load replaces the queue and calls onSuccess. Any exception reports SERVER_ERROR
     * and leaves adQueue null, so load can be called again.
     */
    fun load() {
        if (!BuzzAdBenefitBase.isInitialized()) {
            listener?.onFailure(BuzzAdError(BuzzAdError.Type.NOT_INITIALIZED))
            return
        }
        if (adQueue != null || loadJob?.isActive == true) return
        loadJob = buzzFlexScope.launch {
            try {
                adQueue = ArrayDeque(fetchFlexAdUseCase.execute(unitId, appId))
                listener?.onSuccess()
            } catch (e: Exception) {
                listener?.onFailure(BuzzAdError(BuzzAdError.Type.SERVER_ERROR))
            }
        }
    }

    /**
     * Shows the auto-navigation overlay once per session after a participation completes.
     * When the overlay is not shown, binds the next ad right away if [shouldBindNext] is set.
     */
    private suspend fun completeParticipation(shouldBindNext: Boolean) {
        // A check that is false or threw skips the overlay and behaves as if it had already been
        // shown.
        if (!participationCheck.await()) {
            if (shouldBindNext) bindNext()
            return
        }
        if (autoNavOverlayShownInSession) {
            if (shouldBindNext) bindNext()
            return
        }
        // Set before the overlay is emitted, so a second completion in the same instance never
        // shows it again.
        autoNavOverlayShownInSession = true
        // With shouldBindNext false (the confirming and pending paths), the current ad stays bound
        // after the overlay is dismissed.
        pendingBindNextOnOverlayDismiss = shouldBindNext
        val countdownSeconds = BuzzAdBenefitBase.getInstance().featureFlags.getAutoNavCountdownSec()
        currentNthDelaySetting = countdownSeconds
        // Show tracking needs a positive countdown, but the overlay is still emitted. Example: a
        // flag value of 0 gives no trackNthShow call and emits ShowAutoNavOverlay(0).
        if (countdownSeconds > 0) {
            eventTracker.trackNthShow(countdownSeconds, currentBoundAd)
        }
        onStateChanged?.invoke(StateChange.ShowAutoNavOverlay(countdownSeconds))
    }

    /**
     * Both tracking helpers do nothing when no ad is bound.
     */
    private fun trackAdClickIfNeeded() {
        val ad = currentBoundAd ?: return
        eventTracker.trackAdClickIfNeeded(ad)
    }

    private fun trackAdRewardIfNeeded() {
        val ad = currentBoundAd ?: return
        eventTracker.trackAdRewardIfNeeded(ad, currentPoint)
    }

    /**
     * All four flags are copied and then cleared before branching, so each return to the app is
     * handled at most once, even when the work below is async.
     */
    internal fun handleResume() {
        val wasPausedUnderlyingVast = isPendingBindAfterVastAd
        val wasPausedUnderlyingStatic = isPendingBindAfterStaticAd
        val wasPausedUnderlyingHub = isPendingBindAfterHub
        val wasBenefitHubClicked = userHubClicked

        isPendingBindAfterVastAd = false
        isPendingBindAfterStaticAd = false
        isPendingBindAfterHub = false
        userHubClicked = false

        // The ad is captured before the launch. If the bound ad is not a VastAd, the flag only
        // leads to a viewability recheck.
        if (wasPausedUnderlyingVast) {
            val ad = currentBoundAd
            buzzFlexScope.launch {
                if (ad is FlexAd.VastAd) {
                    onStateChanged?.invoke(StateChange.VastPillCompleted)
                    trackAdRewardIfNeeded()
                    if (pendingRefreshCollapse) {
                        pendingRefreshCollapse = false
                        bindNext()
                    } else {
                        completeParticipation(true)
                    }
                } else {
                    onStateChanged?.invoke(StateChange.CheckViewability)
                }
            }
        } else if (wasPausedUnderlyingStatic) {
            // A static resume with a status-check URL asks the dispatcher for conversion. On
            // failure, CPA ads show error and refresh, while other types still complete
            // participation but without a pill or reward tracking. Without a URL, the pill is
            // shown and participation completes, but no reward is tracked.
            val ad = currentBoundAd as? FlexAd.StaticAd

            // Mediation static ads skip the conversion check.
            if (ad?.adSource == AD_SOURCE_MEDIATION) {
                // Mediation resumes always count as rewarded: pill, reward tracking, then
                // completion with the next ad bound.
                buzzFlexScope.launch {
                    onStateChanged?.invoke(StateChange.StaticPillCompleted)
                    trackAdRewardIfNeeded()
                    completeParticipation(true)
                }
                return
            }

            val statusCheckUrl = ad?.statusCheckUrl
            val isCpa = ad?.revenueType == FlexAdRevenueType.CPA.value
            if (statusCheckUrl != null) {
                // Both callbacks relaunch on buzzFlexScope, so their work runs on the main thread
                // whatever thread calls them.
                campaignEventDispatcher.requestConversionCheck(statusCheckUrl, object : EventRequestListener {
                    override fun onFailure(error: RewardError) {
                        buzzFlexScope.launch {
                            if (isCpa) {
                                notifyStaticAdClickFailed()
                            } else {
                                completeParticipation(true)
                            }
                        }
                    }

                    override fun onSuccess() {
                        buzzFlexScope.launch {
                            onStateChanged?.invoke(StateChange.StaticPillCompleted)
                            trackAdRewardIfNeeded()
                            completeParticipation(true)
                        }
                    }
                })
                return
            }
            buzzFlexScope.launch {
                onStateChanged?.invoke(StateChange.StaticPillCompleted)
                completeParticipation(true)
            }
        } else if (wasPausedUnderlyingHub) {
            // The next ad is bound only when userHubClicked was not set and ads remain; otherwise
            // only viewability is rechecked.
            if (!wasBenefitHubClicked && adQueue?.isNotEmpty() == true) {
                bindNext()
            } else {
                onStateChanged?.invoke(StateChange.CheckViewability)
            }
        } else {
            onStateChanged?.invoke(StateChange.CheckViewability)
        }
    }

    internal fun handlePause() {
        // Emitted on every pause, whatever type of ad is bound.
        onStateChanged?.invoke(StateChange.PauseVast)
    }

    internal fun notifyVastAdLoaded(durationMs: Long) {
        // Stores the duration on the tracker for its later VAST events.
        eventTracker.currentVastDurationMs = durationMs
    }

    internal fun notifyVastAdSkipped() {
    }

    internal fun notifyVastAdPlaybackEnded() {
        val ad = currentBoundAd ?: return
        eventTracker.notifyPlaybackEnded(ad.adId)
    }

    /**
     * A playback error is logged, reported to the listener as SERVER_ERROR, and then skipped: the
     * next ad is bound, or the hub if the queue is empty.
     */
    internal fun notifyVastAdError(message: String) {
        notifyLog("[VAST error] $message")
        listener?.onFailure(BuzzAdError(BuzzAdError.Type.SERVER_ERROR))
        bindNext()
    }

    /**
     * Both flags are set, so the next handleResume takes the hub branch. Any clickType other than
     * HUB_CLICK_TYPE_BOTTOM_BAR is passed as is to trackHubEntryClick.
     */
    internal fun notifyBenefitHubClicked(clickType: String = HUB_CLICK_TYPE_BOTTOM_BAR) {
        isPendingBindAfterHub = true
        userHubClicked = true
        if (clickType == HUB_CLICK_TYPE_BOTTOM_BAR) {
            eventTracker.trackBottomHubClick()
        } else {
            eventTracker.trackHubEntryClick(clickType)
        }
        listener?.onClicked()
    }

    internal fun notifyVastAdCompleted() {
        // Guarded so completion is tracked once per bound ad; bindNext resets the flag.
        if (!isVastCompleted) {
            isVastCompleted = true
            currentBoundAd?.let { ad ->
                eventTracker.trackVideoComplete(ad.adId, VIDEO_COMPLETE_REASON_REWARD_REACHED)
            }
        }
    }

    internal fun notifyViewabilityChanged(visiblePercent: Float, isPlaying: Boolean) {
    }

    internal fun notifyStaticAdClickFailed() {
        // ShowError is emitted before ShowStaticRefreshButton; the same pair appears on the other
        // static failure paths.
        onStateChanged?.invoke(StateChange.ShowError)
        onStateChanged?.invoke(StateChange.ShowStaticRefreshButton)
    }

    internal fun trackRefreshClick() {
        // Set even when no ad is bound, before the null check that skips tracking.
        refreshClickedInSession = true
        val ad = currentBoundAd ?: return
        eventTracker.trackRefreshClick(ad)
    }

    internal fun trackHubEntryShow() {
        eventTracker.trackHubEntryShow()
    }

    internal fun trackVideoStart() {
        val ad = currentBoundAd
        // isVastStarted stops repeated start events for the same bound ad.
        if (ad == null || isVastStarted) return
        isVastStarted = true
        eventTracker.trackVideoStart(ad.adId)
    }

    /**
     * All three overlay outcomes follow the same steps: track with the stored countdown, bind the
     * next ad if that was deferred, then clear the deferral.
     */
    internal fun notifyAutoNavOverlayClicked(viewedDurationMs: Long) {
        eventTracker.trackNthClick(currentNthDelaySetting, viewedDurationMs)
        if (pendingBindNextOnOverlayDismiss) bindNext()
        pendingBindNextOnOverlayDismiss = false
    }

    internal fun notifyAutoNavOverlayCancelled(viewedDurationMs: Long) {
        eventTracker.trackNthCancel(currentNthDelaySetting, viewedDurationMs)
        if (pendingBindNextOnOverlayDismiss) bindNext()
        pendingBindNextOnOverlayDismiss = false
    }

    internal fun notifyAutoNavOverlayAutoRedirected() {
        eventTracker.trackNthAutoRedirect(currentNthDelaySetting)
        if (pendingBindNextOnOverlayDismiss) bindNext()
        pendingBindNextOnOverlayDismiss = false
    }

    /**
     * Mediation ads open clickUrl at once and track the click on currentBoundAd. Other ads resolve
     * a landing URL in a coroutine and fall back to ad.clickUrl when resolution throws or returns
     * null. Only a successful open arms the static resume flow, fires trackingUrl and notifies
     * onClicked; a failed open shows error and refresh.
     */
    internal fun handleStaticAdClicked(ad: FlexAd.StaticAd, packageName: String) {
        if (ad.adSource == AD_SOURCE_MEDIATION) {
            if (openUrl(ad.clickUrl)) {
                isPendingBindAfterStaticAd = true
                ad.trackingUrl?.let { fireTrackingUrlAsync(it) }
                currentBoundAd?.let { eventTracker.trackAdClickIfNeeded(it) }
                listener?.onClicked()
            } else {
                notifyStaticAdClickFailed()
            }
            return
        }
        buzzFlexScope.launch {
            val resolvedUrl = try {
                flexAdResolveClickUseCase.execute(ad, packageName)
            } catch (e: Exception) {
                null
            }
            if (openUrl(resolvedUrl ?: ad.clickUrl)) {
                isPendingBindAfterStaticAd = true
                ad.trackingUrl?.let { fireTrackingUrlAsync(it) }
                trackAdClickIfNeeded()
                listener?.onClicked()
            } else {
                notifyStaticAdClickFailed()
            }
        }
    }

    /**
     * The tracking URL fires and resume is armed only when the browser opened and the video had
     * completed. The click is tracked and the listener notified in every case. Example: a tap
     * before completion tracks the click, but the next resume only rechecks viewability.
     */
    internal fun handleVastLearnMoreClicked(clickUrl: String?, trackingUrl: String?) {
        if (openUrl(clickUrl)) {
            if (isVastCompleted) {
                trackingUrl?.let { fireTrackingUrlAsync(it) }
                isPendingBindAfterVastAd = true
            }
        }
        currentBoundAd?.let { eventTracker.trackAdClickIfNeeded(it) }
        listener?.onClicked()
    }

    /**
     * Same rules as handleVastLearnMoreClicked, except that the tracking URL comes from the bound
     * VastAd.
     */
    internal fun handleClickThroughOpened(clickUrl: String?) {
        if (openUrl(clickUrl) && isVastCompleted) {
            (currentBoundAd as? FlexAd.VastAd)?.trackingUrl?.let { fireTrackingUrlAsync(it) }
            isPendingBindAfterVastAd = true
        }
        currentBoundAd?.let { eventTracker.trackAdClickIfNeeded(it) }
        listener?.onClicked()
    }

    /**
     * Runs on the IO dispatcher. Codes 200 to 299 give SUCCESS, 400 gives BAD_REQUEST, and any
     * other code gives OTHER_ERROR. Any IOException, including a malformed URL or a failed
     * response read, gives PENDING. Other exceptions, such as the cast failing for a non-HTTP URL,
     * give OTHER_ERROR. Example: 204 gives SUCCESS and 404 gives OTHER_ERROR.
     */
    internal suspend fun trackingResult(url: String): TrackingResult = withContext(Dispatchers.IO) {
        try {
            val connection = URL(url).openConnection() as HttpURLConnection
            try {
                when (connection.responseCode) {
                    in HttpURLConnection.HTTP_OK until HttpURLConnection.HTTP_MULT_CHOICE -> TrackingResult.SUCCESS
                    HttpURLConnection.HTTP_BAD_REQUEST -> TrackingResult.BAD_REQUEST
                    else -> TrackingResult.OTHER_ERROR
                }
            } finally {
                // The finally releases the connection even when reading responseCode throws.
                connection.disconnect()
            }
        } catch (e: IOException) {
            TrackingResult.PENDING
        } catch (e: Exception) {
            TrackingResult.OTHER_ERROR
        }
    }

    private fun fireTrackingUrlAsync(url: String) {
        // Starts on the main scope; trackingResult moves the network call to IO. The result is
        // read later by resumeStaticAd or resumeVastAd.
        trackingDeferred = buzzFlexScope.async {
            notifyTrackingUrlCalled(url)
            trackingResult(url)
        }
    }

    internal fun fireImpressionUrl(url: String) {
        flexAdFireImpressionUseCase.execute(url)
    }

    internal fun notifyTrackingUrlCalled(url: String) {
    }

    internal fun notifyLog(message: String) {
    }

    /**
     * The tracker session is opened on the first show of this instance only, then an ad, or the
     * hub, is bound.
     */
    internal fun show() {
        if (adQueue == null) {
            listener?.onFailure(BuzzAdError(BuzzAdError.Type.CLIENT_ERROR))
            return
        }
        if (!sessionOpened) {
            sessionOpened = true
            eventTracker.openNewSession()
        }
        bindNext()
    }

    internal fun bindNext() {
        // Any toast is dismissed before the next ad or the hub is bound.
        onStateChanged?.invoke(StateChange.DismissToast)
        val queue = adQueue
        if (queue != null && queue.isNotEmpty()) {
            // Per-ad VAST state is reset for the new head so start and complete events can fire
            // again.
            val ad = queue.removeFirst()
            currentBoundAd = ad
            isVastStarted = false
            isVastCompleted = false
            eventTracker.resetVastState()
            // Taking the last ad starts a refill that replaces adQueue. The launch is dispatched
            // on Main, so impression tracking and onBind below run first. Example: with one ad
            // queued, the ad is bound while the refill runs; the next bindNext pops from the new
            // list if the refill has finished, or binds the hub otherwise.
            if (queue.isEmpty() && !isReloading) {
                isReloading = true
                buzzFlexScope.launch {
                    try {
                        adQueue = ArrayDeque(fetchFlexAdUseCase.execute(unitId, appId))
                    } catch (e: Exception) {
                    } finally {
                        isReloading = false
                    }
                }
            }
            eventTracker.trackAdImpression(ad)
            onBind?.invoke(ad)
        } else {
            // With nothing queued the hub is shown, and a refill starts unless one is already
            // running.
            onBindBenefitHub?.invoke()
            if (!isReloading) {
                isReloading = true
                buzzFlexScope.launch {
                    try {
                        adQueue = ArrayDeque(fetchFlexAdUseCase.execute(unitId, appId))
                    } catch (e: Exception) {
                    } finally {
                        isReloading = false
                    }
                }
            }
        }
    }

    fun dispose() {
        // Cancels pending fetches, the participation check and tracking requests; the listener and
        // UI hooks are not cleared.
        buzzFlexScope.cancel()
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun setPrimaryColor(color: Int) {
        primaryColor = color
    }

    /**
     * Every method has an empty default, so implementers override only what they need.
     */
    interface Listener {
        fun onSuccess() {}
        fun onClicked() {}
        fun onFailure(adError: BuzzAdError) {}
    }

    sealed class StateChange {
        data class ShowToast(@StringRes val messageResId: Int) : StateChange()
        object PauseVast : StateChange()
        data class ShowRewardToast(val point: Int) : StateChange()
        object DismissToast : StateChange()
        object VastPillCompleted : StateChange()
        object CheckViewability : StateChange()
        object StaticPillConfirmingParticipation : StateChange()
        object StaticPillCompleted : StateChange()
        object ShowVastRefreshButton : StateChange()
        object ShowStaticRefreshButton : StateChange()
        object ShowError : StateChange()
        data class ShowAutoNavOverlay(val countdownSeconds: Int) : StateChange()
    }

    /**
     * PENDING stands for a network failure, not an HTTP answer; the resume methods treat it as a
     * reward that may still arrive.
     */
    enum class TrackingResult {
        SUCCESS, PENDING, OTHER_ERROR, BAD_REQUEST
    }

    companion object {
        const val DEFAULT_PRIMARY_COLOR = "#2563EB"
        const val HUB_CLICK_TYPE_BOTTOM_BAR = "bottom_bar"
        const val HUB_CLICK_TYPE_BENEFIT_HUB_CONTENT = "benefit_hub_content"
        const val AD_SOURCE_MEDIATION = "mediation"
        const val VIDEO_COMPLETE_REASON_REWARD_REACHED = "reward_reached"
        /**
         * Pause after a reward pill or toast before participation completes and the next ad may be
         * bound.
         */
        internal const val BIND_DELAY_MS = 1500L
    }

    /**
     * Makes openNewSession run only on the first show.
     */
    private var sessionOpened = false

    /** Fetches the first ads, and the experiments while none are known yet. */
    internal suspend fun fetchAdsAndExperiments() {
        // Experiments are fetched only while the tracker has none, and before the first ads are
        // requested.
        if (eventTracker.experiments.isEmpty()) {
            eventTracker.experiments = BuzzAdBenefitBase.getInstance().featureFlags.getExperiments()
        }

        val result =
            runCatching {
                // A non-numeric unitId is sent as 0. Example: "abc" becomes 0L.
                val unitId = unitId.toLongOrNull() ?: 0L
                fetchFlexAdUseCase.fetchFlexAds(unitId = unitId)
            }
        result
            .onSuccess { (ads, label) ->
                adQueue = ArrayDeque(ads)
                this.label = label
                // The target fill count is fixed at 5 and compared with the number of ads
                // received.
                eventTracker.trackAdAllocated(
                    targetFillCount = 5,
                    actualFillCount = ads.size,
                    adList = ads,
                )
                listener?.onSuccess()
            }.onFailure { e ->
                adQueue = ArrayDeque()
                listener?.onFailure(BuzzAdError(e))
            }
    }

    /** Appends the next ads, fetched from the last label, to the queue. */
    internal suspend fun reloadAdsFetch() {
        val result = runCatching {
            // Sends the stored label to get the ads after the previous page.
            fetchFlexAdUseCase.fetchFlexAds(unitId = unitId.toLongOrNull() ?: 0L, label = label)
        }
        // New ads are appended, not replacing the queue. If adQueue is null they are dropped, but
        // the label still advances.
        result.onSuccess { (ads, label) ->
            adQueue?.addAll(ads)
            this.label = label
            eventTracker.trackAdAllocated(
                targetFillCount = 5,
                actualFillCount = ads.size,
                adList = ads,
            )
        }
        // Cleared whether or not the fetch succeeded; failures are ignored and the label is kept.
        isReloading = false
    }

    internal suspend fun completeStaticReward(staticAd: FlexAd.StaticAd?) {
        // Identity check that drops completions for an ad no longer bound; a null staticAd passes
        // only when nothing is bound.
        if (currentBoundAd !== staticAd) return

        trackAdRewardIfNeeded()
        onStateChanged?.invoke(StateChange.StaticPillCompleted)
        staticAd?.let { onStateChanged?.invoke(StateChange.ShowRewardToast(it.point)) }
        // Waits for BIND_DELAY_MS so the pill and toast are visible before the overlay or the next
        // ad.
        delay(BIND_DELAY_MS)
        completeParticipation(true)
    }

    internal suspend fun confirmStaticParticipation(
        staticAd: FlexAd.StaticAd,
        confirmParticipation: Boolean,
    ) {
        if (currentBoundAd !== staticAd) return

        if (confirmParticipation) {
            onStateChanged?.invoke(StateChange.StaticPillConfirmingParticipation)
            // Participation completes without binding next, so the confirming ad stays on screen
            // after any overlay.
            completeParticipation(false)
        } else {
            onStateChanged?.invoke(StateChange.ShowError)
            onStateChanged?.invoke(StateChange.ShowStaticRefreshButton)
        }
    }

    /**
     * Like completeStaticReward, but with no identity check and no reward tracking.
     */
    internal suspend fun staticAdCompletionAction(staticAd: FlexAd.StaticAd?) {
        onStateChanged?.invoke(StateChange.StaticPillCompleted)
        staticAd?.let {
            onStateChanged?.invoke(StateChange.ShowRewardToast(it.point))
        }
        delay(BIND_DELAY_MS)
        completeParticipation(true)
    }

    internal suspend fun staticAdClickHandler(staticAd: FlexAd.StaticAd, packageName: String) {
        // Unlike handleStaticAdClicked, there is no fallback to clickUrl, and an exception from
        // the use case propagates to the caller.
        val landingUrl = flexAdResolveClickUseCase.execute(staticAd, packageName)
        if (landingUrl != null) {
            if (openUrl(landingUrl)) {
                isPendingBindAfterStaticAd = true
                trackAdClickIfNeeded()
                listener?.onClicked()
            } else {
                notifyLog("[handleStaticAdClicked] failed to open landingUrl=$landingUrl")
                notifyStaticAdClickFailed()
            }
        } else {
            notifyLog("[handleStaticAdClicked] failed: landingUrl is null")
            notifyStaticAdClickFailed()
        }
    }

    internal suspend fun resumeStaticAd(staticAd: FlexAd.StaticAd?) {
        // Waits for the last fired tracking request, then clears it so a later resume does not
        // reuse the result.
        val result = trackingDeferred?.await()
        trackingDeferred = null

        // The bound ad changed while awaiting the tracking result; nothing to update.
        if (currentBoundAd !== staticAd) return

        // No tracking result: treat as completed
        if (result == null) {
            onStateChanged?.invoke(StateChange.StaticPillCompleted)
            delay(BIND_DELAY_MS)
            completeParticipation(true)
            return
        }

        // SUCCESS tracks the reward and binds next after a delay. PENDING shows confirming for CPA
        // ads, or a pending toast and refresh for others, and completes participation without
        // binding next. BAD_REQUEST and OTHER_ERROR show error and refresh and skip participation.
        when (result) {
            TrackingResult.SUCCESS -> {
                trackAdRewardIfNeeded()
                onStateChanged?.invoke(StateChange.StaticPillCompleted)
                staticAd?.let { onStateChanged?.invoke(StateChange.ShowRewardToast(it.point)) }
                delay(BIND_DELAY_MS)
                completeParticipation(true)
            }
            TrackingResult.PENDING -> {
                if (staticAd?.revenueType == FlexAdRevenueType.CPA.value) {
                    onStateChanged?.invoke(StateChange.StaticPillConfirmingParticipation)
                } else {
                    onStateChanged?.invoke(StateChange.ShowToast(R.string.buzz_flex_ad_reward_pending))
                    onStateChanged?.invoke(StateChange.ShowStaticRefreshButton)
                }
                completeParticipation(false)
            }
            TrackingResult.BAD_REQUEST,
            TrackingResult.OTHER_ERROR -> {
                onStateChanged?.invoke(StateChange.ShowError)
                onStateChanged?.invoke(StateChange.ShowStaticRefreshButton)
            }
            else -> {}
        }
    }

    /**
     * Same flow as resumeStaticAd for VAST ads: the toast uses currentPoint, refresh uses the VAST
     * button, and PENDING makes no CPA distinction.
     */
    internal suspend fun resumeVastAd(ad: FlexAd) {
        val result = trackingDeferred?.await()
        trackingDeferred = null

        if (currentBoundAd !== ad) return

        if (result == null) {
            onStateChanged?.invoke(StateChange.VastPillCompleted)
            delay(BIND_DELAY_MS)
            completeParticipation(true)
            return
        }

        when (result) {
            TrackingResult.SUCCESS -> {
                trackAdRewardIfNeeded()
                onStateChanged?.invoke(StateChange.VastPillCompleted)
                onStateChanged?.invoke(StateChange.ShowRewardToast(currentPoint))
                delay(BIND_DELAY_MS)
                completeParticipation(true)
            }
            TrackingResult.PENDING -> {
                onStateChanged?.invoke(StateChange.ShowToast(R.string.buzz_flex_ad_reward_pending))
                onStateChanged?.invoke(StateChange.ShowVastRefreshButton)
                completeParticipation(false)
            }
            TrackingResult.BAD_REQUEST,
            TrackingResult.OTHER_ERROR -> {
                onStateChanged?.invoke(StateChange.ShowError)
                onStateChanged?.invoke(StateChange.ShowVastRefreshButton)
            }
            else -> {}
        }
    }
}
