/*
 * Drives a floating pop icon and its preview messages, opening the content screen or feed when the
 * icon or a preview is tapped. Bus events for icon state, show-pop and track-show arrive in
 * registerRxBus and lead to showPop, showPopInternal or popIconStateChanged. These rebuild the
 * hover content, add and collapse the icon, and update its reward or idle mode. Before a line-item
 * preview, the base reward is fetched with a one-second limit, and the preview is shown 500 ms
 * after it is set up. Taps pass through a login-check action and an optional interceptor before a
 * screen opens. init must run before most calls, and release tears down the runnable,
 * subscriptions, views and reward manager in that order.
 */
package com.zenvitec.buzzad.benefit.pop.popicon

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.WindowManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import com.zenvitec.HoverView
import com.zenvitec.HoverViewStateType
import com.zenvitec.OnExitListener
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single
import io.reactivex.rxkotlin.addTo
import com.zenvitec.buzzad.benefit.BaseRewardManager
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.anonymous.IsAnonymousUsecase
import com.zenvitec.buzzad.benefit.config.ConfigurableFeature
import com.zenvitec.buzzad.benefit.core.ad.AdConfig
import com.zenvitec.buzzad.benefit.core.extauth.ExtauthProviderConfig
import com.zenvitec.buzzad.benefit.core.io.DataStore
import com.zenvitec.buzzad.benefit.core.io.PreferenceStore
import com.zenvitec.buzzad.benefit.pop.BuzzAdPopTheme
import com.zenvitec.buzzad.benefit.pop.PopConfig
import com.zenvitec.buzzad.benefit.pop.PopConfig.PopIdleMode
import com.zenvitec.buzzad.benefit.pop.R
import com.zenvitec.buzzad.benefit.pop.bi.AttributeMapBuilderImpl
import com.zenvitec.buzzad.benefit.pop.bi.PopEventSession
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker.EventName
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker.EventType
import com.zenvitec.buzzad.benefit.pop.eventbus.PopContentActivityCloseButton
import com.zenvitec.buzzad.benefit.pop.eventbus.PopContentActivityFinish
import com.zenvitec.buzzad.benefit.pop.eventbus.PopControlServicePopIconState
import com.zenvitec.buzzad.benefit.pop.eventbus.PopControlServiceShowPop
import com.zenvitec.buzzad.benefit.pop.eventbus.PopControlServiceTrackShowPopEvent
import com.zenvitec.buzzad.benefit.pop.eventbus.PopIconState
import com.zenvitec.buzzad.benefit.pop.message.PopAdMessageView
import com.zenvitec.buzzad.benefit.pop.message.PopArticleMessageView
import com.zenvitec.buzzad.benefit.pop.message.PopCustomMessageView
import com.zenvitec.buzzad.benefit.pop.message.PopMessageView
import com.zenvitec.buzzad.benefit.pop.message.PopMessageViewFactory
import com.zenvitec.buzzad.benefit.pop.navigation.PopActionIntentUseCase
import com.zenvitec.buzzad.benefit.pop.pophovercontent.PopHoverContent
import com.zenvitec.buzzad.benefit.pop.preview.domain.CustomPreviewMessageUseCase
import com.zenvitec.buzzad.benefit.pop.preview.domain.Injection
import com.zenvitec.buzzad.benefit.pop.preview.domain.model.PopParams
import com.zenvitec.buzzad.benefit.pop.util.PopRemoteConfig
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle
import com.zenvitec.buzzad.benefit.presentation.feed.BuzzAdFeed
import com.zenvitec.buzzad.benefit.presentation.feed.container.FeedContainerType
import com.zenvitec.buzzad.benefit.presentation.login.CheckLoginActionFactory
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint
import com.zenvitec.lib.BuzzLog
import com.zenvitec.lib.rxbus.RxBus
import java.util.concurrent.TimeUnit

/**
 * Holds the hover view, its current content and message view, and the reward totals shared by the
 * show, preview, tracking and open paths. With runInit false the lateinit fields stay unset until
 * init is called, and any method that reads them would throw UninitializedPropertyAccessException
 * before then.
 */
class PopHoverViewController internal constructor(
    private val context: Context,
    private val popConfig: PopConfig,
    private var popParams: PopParams?,
    private val popTheme: BuzzAdPopTheme,
    private val isInAppPop: Boolean,
    private val hoverViewBase: HoverView,
    private val isAnonymousUsecase: IsAnonymousUsecase,
    private val feedOpenActionFactory: CheckLoginActionFactory,
    private val popEventTracker: PopEventTracker,
    runInit: Boolean
) {
    /**
     * Assigned in init before the custom-preview use case is built, because that builder and the
     * inset lookup both read it.
     */
    private lateinit var dataStore: DataStore
    private lateinit var popActionIntentUseCase: PopActionIntentUseCase
    private lateinit var customPreviewMessageUseCase: CustomPreviewMessageUseCase
    private lateinit var baseRewardManager: BaseRewardManager

    /**
     * Null before init and after release; isNotReady treats null as not ready, so no pop is shown
     * without a view.
     */
    private var hoverView: HoverView? = null
    private var popHoverContent: PopHoverContent? = null
    /**
     * Replaced by showPopPreviewMessage and cleared after every open, so the next COLLAPSE
     * rebuilds the hover content without a message.
     */
    private var popMessageView: PopMessageView? = null
    /**
     * Set only when a line-item preview falls back to an article, and later passed to the content
     * screen on open.
     */
    private var nativeArticle: NativeArticle? = null
    /**
     * Posted with a delay after a preview is set up; release and open remove it, so release also
     * needs init to have run.
     */
    private lateinit var showPreviewRunnable: Runnable

    /**
     * When set, decides which container opens by calling back with a FeedContainerType, and may
     * never call back.
     */
    private var feedOpenInterceptor: ((((FeedContainerType) -> Unit) -> Unit))? = null

    /**
     * Filled from the base-reward fetch, or 0 on failure or timeout; together with landingReward
     * it picks the reward or idle mode and the preview amount.
     */
    var baseReward = 0
    /**
     * Set from the total reward of each shown PopParams.
     */
    var landingReward = 0

    /**
     * Collects every bus subscription so that release can end them together; once disposed it
     * disposes anything added later at once.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()
    /**
     * Starts from the constructor params and is overwritten by each show-pop or track-show event,
     * so later tracking uses the newest session.
     */
    private var popEventSession: PopEventSession? = popParams?.popEventSession
    private val unitId: String = popConfig.unitId
    private val hoverViewInteractor: HoverViewInteractor = HoverViewInteractor()
    /**
     * Records a drag-to-close only for the in-app pop, under the current session.
     */
    private val onExitListener: OnExitListener = object : OnExitListener {
        override fun onExit() {
            if (isInAppPop) {
                popEventTracker.trackEvent(
                    eventType = EventType.POP_CLOSE_DRAG,
                    eventName = EventName.INAPP_POP,
                    attributeMap = popEventTracker.buildSessionAttributeMap(
                        popEventSession = popEventSession,
                    )
                )
            }
        }
    }
    /**
     * Main-thread handler used for the delayed preview, so the preview runs on the UI thread no
     * matter which thread scheduled it.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Pulls the ad and auth configs from the shared base instance and throws IllegalStateException
     * if either is not ready yet.
     */
    constructor(
        context: Context,
        popConfig: PopConfig,
        popParams: PopParams?,
        popTheme: BuzzAdPopTheme,
        isInAppPop: Boolean,
        hoverViewBase: HoverView,
    ) : this(
        context,
        popConfig,
        popParams,
        popTheme,
        isInAppPop,
        hoverViewBase,
        BuzzAdBenefitBase.getInstance().config.getFeatureConfig<AdConfig>(
            ConfigurableFeature.AD,
            AdConfig::class.java
        ) ?: throw IllegalStateException("AdConfig is not prepared"),
        BuzzAdBenefitBase.getInstance().config.getFeatureConfig<ExtauthProviderConfig>(
            ConfigurableFeature.EXTAUTH_PROVIDER,
            ExtauthProviderConfig::class.java
        ) ?: throw IllegalStateException("ExtauthProviderConfig is not prepared"),
    )

    /**
     * Derives the anonymity use case, a login-checking feed action bound to this unit, and an
     * event tracker from the given configs, and always runs init.
     */
    internal constructor(
        context: Context,
        popConfig: PopConfig,
        popParams: PopParams?,
        popTheme: BuzzAdPopTheme,
        isInAppPop: Boolean,
        hoverViewBase: HoverView,
        adConfig: AdConfig,
        extauthProviderConfig: ExtauthProviderConfig,
    ) : this(
        context = context,
        popConfig = popConfig,
        popParams = popParams,
        popTheme = popTheme,
        isInAppPop = isInAppPop,
        hoverViewBase = hoverViewBase,
        isAnonymousUsecase = adConfig.isAnonymousUsecase,
        feedOpenActionFactory = extauthProviderConfig.feedOpenActionFactory
            .with(
                context = context,
                unitId = popConfig.unitId,
            ),
        popEventTracker = PopEventTracker(
            unitId = popConfig.unitId,
            attributeMapBuilder = AttributeMapBuilderImpl(),
        ),
        runInit = true,
    )

    /**
     * Runs after every property initializer above, so the handler, disposables and listeners
     * already exist when init and the bus registration use them.
     */
    init {
        BuzzLog.d(TAG, "PopHoverViewController()")

        if (runInit) {
            init(hoverViewBase)
        }
        // Subscriptions are registered even when init is skipped; a show event arriving before
        // init finds no view and is dropped by canShowPop.
        registerRxBus()
    }

    /**
     * Order matters: the data store must exist before the custom-preview use case is built and
     * before the hide position reads the cached inset.
     */
    fun init(hoverViewBase: HoverView) {
        BuzzLog.d(TAG, "init()")
        dataStore = getDataStore()
        popActionIntentUseCase = PopActionIntentUseCase()
        customPreviewMessageUseCase = buildCustomPreviewMessageUseCase(unitId)
        baseRewardManager = buildBaseRewardManager()
        hoverView = buildHoverView(unitId, hoverViewBase)
        showPreviewRunnable = Runnable {
            hoverView?.preview()
            BuzzLog.d(TAG, "showPreviewRunnable hoverView.preview")
        }
    }

    /**
     * The icon-state stream is always watched. An error is only logged, and under RxJava it ends
     * that subscription, so no later events of that type arrive.
     */
    fun registerRxBus() {
        val popIconStateDisposable = RxBus
            .register(
                PopControlServicePopIconState::class.java
            ).subscribe(
                { popControlServicePopIconState ->
                    popIconStateChanged(popControlServicePopIconState.state)
                },
                { throwable ->
                    BuzzLog.d(
                        TAG,
                        throwable
                    )
                }
            )
        // Joins the shared composite so that release disposes it.
        popIconStateDisposable.addTo(disposables)

        // Show and track requests are only handled outside of the in-app pop
        if (!isInAppPop) {
            // Replaces the session and runs the full show path, including tracking, preview and an
            // optional feed open.
            val showPopDisposable = RxBus
                .register(PopControlServiceShowPop::class.java)
                .subscribe(
                    { popControlServiceShowPop ->
                        initPopEventSessionAndShowPop(popControlServiceShowPop.popParams)
                    },
                    { throwable ->
                        BuzzLog.d(
                            TAG,
                            throwable
                        )
                    }
                )
            showPopDisposable.addTo(disposables)

            // Despite the name, this also runs showPopInternal, which updates content and the hide
            // position without adding the icon or tracking a show.
            val trackShowPopEventDisposable = RxBus
                .register(PopControlServiceTrackShowPopEvent::class.java)
                .subscribe(
                    { popControlServiceTrackShowPopEvent ->
                        initPopEventSession(
                            popControlServiceTrackShowPopEvent.popParams
                        )
                    },
                    { throwable ->
                        BuzzLog.d(
                            TAG,
                            throwable
                        )
                    }
                )
            trackShowPopEventDisposable.addTo(disposables)
        }
    }

    private fun initPopEventSessionAndShowPop(popParams: PopParams) {
        popEventSession = popParams.popEventSession
        showPop(popParams)
    }

    fun initPopEventSession(popParams: PopParams) {
        popEventSession = popParams.popEventSession
        showPopInternal(popParams)
    }

    /**
     * Runs block on the main thread in every case, with baseReward set first. A missing or failing
     * reward ends up as 0 before block runs.
     */
    @SuppressLint("CheckResult")
    private fun getAvailableBaseRewardAndExecute(popParams: PopParams, block: (PopParams) -> Unit) {
        BuzzLog.d(TAG, "getAvailableBaseRewardAndExecute")
        // onErrorReturn sits before timeout, so a fetch error becomes 0 on the success path, while
        // a reply slower than one second reaches the error callback as a timeout.
        getAvailableBaseReward()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { 0 }
            .timeout(1, TimeUnit.SECONDS)
            .subscribe(
                { integer ->
                    baseReward = integer
                    block(popParams)
                    BuzzLog.d(TAG, "getAvailableBaseReward onSuccess $integer")
                },
                { e ->
                    // On failure the block still runs on the main thread, without a base reward
                    Handler(Looper.getMainLooper()).post {
                        baseReward = 0
                        block(popParams)
                        BuzzLog.d(TAG, "getAvailableBaseReward onError $e")
                    }
                }
            )
    }

    /**
     * Adds the view to the window and puts it in the collapsed state; with a null view nothing
     * happens.
     */
    private fun showPopIcon(hoverView: HoverView?) {
        BuzzLog.d(TAG, "showPopIcon()")
        if (hoverView == null) {
            return
        }
        hoverView.addToWindow()
        hoverView.collapse()
    }

    /**
     * COLLAPSE rebuilds the content from the current message view before showing the icon. HIDE on
     * an already closed view only asks the content screen to close. CLOSE closes the view. Any
     * other state is ignored.
     */
    internal fun popIconStateChanged(state: PopIconState) {
        when (state) {
            PopIconState.COLLAPSE -> {
                BuzzLog.d(
                    TAG,
                    "popControlServicePopIconState PopIconState.COLLAPSE showPopIcon"
                )
                updateHoverContent()
                showPopIcon(
                    hoverView = hoverView,
                )
                refreshPopMode()
            }
            PopIconState.HIDE -> if (hoverView?.getState() is HoverViewStateType.Closed) {
                publishContentActivityClose()
            } else {
                // Hiding triggers onHidden, which also publishes the content-screen close.
                hoverView?.hide()
                BuzzLog.d(
                    TAG,
                    "popControlServicePopIconState PopIconState.HIDE hoverView.hide"
                )
            }
            PopIconState.CLOSE -> {
                hoverView?.close()
                BuzzLog.d(
                    TAG,
                    "popControlServicePopIconState PopIconState.CLOSE hoverView.close"
                )
            }
            else -> {}
        }
    }

    /**
     * Each step below runs even if showPopInternal returned early; showPopIcon simply does nothing
     * when there is no view. The show event is tracked after the content is updated, so the icon
     * attributes describe the new content.
     */
    fun showPop(popParams: PopParams) {
        showPopInternal(popParams)
        showPopIcon(
            hoverView = hoverView,
        )
        refreshPopMode()
        trackShowEvent(popParams, popConfig)
        // Closes any open content screen before a new preview or feed open.
        finishContentActivity()
        showPopPreviewMessageIfNeeded(popParams)
        // With openFeed set, the feed opens from the collapsed state with the given URI string
        // parsed, or null when none is given.
        if (popParams.openFeed) {
            openContentActivity(
                stateType = HoverViewStateType.Collapsed,
                uri = popParams.uri?.let { Uri.parse(it) },
                unitId = unitId,
                entryPoint = popParams.entryPoint,
            )
        }
    }

    /**
     * Does nothing unless canShowPop passes. It stores the landing reward and recomputes the hide
     * position on every show, then installs content without a custom-message landing.
     */
    private fun showPopInternal(popParams: PopParams) {
        if (!canShowPop()) {
            return
        }
        if (hoverView == null) {
            hoverView = buildHoverView(unitId, hoverViewBase)
        }
        landingReward = popParams.totalReward
        hoverView?.setPositionToHide(positionToHide = getHoverViewPositionToHide())
        showPopContent(showMessagePreview = false, popParams = popParams)
    }

    /**
     * Refuses to show when the unit id is empty or there is no view, and also while the view is
     * hidden, which is the state used while the content screen is open.
     */
    private fun canShowPop(): Boolean {
        if (isNotReady(unitId)) {
            BuzzLog.e(TAG, "Insufficient params. fail to show pop")
            return false
        }
        if (hoverView?.getState() is HoverViewStateType.Hidden) {
            BuzzLog.d(
                TAG,
                "showPop called but hoverView state hidden (PopContentActivity is open)"
            )
            return false
        }
        return true
    }

    private fun showPopContent(showMessagePreview: Boolean, popParams: PopParams) {
        updateHoverContent()
        setupContentActivityInterface(showMessagePreview, popParams)
    }

    /**
     * Swaps the interaction listener from the old content to the new one, so only the content on
     * screen receives pop interactions. Each call builds a fresh icon view.
     */
    internal fun updateHoverContent() {
        val content = loadPopHoverContent(popMessageView)
        hoverView?.setHoverContent(content)
        popHoverContent?.let {
            hoverViewInteractor.removeOnPopInteractionListener(it)
        }
        hoverViewInteractor.addOnPopInteractionListener(content)
        popHoverContent = content
    }

    private fun setupContentActivityInterface(showMessagePreview: Boolean, popParams: PopParams) {
        // Replaces any earlier interface, so taps use the popParams and preview flag of the latest
        // show.
        hoverViewInteractor.contentActivityInterface = object : HoverViewInteractor.ContentActivityInterface {
            override fun open(stateType: HoverViewStateType) {
                feedOpenActionFactory.getCheckLoginAction {
                    var uri: String? = null
                    // The custom message's landing URL and click count are used only when the tap
                    // came from a previewed custom message; otherwise uri stays null and the
                    // default screen opens.
                    if (showMessagePreview && stateType is HoverViewStateType.Previewed) {
                        uri = customPreviewMessageUseCase.landingUrl
                        customPreviewMessageUseCase.increaseClickCount()
                    }
                    trackClickEvent(
                        popParams = popParams,
                        popConfig = popConfig,
                    )

                    this@PopHoverViewController.open(
                        stateType = stateType,
                        uri = uri,
                        unitId = unitId,
                        entryPoint = popParams.entryPoint,
                    )
                }.execute()
            }

            override fun close() {
                finishContentActivity()
            }
        }
    }

    private fun refreshPopMode() {
        notifyPopModeChanged()
    }

    /**
     * Anonymous users get the preview at once, whatever showPreview says. Otherwise a preview is
     * built only when showPreview is true, after the base reward is fetched so the reward amount
     * is current.
     */
    internal fun showPopPreviewMessageIfNeeded(popParams: PopParams) {
        BuzzLog.d(TAG, "showPopPreviewMessageIfNeeded")
        if (isAnonymousUsecase.execute()) {
            showPopPreviewMessage(popParams)
        } else if (popParams.showPreview) {
            getAvailableBaseRewardAndExecute(
                popParams = popParams,
                block = ::showPopPreviewMessage
            )
        }
    }

    /**
     * Runs only while the view is collapsed, so a preview never interrupts an opened, hidden or
     * already previewed view.
     */
    private fun showPopPreviewMessage(popParams: PopParams) {
        BuzzLog.d(TAG, "showPopPreviewMessage")
        if (hoverView?.getState() !is HoverViewStateType.Collapsed) {
            BuzzLog.d(
                TAG,
                "showPopPreviewMessage called but HoverViewStateType is not COLLAPSED. Do not show pop preview message"
            )
            return
        }
        popMessageView = buildPopMessageView(
            showPreview = popParams.showPreview,
            showMessagePreview = popParams.showCustomPreviewMessage,
            isAnonymous = isAnonymousUsecase.execute(),
            message = customPreviewMessageUseCase.message,
            unitId = unitId,
        )
        // The landing URL path is turned on only when the built view is a custom message view.
        showPopContent(
            showMessagePreview = popMessageView is PopCustomMessageView,
            popParams = popParams,
        )
        showPopIcon(
            hoverView = hoverView,
        )
        refreshPopMode()
        val messageView = popMessageView
        if (messageView != null) {
            hoverViewInteractor.addOnPreviewInteractionListener(messageView)
            // Records the time and the impression only for custom messages, for the use case's own
            // display rules.
            if (popMessageView is PopCustomMessageView) {
                customPreviewMessageUseCase.lastShownTime = System.currentTimeMillis()
                customPreviewMessageUseCase.increaseImpressionCount()
            }

            // Removing first keeps a single pending preview even when previews are set up twice in
            // a row; the 500 ms delay comes after the icon is added and collapsed.
            handler.removeCallbacks(showPreviewRunnable)
            handler.postDelayed(showPreviewRunnable, 500)
        }
    }

    /**
     * Replays the constructor's PopParams; does nothing without a view or without params.
     */
    fun showPop() {
        if (hoverView != null) {
            popParams?.let { showPop(it) }
        }
    }

    fun setFeedOpenInterceptor(feedOpenInterceptor: ((FeedContainerType) -> Unit) -> Unit) {
        this.feedOpenInterceptor = feedOpenInterceptor
    }

    /**
     * Any positive amount counts; 0 and negative values mean no base reward.
     */
    fun hasBaseReward(): Boolean {
        return baseReward > 0
    }

    fun hasLandingReward(): Boolean {
        return landingReward > 0
    }

    fun hasReward(): Boolean {
        return hasBaseReward() || hasLandingReward()
    }

    /**
     * Called after each icon show so the icon's mode follows the latest rewards, for example base
     * 0 and landing 20 gives REWARD_READY.
     */
    private fun notifyPopModeChanged() {
        if (hasReward()) {
            hoverViewInteractor.notifyPopModeChanged(HoverViewInteractor.PopState.REWARD_READY)
        } else {
            hoverViewInteractor.notifyPopModeChanged(HoverViewInteractor.PopState.IDLE)
        }
    }

    /**
     * LinkedHashMap keeps insertion order. Keys from the purpose-screen map, then the icon map,
     * overwrite equal keys from the session map.
     */
    private fun trackShowEvent(popParams: PopParams, popConfig: PopConfig) {
        val map: MutableMap<String, Any?> = LinkedHashMap<String, Any?>(
            popEventTracker.buildSessionAttributeMap(
                popEventSession = popParams.popEventSession,
            )
        )
        map.putAll(popEventTracker.buildPurposeScreenAttributeMap(popParams = popParams))
        map.putAll(
            popEventTracker.buildIconAttributeMap(
                context = context,
                popConfig = popConfig,
                hoverContent = popHoverContent,
                popTheme = popTheme,
            )
        )
        popEventTracker.trackEvent(
            EventType.SHOW,
            resolveEventName(),
            map
        )
    }

    /**
     * Builds the same attributes as the show event, taken at tap time from the current hover
     * content.
     */
    private fun trackClickEvent(popParams: PopParams, popConfig: PopConfig) {
        val map: MutableMap<String, Any?> = LinkedHashMap<String, Any?>(
            popEventTracker.buildSessionAttributeMap(
                popEventSession = popParams.popEventSession,
            )
        )
        map.putAll(popEventTracker.buildPurposeScreenAttributeMap(popParams = popParams))
        map.putAll(
            popEventTracker.buildIconAttributeMap(
                context = context,
                popConfig = popConfig,
                hoverContent = popHoverContent,
                popTheme = popTheme,
            )
        )
        popEventTracker.trackEvent(
            EventType.CLICK,
            resolveEventName(),
            map
        )
    }

    private fun resolveEventName(): EventName {
        return if (isInAppPop) {
            EventName.INAPP_POP
        } else {
            EventName.POP
        }
    }

    /**
     * Preferences are kept in a store named after the app id.
     */
    fun getDataStore(): PreferenceStore {
        return PreferenceStore(
            context = context,
            name = BuzzAdBenefitBase.getInstance().core.appId
        )
    }

    @SuppressLint("AndroidLogIssue")
    fun isNotReady(unitId: String?): Boolean {
        if (unitId == null || unitId.isEmpty()) {
            Log.e(TAG, "isNotReady() unitId is empty")
            return true
        } else if (hoverView == null) {
            Log.e(TAG, "isNotReady() view is gone")
            return true
        }
        return false
    }

    /**
     * Reads the platform's status bar dimension by name and returns 0 when the resource is not
     * found.
     */
    private fun getStatusBarHeight(): Int {
        val resourceId: Int = context.resources
            .getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            context.resources.getDimensionPixelSize(resourceId)
        } else {
            0
        }
    }

    // Bottom-right corner of the window, moved in by the close button offsets
    fun getHoverViewPositionToHide(): Point {
        // Takes the full display size and moves it up and left by the offsets. Example: window
        // 1080x2340, offsets 50 and 100, status bar 60. For the in-app pop offsetY becomes 40 and
        // the point is (1030, 2300). Outside the app with no usable inset it becomes 160, giving
        // (1030, 2180).
        val windowManager =
            context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val windowSize = Point()
        windowManager.defaultDisplay.getSize(windowSize)
        BuzzLog.d(
            TAG,
            "getHoverViewPositionToHide windowSize.x = ${windowSize.x}, windowSize.y = ${windowSize.y}"
        )
        val offsetX = context.resources
            .getDimensionPixelSize(R.dimen.bz_pop_close_button_offset_x)
        var offsetY = context.resources
            .getDimensionPixelSize(R.dimen.bz_pop_close_button_offset_y)
        val systemWindowInsetTop = getSystemWindowInsetTop(windowManager)
        if (isInAppPop) {
            offsetY -= getStatusBarHeight()
        } else if (systemWindowInsetTop == null || systemWindowInsetTop < 0) {
            offsetY += getStatusBarHeight()
        }
        BuzzLog.d(TAG, "getHoverViewPositionToHide calculatedOffsetY = $offsetY")
        windowSize.offset(-offsetX, -offsetY)
        return windowSize
    }

    /**
     * The first inset read is cached in the data store and reused from then on. Below Android Q
     * nothing is read, so null is returned unless a value was cached earlier.
     */
    private fun getSystemWindowInsetTop(windowManager: WindowManager): Int? {
        var systemWindowInsetTop = dataStore.get(
            "buzzad-pop-system-window-inset-top",
            Int::class.java
        )
        if (systemWindowInsetTop == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                systemWindowInsetTop = readCutoutInsetTop(windowManager)
                // A null read is not cached, so the cutout is read again on the next call.
                if (systemWindowInsetTop != null) {
                    dataStore.set(
                        "buzzad-pop-system-window-inset-top",
                        systemWindowInsetTop
                    )
                }
            }
        }
        return systemWindowInsetTop
    }

    private fun readCutoutInsetTop(windowManager: WindowManager): Int? {
        // A display without a cutout gives null, not 0.
        val cutout = windowManager.defaultDisplay.cutout
        return cutout?.safeInsetTop
    }

    /**
     * Reads this.dataStore, so init must have set it.
     */
    fun buildCustomPreviewMessageUseCase(unitId: String): CustomPreviewMessageUseCase {
        val customPreviewMessageRepository = Injection.getCustomPreviewMessageRepository(
            dataStore = this.dataStore,
            remoteConfig = PopRemoteConfig.getInstance()
        )
        return CustomPreviewMessageUseCase(
            unitId = unitId,
            customPreviewMessageRepository = customPreviewMessageRepository
        )
    }

    /**
     * Configures and returns the same HoverView instance it is given, adding the idle action, idle
     * time, exit listener and state listeners, and binding it to the interactor.
     */
    fun buildHoverView(unitId: String, hoverViewBase: HoverView): HoverView {
        BuzzLog.d(TAG, "buildHoverView()")
        hoverViewBase.setIdleAction(
            object : HoverView.IdleAction {
                override fun changeState(iconView: View?) {
                    // TRANSLUCENT dims the idle icon to 40 percent opacity, while INVISIBLE closes
                    // the whole view when it goes idle.
                    if (PopIdleMode.TRANSLUCENT == resolveIdleMode(popConfig)) {
                        iconView?.alpha = 0.4f
                    } else if (PopIdleMode.INVISIBLE == resolveIdleMode(popConfig)) {
                        BuzzLog.d(
                            TAG,
                            "PopConfig.PopIdleMode.INVISIBLE changeState hoverView.close()"
                        )
                        hoverViewBase.close()
                    }
                }

                override fun restoreState(iconView: View?) { // 기본 (기존) 값으로 되돌리기 위한 callback
                    if (PopIdleMode.TRANSLUCENT == resolveIdleMode(popConfig) &&
                        iconView != null
                    ) {
                        iconView.alpha = 1f
                    }
                }
            }
        )

        if (isInAppPop) {
            // The in-app pop uses the view's default idle time; otherwise the configured
            // milliseconds are widened to Long.
            hoverViewBase.setIdleTimeInMillis(HoverView.defaultIdleTimeInMillis())
        } else {
            hoverViewBase.setIdleTimeInMillis(popConfig.idleTimeInMillis.toLong())
        }

        hoverViewBase.setOnExitListener(onExitListener)
        hoverViewBase.addStateListener(
            object : HoverView.StateListener {
                override fun onClosed() {
                    BuzzLog.d(TAG, "onClosed hoverView.removeFromWindow()")
                    // A closed view stops collapsing on dock and drops any running message
                    // countdown.
                    hoverViewInteractor.collapseOnDocked = false
                    popMessageView?.clearMessageCountdown()
                }

                override fun onHidden() {
                    BuzzLog.d(TAG, "onHidden")
                    // Hiding the view means the content screen takes over, so that screen is told
                    // to close its button state.
                    publishContentActivityClose()
                    popMessageView?.clearMessageCountdown()
                }

                override fun onPreviewed() {
                    // When the preview message's countdown ends, the icon is added again and
                    // collapsed, which ends the preview.
                    popMessageView?.startMessageCountdown(
                        object : PopMessageView.OnCountdownListener {
                            override fun onFinish() {
                                BuzzLog.d(TAG, "onPreviewed showPopIcon")
                                showPopIcon(hoverViewBase)
                            }
                        }
                    )
                }

                override fun onCollapsed() {
                    popMessageView?.clearMessageCountdown()
                }
            }
        )
        hoverViewInteractor.setHoverView(hoverViewBase)

        return hoverViewBase
    }

    fun finishContentActivity() {
        RxBus
            .publish(PopContentActivityFinish())
    }

    private fun publishContentActivityClose() {
        RxBus
            .publish(PopContentActivityCloseButton())
    }

    internal fun disposeSubscriptions() {
        disposables.dispose()
    }

    /**
     * Order: drop the pending preview, close the view, end the subscriptions and interactor, clear
     * references, then clear the reward manager. After this the composite stays disposed, so
     * registerRxBus cannot be reused.
     */
    fun release() {
        BuzzLog.d(TAG, "release()")
        handler.removeCallbacks(showPreviewRunnable)
        if (hoverView != null) {
            BuzzLog.d(TAG, "onDestroy hoverView.close()")
            hoverView?.close()
        }
        disposeSubscriptions()
        hoverViewInteractor.onDestroy()
        popMessageView = null
        popHoverContent = null
        hoverView = null
        baseRewardManager.clear()
    }

    fun buildBaseRewardManager(): BaseRewardManager {
        return BuzzAdBenefitBase.getInstance().benefitBaseComponent.baseRewardManager()
    }

    /**
     * Clears earlier requests, then emits the reward when the listener reports it. No error is
     * ever emitted here, so a listener that never fires is ended only by the caller's timeout.
     */
    fun getAvailableBaseReward(): Single<Int> {
        return Single.create<Int> { emitter ->
            baseRewardManager.clear()
            baseRewardManager.getAvailableFeedBaseReward(
                unitId,
                object : BaseRewardManager.BaseRewardListener {
                    override fun onBaseRewardLoaded(reward: Int) {
                        emitter.onSuccess(reward)
                    }
                }
            )
        }
    }

    /**
     * Shows an ad message carrying the reward total when there is any reward. Example: base 30 and
     * landing 0 gives an ad view with reward 30. Otherwise it falls back to the article stored for
     * this unit, and returns null when there is neither.
     */
    fun buildLineItemPreview(unitId: String): PopMessageView? {
        val reward = getReward()
        BuzzLog.d(TAG, "buildLineItemPreview() reward = $reward")

        var view: PopMessageView? = null
        if (hasReward() && reward > 0) {
            view = PopMessageViewFactory(context)
                .createAdView(popConfig.popAdMessageViewClass)
            if (view != null) {
                (view as PopAdMessageView?)?.reward = reward
            }
        } else {
            val popObject = com.zenvitec.buzzad.benefit.pop.di.Injection.getPopObjectsHolder().get(unitId)
            // Stored on the controller, so a later open passes this article to the content screen.
            nativeArticle = popObject?.nativeArticle
            BuzzLog.d(TAG, "buildLineItemPreview() nativeArticle = $nativeArticle")
            val article = nativeArticle
            if (article != null) {
                view = PopMessageViewFactory(context)
                    .createArticleView(popConfig.popArticleMessageViewClass)
                (view as PopArticleMessageView?)?.article = article
            }
        }

        return view
    }

    /**
     * Builds a custom message view with the given text and the use case's icon URL.
     */
    fun buildMessagePreview(message: String): PopMessageView {
        BuzzLog.d(TAG, "buildMessagePreview() message = $message")
        val view = PopMessageViewFactory(context).createCustomMessageView()
        view.setMessage(message)
        view.loadIcon(customPreviewMessageUseCase.iconUrl)
        return view
    }

    /**
     * Sum of base and landing rewards; for example 30 and 20 gives 50.
     */
    fun getReward(): Int {
        BuzzLog.d(
            TAG,
            "getReward() getBaseReward = $baseReward, getLandingReward = $landingReward"
        )
        return (baseReward + landingReward)
    }

    /**
     * Cases are checked in order: anonymous users always get the anonymous view. No preview gives
     * null. A non-empty custom message gives a message view. Everything else falls back to the
     * line-item preview, so an empty message behaves like none.
     */
    fun buildPopMessageView(
        showPreview: Boolean,
        showMessagePreview: Boolean,
        isAnonymous: Boolean,
        message: String?,
        unitId: String
    ): PopMessageView? {
        BuzzLog.d(TAG, "buildPopMessageView() message = $message")
        return if (isAnonymous) {
            buildAnonymousMessageView()
        } else if (!showPreview) {
            null
        } else if (showMessagePreview && message != null && message.isNotEmpty()) {
            buildMessagePreview(message)
        } else {
            buildLineItemPreview(unitId)
        }
    }

    internal fun buildAnonymousMessageView(): PopMessageView {
        val view = PopMessageViewFactory(context)
            .createAnonymousView(popConfig.popAnonymousMessageViewClass)
        // Starts the view at its full duration.
        view.updateView(view.durationInSeconds)
        return view
    }

    /**
     * Builds a new themed icon view each time and wraps it with the theme and the optional message
     * view.
     */
    fun loadPopHoverContent(popMessageView: PopMessageView?): PopHoverContent {
        val view = PopIconView(context)
        view.theme = popTheme
        return PopHoverContent(view, popTheme, popMessageView)
    }

    private fun resolveIdleMode(popConfig: PopConfig): PopIdleMode {
        return popConfig.popIdleMode
    }

    /**
     * Runs the open through the login-check action; the URI is passed on as a string, or null.
     */
    fun openContentActivity(
        stateType: HoverViewStateType,
        uri: Uri?,
        unitId: String,
        entryPoint: EntryPoint?,
    ) {
        feedOpenActionFactory.getCheckLoginAction {
            open(
                stateType = stateType,
                uri = uri?.toString(),
                unitId = unitId,
                entryPoint = entryPoint,
            )
        }.execute()
    }

    /**
     * The interceptor or the default picks the container. Pop gives haptic feedback that ignores
     * view and global settings, then opens the pop content screen with the message type, article
     * and session. FullScreen opens the feed navigator, with the entry point when one is given.
     */
    fun open(stateType: HoverViewStateType, uri: String?, unitId: String, entryPoint: EntryPoint?) {
        continueFeedOpen {
            handler.removeCallbacks(showPreviewRunnable)
            when (it) {
                FeedContainerType.Pop -> {
                    hoverView?.performHapticFeedback(
                        HapticFeedbackConstants.VIRTUAL_KEY,
                        HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING
                                or HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
                    )

                    popActionIntentUseCase.open(
                        context = context,
                        stateType = stateType,
                        unitId = unitId,
                        uri = uri,
                        messageViewClass = getMessageViewClass(popMessageView),
                        nativeArticle = nativeArticle,
                        popEventSession = this.popEventSession,
                        entryPoint = entryPoint,
                    )
                }

                FeedContainerType.FullScreen -> {
                    val navigator = BuzzAdFeed.createFeedNavigator(popConfig.feedConfig)
                    entryPoint?.let {
                        navigator.setEntryPoint(it)
                    }
                    navigator.open(context)
                }

                else -> {}
            }
            // Cleared after either container opens, so the next content rebuild has no message
            // view.
            this.popMessageView = null
        }
    }

    /**
     * The runtime class of the message view, or null when there is none.
     */
    internal fun getMessageViewClass(popMessageView: PopMessageView?): Class<out PopMessageView?>? {
        return popMessageView?.javaClass
    }

    /**
     * Without an interceptor the pop container opens at once; otherwise the interceptor chooses
     * and must call back for anything to open.
     */
    private fun continueFeedOpen(onContinue: (FeedContainerType) -> Unit) {
        val interceptor = feedOpenInterceptor
        if (interceptor == null) {
            onContinue(FeedContainerType.Pop)
        } else {
            interceptor(onContinue)
        }
    }

    companion object {
        const val TAG = "PopHoverViewController"
    }
}
