/*
 * Runs a box-opening screen where the user taps a box image a set number of times to open it, with
 * ads shown around the flow. onCreate checks the intent parcel and observes the view model. A
 * completed retrieveBox result goes to viewContentLoading, which fills every panel and builds a
 * CashBoxAdsController; that controller's callback moves the screen to the touch panel. Each tap
 * in collectBoxPieces advances currentCollectCount, may show the popup ad once, and on the last
 * tap calls requestReward, whose success shows the reward panel after a delay. setViewStatus
 * decides which container is visible, and finish reports the outcome through CashBoxEventBus.
 */
package com.zenrovel.cashblock.unit.cashbox.view

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import com.zenrovel.cashblock.basement.app.BlockServiceNameParcel
import com.zenrovel.cashblock.business.data.interact.basement.InteractDataViewModelResult
import com.zenrovel.cashblock.domain.basement.block.BlockServiceType
import com.zenrovel.cashblock.domain.model.rewardhbox.entity.RewardBoxAdSetPopup
import com.zenrovel.cashblock.domain.support.extension.extraParcel
import com.zenrovel.cashblock.domain.support.extension.isAlwaysFinishActivitiesEnabled
import com.zenrovel.cashblock.domain.support.extension.launch
import com.zenrovel.cashblock.domain.support.extension.setOnClickWithDebounce
import com.zenrovel.cashblock.library.component.dialog.MessageDialogFactory
import com.zenrovel.cashblock.library.toast.ToastView
import com.zenrovel.cashblock.unit.cashbox.CashBoxSettings
import com.zenrovel.cashblock.unit.cashbox.R
import com.zenrovel.cashblock.unit.cashbox.base.AppBaseActivity
import com.zenrovel.cashblock.unit.cashbox.base.CashBoxAdsController
import com.zenrovel.cashblock.unit.cashbox.base.CashBoxEventBus
import com.zenrovel.cashblock.unit.cashbox.base.CashBoxUtility
import com.zenrovel.cashblock.unit.cashbox.base.CashBoxViewModel
import com.zenrovel.cashblock.unit.cashbox.base.CashBoxViewParcel
import com.zenrovel.cashblock.unit.cashbox.databinding.AcbUnitCashboxBoxActivityBinding
import com.zenrovel.cashblock.unit.cashbox.listener.ICashBoxOpen
import com.zenrovel.cashblock.unit.cashbox.listener.ICashBoxReward
import com.zenrovel.cashblock.unit.cashbox.model.CashBoxOpenEntity
import com.zenrovel.cashblock.unit.cashbox.model.CashBoxViewEntity
import org.joda.time.DateTime

internal class CashBoxActivity : AppBaseActivity() {
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // Constants
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    @Keep
    companion object {
        /**
         * Builds an explicit intent that carries the view parcel and the optional service type
         * under the same keys read back through extraParcel and the base activity. The new-task
         * flag is added in every case, and close is passed through to launch as its finish
         * argument.
         */
        fun open(activity: Activity, parcel: CashBoxViewParcel, blockServiceType: BlockServiceType? = null, close: Boolean = false) {
            val intent = Intent(activity, CashBoxActivity::class.java)
            intent.putExtra("parcel:cash-box-view", parcel)
            blockServiceType?.let {
                intent.putExtra("parcel:service-type", BlockServiceNameParcel(it))
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.launch(intent = intent, finish = close)
        }
    }

    /**
     * setViewStatus maps each value to the container it shows. READY is only the initial value:
     * setViewStatus ignores a value equal to the current one, so the first LOADING call is the
     * first real layout change.
     */
    enum class ViewStatus {
        READY, LOADING, REWARD, TOUCH, NOAD, NOBOX
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // Variables
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    override val sourceName: String = "CashBoxActivity"

    /**
     * Keeps the popup ad to one showing per round; the flag is reset when the status enters
     * LOADING. popupExposeCount starts at 7 and is replaced in viewContentLoading; popupExposeTime
     * stores when the popup became visible, and the close-button delay is measured from it.
     */
    private var isPopupExposed: Boolean = false
    private var popupExposeCount: Int = 7
    private var popupExposeTime: Long = 0L

    /**
     * Turns false when the status enters REWARD and true again when the reward animation finishes.
     * While it is false and a reward is already held, actionCloseActivity ignores close requests.
     */
    private var isCloseable: Boolean = true
    /**
     * Set only by onNewIntent, and read by finish for the task-to-front step.
     */
    private var isRestoredToTop: Boolean = false

    /**
     * Becomes true only in the animateComplete block of viewContentReward. finish reports it as
     * the completed flag, and actionCloseActivity uses it to choose between close ads and a plain
     * finish.
     */
    private var isRewardAcquired: Boolean = false
    private var rewardButtonText: String = "보상 받기"

    /**
     * Number of taps collected in the current round. After the increment it is 1-based, so the
     * drawable for a tap is at index count - 1.
     */
    private var currentCollectCount: Int = 0
    private var viewStatus: ViewStatus = ViewStatus.READY
    /**
     * Rebuilt on every viewContentLoading call; any earlier instance is destroyed first.
     */
    private var cashBoxAdsController: CashBoxAdsController? = null

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // View & ViewModel & Objects
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    private val viewModel: CashBoxViewModel by lazy { CashBoxViewModel.create(this, this@CashBoxActivity) }
    /**
     * Null when the extra is missing; onCreate treats that as an error and finishes.
     */
    private val parcel: CashBoxViewParcel? by lazy { extraParcel<CashBoxViewParcel>("parcel:cash-box-view") }
    /**
     * Inflated on first use, which happens in onCreate through setContentViewWith.
     */
    private val vb: AcbUnitCashboxBoxActivityBinding by lazy { AcbUnitCashboxBoxActivityBinding.inflate(LayoutInflater.from(this@CashBoxActivity)) }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // Implements
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentViewWith(
            contentView = vb.root,
            screenName = "block:plug:cashbox:cashbox-view",
            props = mapOf("serviceName" to "cashbox")
        )

        // When this setting is on, a confirm dialog whose OK finishes the activity is shown, and
        // onCreate returns before any view wiring or box loading, so the box never loads.
        if (this@CashBoxActivity.isAlwaysFinishActivitiesEnabled()) {
            val dialogView = MessageDialogFactory.confirm(
                context = this@CashBoxActivity,
                messageId = R.string.acb_string_unit_cashbox_message_always_activity_finished,
                actionOk = { this@CashBoxActivity.finish() }
            )
            this@CashBoxActivity.putDialogView(dialogView)
            dialogView.show(canceledOnTouchOutside = false)
            return
        }
        // The button theme follows blockServiceType. Roulette and offerwall get their own drawable
        // and text colour, and any other value, null included, gets the self theme.
        vb.boxRewardButton.apply {
            setBackgroundResource(
                when (this@CashBoxActivity.blockServiceType) {
                    BlockServiceType.ROULETTE -> R.drawable.acb_unit_cashbox_dr_roulette_selector_major
                    BlockServiceType.OFFERWALL -> R.drawable.acb_unit_cashbox_dr_ofw_selector_major
                    else -> R.drawable.acb_unit_cashbox_dr_self_selector_major
                }
            )
            setTextColor(
                when (this@CashBoxActivity.blockServiceType) {
                    BlockServiceType.ROULETTE -> ContextCompat.getColor(this@CashBoxActivity, R.color.acb_cashbox_color_theme_roulette_major_text)
                    BlockServiceType.OFFERWALL -> ContextCompat.getColor(this@CashBoxActivity, R.color.acb_cashbox_color_theme_ofw_major_text)
                    else -> ContextCompat.getColor(this@CashBoxActivity, R.color.acb_cashbox_color_theme_self_major_text)
                }
            )
        }

        // The close button uses the same confirmation path as back, with a 750 ms debounce against
        // double taps.
        vb.boxActionClose.setOnClickWithDebounce(750L) {
            this@CashBoxActivity.actionAlertFinish()
        }

        // A missing parcel, an empty boxId, or an exception while wiring the observer all end in
        // actionErrorFinish.
        this@CashBoxActivity.parcel?.let { parcel ->
            runCatching {
                // InProgress shows the loading panel and Error shows the no-ad error panel.
                // Complete is cast to CashBoxViewEntity and handed to viewContentLoading.
                this@CashBoxActivity.viewModel.result.observe(this@CashBoxActivity) { result ->
                    when (result) {
                        is InteractDataViewModelResult.InProgress -> this@CashBoxActivity.setViewStatus(value = ViewStatus.LOADING)
                        is InteractDataViewModelResult.Error -> this@CashBoxActivity.setViewStatus(value = ViewStatus.NOAD)
                        is InteractDataViewModelResult.Complete<*> -> this@CashBoxActivity.viewContentLoading(viewEntity = result.result as CashBoxViewEntity)
                    }
                }
                if (parcel.boxId.isNotEmpty()) {
                    this@CashBoxActivity.viewModel.retrieveBox(boxId = parcel.boxId)
                } else {
                    this@CashBoxActivity.actionErrorFinish()
                }
            }
                .onFailure {
                    this@CashBoxActivity.actionErrorFinish()
                }
        } ?: run {
            this@CashBoxActivity.actionErrorFinish()
        }
    }

    /**
     * Releases the ads controller and the banner. Any exception from either is swallowed, so
     * teardown never throws.
     */
    override fun onDestroy() {
        super.onDestroy()
        runCatching {
            this.cashBoxAdsController?.onDestroy()
            vb.bannerLinearAdView.onDestroy()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let {
            // The bitwise test is true only when FLAG_ACTIVITY_REORDER_TO_FRONT is set, so any
            // later intent without that flag resets the value to false.
            this.isRestoredToTop = (intent.flags and Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) > 0
        }
    }

    /**
     * super is not called, so back always goes through actionAlertFinish and may show a
     * confirmation instead of closing.
     */
    override fun onBackPressed() {
        this.actionAlertFinish()
    }

    override fun onPause() {
        // The banner ad view follows the activity's pause and resume; failures are ignored.
        super.onPause()
        runCatching {
            vb.bannerLinearAdView.onPause()
        }
    }

    override fun onResume() {
        super.onResume()
        runCatching {
            vb.bannerLinearAdView.onResume()
        }
    }

    /**
     * super.finish runs first, then the box outcome is posted. A parcel with eventId of 0 or less
     * posts nothing, and completed reflects isRewardAcquired at the moment of finishing.
     */
    override fun finish() {
        super.finish()
        runCatching {
            this@CashBoxActivity.parcel
                ?.also { parcel ->
                    if (parcel.eventId > 0) {
                        CashBoxEventBus.postCallback(eventId = parcel.eventId, boxId = parcel.boxId, completed = this@CashBoxActivity.isRewardAcquired)
                    }
                }
        }
            .onFailure {
                CashBoxSettings.pixel.error(throwable = it, source = this@CashBoxActivity.sourceName) { "finish(CashBoxEventBus.postCallback)" }
            }

        // The task move happens only when all three conditions hold, for example API 24 with this
        // activity not the task root and reached through a reorder intent. Any exception from
        // moveTaskToFront is logged and finishing continues.
        if ((Build.VERSION.SDK_INT == Build.VERSION_CODES.N || Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) && this.isTaskRoot.not() && this.isRestoredToTop) {
            /*
                Android SDK 19, 24, 25 4.4.2 platform issues for FLAG_ACTIVITY_REORDER_TO_FRONT, reordered activity back press will go to home unexpectedly.
                Workaround: move reordered activity current task to front when it's finished.
            */
            runCatching {
                CashBoxSettings.pixel.info(source = this@CashBoxActivity.sourceName) {
                    "finish - messages\n| Android SDK 19, 24, 25\n| 4.4.2 platform issues for FLAG_ACTIVITY_REORDER_TO_FRONT,\n| reordered activity back press will go to home unexpectedly,\n| Workaround: move reordered activity current task to front when it's finished.        "
                }
                val activityManager = this.getSystemService(ACTIVITY_SERVICE) as ActivityManager
                activityManager.moveTaskToFront(taskId, ActivityManager.MOVE_TASK_NO_USER_ACTION)
            }
                .onFailure {
                    CashBoxSettings.pixel.error(throwable = it, source = this@CashBoxActivity.sourceName) { "finish()" }
                }
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // Private Actions
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    private fun actionAlertFinish() {
        // The error states NOAD and NOBOX close at once. In other states, if the view model
        // reports remaining boxes, a confirm dialog asks first and its OK leads to
        // actionCloseActivity; with none left it closes directly.
        when (this@CashBoxActivity.viewStatus) {
            ViewStatus.NOAD, ViewStatus.NOBOX -> this@CashBoxActivity.finish()
            else -> {
                when (this@CashBoxActivity.viewModel.checkBoxRemainCount > 0) {
                    true -> {
                        val dialogView = MessageDialogFactory.determine(
                            context = this@CashBoxActivity,
                            messageId = R.string.acb_string_unit_cashbox_message_remain_reward_finished,
                            okStringId = R.string.acb_string_unit_cashbox_finish,
                            cancelStringId = R.string.acb_library_component_dialog_string_button_cancel,
                            actionOk = { this@CashBoxActivity.actionCloseActivity() }
                        )
                        this@CashBoxActivity.putDialogView(dialogView)
                        dialogView.show(canceledOnTouchOutside = false)
                    }
                    else -> this@CashBoxActivity.actionCloseActivity()
                }
            }
        }
    }

    /**
     * Before a reward is held, this finishes directly. After a reward, it asks the controller for
     * close ads, or finishes if there is no controller. While the reward animation still runs
     * (isCloseable false), the request is dropped.
     */
    private fun actionCloseActivity() {
        if (this@CashBoxActivity.isRewardAcquired) {
            when (this@CashBoxActivity.isCloseable) {
                true -> this@CashBoxActivity.cashBoxAdsController?.requestCloseAds(loadingView = this@CashBoxActivity.loadingView) ?: this@CashBoxActivity.finish()
                else -> return
            }
        } else {
            this@CashBoxActivity.finish()
        }
    }

    /**
     * Shows a generic error toast and finishes. It is used for a missing parcel, an empty boxId,
     * and setup failures.
     */
    private fun actionErrorFinish() {
        ToastView.show(
            context = this@CashBoxActivity,
            messageId = R.string.acb_resource_string_message_error
        )
        this@CashBoxActivity.finish()
    }

    /**
     * Reached when the retrieved box is inactive. Because it goes through actionCloseActivity, a
     * reward already held from an earlier round in this screen still triggers close ads.
     */
    private fun actionIsNotActive() {
        ToastView.show(
            context = this@CashBoxActivity,
            messageId = R.string.acb_string_unit_cashbox_message_unable
        )
        this@CashBoxActivity.actionCloseActivity()
    }

    /**
     * Same toast and close path as actionIsNotActive, but for a box with no remaining count.
     */
    private fun actionNoRemainReward() {
        ToastView.show(
            context = this@CashBoxActivity,
            messageId = R.string.acb_string_unit_cashbox_message_unable
        )
        this@CashBoxActivity.actionCloseActivity()
    }

    /**
     * Taps after touchCount is reached do nothing. Example: with touchCount 10 and
     * popupExposeCount 7, taps 1–6 animate drawables 0–5; tap 7 animates drawable 6 and posts the
     * popup; tap 10 animates drawable 9 and calls requestReward; tap 11 is ignored. The indexing
     * relies on boxDrawableList holding at least touchCount entries.
     */
    private fun collectBoxPieces(viewEntity: CashBoxViewEntity) {
        if (this@CashBoxActivity.currentCollectCount < viewEntity.touchCount) {
            this@CashBoxActivity.currentCollectCount++
            vb.boxTouchImage.also { imageView ->
                CashBoxUtility.animateCollect(
                    boxImageView = imageView,
                    drawable = viewEntity.boxDrawableList[this@CashBoxActivity.currentCollectCount - 1]
                )
            }
            if (!this@CashBoxActivity.isPopupExposed && (this@CashBoxActivity.currentCollectCount >= this@CashBoxActivity.popupExposeCount)) {
                // The popup is posted to the handler, so it appears after the current tap's
                // animation has started.
                this@CashBoxActivity.leakHandler.post { this@CashBoxActivity.showPopupAds(adSetPopup = viewEntity.adSetPopup) }
            }
            // The count never goes past touchCount, so this fires once per round.
            if (this@CashBoxActivity.currentCollectCount >= viewEntity.touchCount) {
                this@CashBoxActivity.requestReward()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun requestReward() {
        val boxId: String = this@CashBoxActivity.parcel?.boxId.orEmpty()
        if (boxId.isNotEmpty()) {
            // On success the reward panel is shown, the app-level reward callback is notified, and
            // the reward button is relabelled. Tapping the button retrieves the same box again,
            // which restarts the cycle from LOADING. The button is enabled only while
            // openBoxRemainCount is above 0. A failed open shows the NOBOX error panel.
            this@CashBoxActivity.viewModel.postOpen(boxId = boxId, callback = object : ICashBoxOpen {
                override fun onOpen(result: CashBoxOpenEntity): Unit = when (result.openSuccess) {
                    true -> {
                        this@CashBoxActivity.viewContentReward(postEntity = result)
                        CashBoxSettings.appCashBoxRewardCallback?.onReward(boxId = result.openBoxId, boxName = result.openBoxName)
                        vb.boxRewardButton.let { button ->
                            button.text = this@CashBoxActivity.rewardButtonText
                            button.setOnClickListener {
                                this@CashBoxActivity.viewModel.retrieveBox(boxId = boxId)
                            }
                            button.isEnabled = result.openBoxRemainCount > 0
                        }
                    }
                    else -> this@CashBoxActivity.setViewStatus(value = ViewStatus.NOBOX)
                }
            })
        } else {
            this@CashBoxActivity.actionErrorFinish()
        }
    }

    /**
     * Repeated values are ignored, so the side effects run only on a real change. Entering LOADING
     * resets the round state (popup flag and tap count); entering REWARD locks closing. NOAD and
     * NOBOX share the error container and differ only in title and message.
     */
    private fun setViewStatus(value: ViewStatus) {
        if (value != this@CashBoxActivity.viewStatus) {
            this@CashBoxActivity.viewStatus = value
            when (value) {
                ViewStatus.READY -> {
                    vb.boxLoadingContainer.visibility = View.GONE
                    vb.boxTouchContainer.visibility = View.GONE
                    vb.boxRewardContainer.visibility = View.GONE
                    vb.boxErrorContainer.visibility = View.GONE
                }
                ViewStatus.LOADING -> {
                    this@CashBoxActivity.isPopupExposed = false
                    this@CashBoxActivity.currentCollectCount = 0
                    vb.boxLoadingContainer.visibility = View.VISIBLE
                    vb.boxTouchContainer.visibility = View.GONE
                    vb.boxRewardContainer.visibility = View.GONE
                    vb.boxErrorContainer.visibility = View.GONE
                }
                ViewStatus.TOUCH -> {
                    vb.boxLoadingContainer.visibility = View.GONE
                    vb.boxTouchContainer.visibility = View.VISIBLE
                    vb.boxRewardContainer.visibility = View.GONE
                    vb.boxErrorContainer.visibility = View.GONE
                }
                ViewStatus.REWARD -> {
                    this@CashBoxActivity.isCloseable = false
                    vb.boxLoadingContainer.visibility = View.GONE
                    vb.boxTouchContainer.visibility = View.GONE
                    vb.boxRewardContainer.visibility = View.VISIBLE
                    vb.boxErrorContainer.visibility = View.GONE
                }
                ViewStatus.NOAD -> {
                    vb.boxLoadingContainer.visibility = View.GONE
                    vb.boxTouchContainer.visibility = View.GONE
                    vb.boxRewardContainer.visibility = View.GONE
                    vb.boxErrorContainer.visibility = View.VISIBLE
                    vb.boxErrorTitle.setText(R.string.acb_string_unit_cashbox_noad_title)
                    vb.boxErrorMessage.setText(R.string.acb_string_unit_cashbox_noad_message)
                }
                ViewStatus.NOBOX -> {
                    vb.boxLoadingContainer.visibility = View.GONE
                    vb.boxTouchContainer.visibility = View.GONE
                    vb.boxRewardContainer.visibility = View.GONE
                    vb.boxErrorContainer.visibility = View.VISIBLE
                    vb.boxErrorTitle.setText(R.string.acb_string_unit_cashbox_nobox_title)
                    vb.boxErrorMessage.setText(R.string.acb_string_unit_cashbox_nobox_message)
                }
            }
        }
    }

    /**
     * The flag is set before any layout work, so a later tap cannot request the popup again.
     * Nothing becomes visible unless viewContentTouch has already placed an ad view in the content
     * container.
     */
    private fun showPopupAds(adSetPopup: RewardBoxAdSetPopup) {
        this@CashBoxActivity.isPopupExposed = true
        vb.boxPopupAdContent.apply {
            if (this.childCount > 0) {
                runCatching {
                    val adViewTag: String = try {
                        // A null tag gives the text "null" through Kotlin's nullable toString. The
                        // tag text is passed as the ad network unit name for sizing.
                        this.getChildAt(0).tag.toString()
                    } catch (e: Exception) {
                        CashBoxSettings.pixel.error(throwable = e, source = this@CashBoxActivity.sourceName) { "getChildAt.tag -> convert" }
                        ""
                    }

                    vb.boxPopupAdPosition
                        .also { view ->
                            val visible: Int = if (adSetPopup.adViewCenterInScreen) View.GONE else View.VISIBLE
                            view.visibility = visible
                            vb.boxPopupAdBasementTop.visibility = visible
                            vb.boxPopupAdBasementBottom.visibility = visible
                            view.layoutParams = view.layoutParams.also { layoutParams ->
                                layoutParams.height = CashBoxUtility.popupAdsViewPosition(
                                    context = this@CashBoxActivity,
                                    entity = adSetPopup,
                                    adsNetworkUnitName = adViewTag
                                )
                            }
                        }
                    // The close button is kept square, using the size given by
                    // popupAdsViewCloseButtonSize for both width and height.
                    vb.boxPopupAdCloseButton
                        .also { imageView ->
                            val size: Int = CashBoxUtility.popupAdsViewCloseButtonSize(context = this@CashBoxActivity, entity = adSetPopup)
                            imageView.layoutParams = imageView.layoutParams.also { layoutParams ->
                                layoutParams.width = size
                                layoutParams.height = size
                            }
                        }
                    vb.boxPopupAdClosePosition
                        .also { view ->
                            val height = CashBoxUtility.popupAdsViewCloseButtonPosition(
                                context = this@CashBoxActivity,
                                entity = adSetPopup,
                                adsNetworkUnitName = adViewTag
                            )
                            view.layoutParams = view.layoutParams.also { layoutParams ->
                                layoutParams.height = height
                            }
                        }
                }
                    .onFailure {
                        CashBoxSettings.pixel.error(throwable = it, source = this@CashBoxActivity.sourceName) { "showAdPopup()" }
                    }

                // The time is recorded and the container shown even if the layout work above
                // failed, so the close delay still counts from this moment.
                this@CashBoxActivity.popupExposeTime = DateTime.now().millis
                vb.boxPopupAdContainer.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Three checks run in order, each ending the flow: box inactive, no remaining count, and, when
     * popup ads are used, touchCount not equal to the drawable count. Every panel is filled before
     * the touch panel is shown, and that panel appears only after the open ads report back.
     */
    private fun viewContentLoading(viewEntity: CashBoxViewEntity) {
        if (!viewEntity.isActive) {
            this@CashBoxActivity.actionIsNotActive()
            return
        }
        if (viewEntity.remainCount <= 0) {
            this@CashBoxActivity.actionNoRemainReward()
            return
        }
        if (viewEntity.adSetPopup.adUse && (viewEntity.touchCount != viewEntity.boxDrawableList.size)) {
            ToastView.show(
                context = this@CashBoxActivity,
                messageId = R.string.acb_resource_string_message_error
            )
            this@CashBoxActivity.finish()
            return
        }

        // If InProgress already set LOADING, this call is ignored and the round state was reset
        // then.
        this@CashBoxActivity.setViewStatus(value = ViewStatus.LOADING)

        // Loading
        vb.boxLoadingTitle.text = viewEntity.startTitle
        vb.boxLoadingMessage.text = viewEntity.startMessage
        vb.boxLoadingWelcome.visibility = when (viewEntity.isWelcome) {
            true -> View.VISIBLE
            else -> View.GONE
        }
        vb.boxLoadingImage.setImageDrawable(viewEntity.openDrawable)

        // Touch
        vb.boxTouchTitle.text = viewEntity.touchTitle
        vb.boxTouchMessage.text = viewEntity.touchMessage
        vb.boxTouchWelcome.visibility = if (viewEntity.isWelcome) View.VISIBLE else View.GONE
        // The touch image starts as the open drawable; each collected tap replaces it with the
        // next piece.
        vb.boxTouchImage.setImageDrawable(viewEntity.openDrawable)

        // Reward
        this@CashBoxActivity.rewardButtonText = viewEntity.rewardButtonText
        vb.boxRewardImage.setImageDrawable(viewEntity.closeDrawable)

        // Error
        vb.boxErrorImage.setImageDrawable(viewEntity.openDrawable)

        // Banner
        viewEntity.adSetBottomBanner.also { banner ->
            if (banner.adUse && banner.placementId.isNotEmpty()) {
                // The banner is requested only when banner ads are enabled and a placement id is
                // present.
                vb.bannerLinearAdView.setPlacementId(banner.placementId)
                vb.bannerLinearAdView.requestAd()
            }
        }

        // Ads
        this@CashBoxActivity.popupExposeCount = CashBoxUtility.popupExposeCount(
            interval = viewEntity.adSetPopup.adTiming,
            intervalMax = viewEntity.touchCount
        )
        // The previous controller is destroyed before a replacement is made, so a second round
        // started from the reward button does not leave two controllers alive.
        this@CashBoxActivity.cashBoxAdsController?.onDestroy()
        this@CashBoxActivity.cashBoxAdsController = null
        this@CashBoxActivity.cashBoxAdsController = CashBoxAdsController(
            ownerActivity = this@CashBoxActivity,
            openInterstitialSet = viewEntity.adSetOpen,
            closeInterstitialSet = viewEntity.adSetClose,
            popupBannerSet = viewEntity.adSetPopup,
            callback = object : CashBoxAdsController.Callback {
                // If the activity is already finishing, only an error toast is shown. On success,
                // the touch panel is set up with the popup view, which may be null. Otherwise a
                // stop toast is shown and the activity closes through actionCloseActivity.
                override fun onAdSetLoadCompleted(success: Boolean, adSetView: View?) {
                    when {
                        this@CashBoxActivity.isFinishing -> {
                            ToastView.show(this@CashBoxActivity, R.string.acb_resource_string_message_error)
                        }
                        success -> this@CashBoxActivity.viewContentTouch(viewEntity, adSetView)
                        else -> {
                            ToastView.show(this@CashBoxActivity, R.string.acb_string_unit_cashbox_advertise_stopped)
                            this@CashBoxActivity.actionCloseActivity()
                        }
                    }
                }

                // A failed ad set shows the NOAD error panel, where closing finishes without a
                // prompt.
                override fun onAdSetLoadFailed() {
                    this@CashBoxActivity.setViewStatus(value = ViewStatus.NOAD)
                }
            }
        )
        // Starts the open-ad sequence; from here the callback above drives what happens next.
        this@CashBoxActivity.cashBoxAdsController?.requestOpenAds()

    }

    /**
     * With a popup view, the touch panel is shown, the popup is staged hidden, and taps are wired
     * up. Without one, tapping is skipped and the reward is requested at once.
     */
    private fun viewContentTouch(viewEntity: CashBoxViewEntity, adSetView: View?) {
        adSetView?.let { view ->
            this@CashBoxActivity.setViewStatus(value = ViewStatus.TOUCH)
            vb.boxPopupAdContainer.visibility = View.GONE
            vb.boxPopupAdContent.removeAllViews()
            vb.boxPopupAdContent.addView(view)
            vb.boxPopupAdCloseButton.setOnClickListener {
                // The close button works only after the configured delay. Example: popup shown at
                // 10 000 ms with a 3 000 ms delay, so taps before 13 000 ms are ignored.
                if (popupExposeTime + viewEntity.adSetPopup.adCloseButtonDelayTime <= DateTime.now().millis) {
                    vb.boxPopupAdContainer.visibility = View.GONE
                    // The ad view is removed only after the container has been hidden.
                    vb.boxPopupAdContainer.post { vb.boxPopupAdContent.removeAllViews() }
                }
            }
            vb.boxTouchImage
                .also { imageView ->
                    imageView.setOnClickWithDebounce(125L) {
                        this@CashBoxActivity.collectBoxPieces(viewEntity = viewEntity)
                    }
                }
        } ?: run {
            this@CashBoxActivity.requestReward()
        }
    }

    private fun viewContentReward(postEntity: CashBoxOpenEntity) {
        // The reward panel appears 750 ms after the open succeeds. Null reward texts are shown as
        // empty. Only the end of the completion animation marks the reward as acquired and unlocks
        // closing.
        this@CashBoxActivity.leakHandler.postDelayed({
            this@CashBoxActivity.setViewStatus(value = ViewStatus.REWARD)

            vb.boxRewardTitle.text = postEntity.openBoxRewardTitle ?: ""
            vb.boxRewardMessage.text = postEntity.openBoxRewardMessage ?: ""

            vb.boxRewardImage
                .also { imageView ->
                    CashBoxUtility.animateComplete(
                        boxImageView = imageView,
                        block = {
                            this@CashBoxActivity.isRewardAcquired = true
                            this@CashBoxActivity.isCloseable = true
                        }
                    )
                }

        }, 750L)
    }
}
