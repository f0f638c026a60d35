/*
 * Shows a reward "cash box" screen: it reads a CashBoxViewParcel from the intent, asks the view
 * model for the box, and switches between loading, touch, reward and error screens by toggling
 * four containers. When the box data arrives, an ads controller loads the opening ads. On success,
 * the user taps the box image touchCount times, a popup ad appears at a computed tap count, and
 * the last tap posts an open request whose result fills the reward screen. Closing goes through
 * actionAlertFinish and actionCloseActivity, which may ask for confirmation or show closing ads.
 * finish() then reports the outcome on CashBoxEventBus and, on Android 7.x, may bring the task
 * back to front.
 */
package com.zenrovel.cashblock.unit.cashbox.view

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Observer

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
import com.zenrovel.cashblock.unit.cashbox.model.CashBoxOpenEntity
import com.zenrovel.cashblock.unit.cashbox.model.CashBoxViewEntity

import org.joda.time.DateTime

internal class CashBoxLoneActivity : AppBaseActivity() {

    override val sourceName: String = "CashBoxLoneActivity"

    /**
     * Rebuilt on every viewContentLoading. While it is null, actionCloseActivity falls back to a
     * plain finish instead of closing ads.
     */
    private var cashBoxAdsController: CashBoxAdsController? = null

    /**
     * Set by onNewIntent from FLAG_ACTIVITY_REORDER_TO_FRONT and read only by the Android 7.x
     * branch of finish().
     */
    private var isRestoredToTop: Boolean = false

    private val vb: AcbUnitCashboxBoxActivityBinding by lazy {
        AcbUnitCashboxBoxActivityBinding.inflate(LayoutInflater.from(this))
    }

    /**
     * Null when the extra is missing; onCreate then ends with an error toast, and requestReward
     * treats null as an empty box id.
     */
    private val parcel: CashBoxViewParcel? by lazy {
        this.extraParcel<CashBoxViewParcel>("parcel:cash-box-view")
    }

    private val viewModel: CashBoxViewModel by lazy {
        CashBoxViewModel.create(ownerActivity = this, viewModelStoreOwner = this)
    }

    /**
     * Tap counter for the current box, reset to 0 whenever the state changes to LOADING; tap n
     * shows boxDrawableList[n - 1].
     */
    private var currentCollectCount: Int = 0
    /**
     * Tap count at which the popup ad appears; the initial 7 holds only until viewContentLoading
     * replaces it via CashBoxUtility.popupExposeCount.
     */
    private var popupExposeCount: Int = 7
    /**
     * Epoch millis at which the popup container was made visible; the popup close button measures
     * its delay from this value.
     */
    private var popupExposeTime: Long = 0

    /**
     * Keeps the popup to at most one showing per box; cleared on entering LOADING.
     */
    private var isPopupExposed: Boolean = false

    /**
     * Cleared on entering REWARD and set again only when the reward animation completes, so a
     * close request during that animation is ignored once a reward has been acquired.
     */
    private var isCloseable: Boolean = true

    /**
     * Becomes true only at the end of the reward animation and is never reset. It decides whether
     * closing shows closing ads, and finish() sends it as the completed flag.
     */
    private var isRewardAcquired: Boolean = false

    /**
     * Label prefix for the reward button, replaced from the view entity; requestReward appends
     * remaining/limit counts, e.g. "(2/5)".
     */
    private var rewardButtonText: String = "보상 받기"

    enum class ViewStatus {
        READY, LOADING, REWARD, TOUCH, NOAD, NOBOX
    }

    /**
     * Starts at READY; setViewStatus ignores a repeat of the current value, so the side effects of
     * entering LOADING and REWARD run only on a real change.
     */
    private var viewStatus: ViewStatus = ViewStatus.READY

    /**
     * The NOAD and NOBOX error screens close at once. Otherwise, if the view model still reports
     * boxes left, the user must confirm before actionCloseActivity runs.
     */
    private fun actionAlertFinish() {
        when (viewStatus) {
            ViewStatus.NOAD, ViewStatus.NOBOX -> {
                finish()
            }

            else -> {
                if (viewModel.checkBoxRemainCount > 0) {
                    MessageDialogFactory.determine(
                        context = this,
                        messageId = R.string.acb_string_unit_cashbox_message_remain_reward_finished,
                        okStringId = R.string.acb_string_unit_cashbox_finish,
                        cancelStringId = R.string.acb_library_component_dialog_string_button_cancel,
                        actionOk = {
                            actionCloseActivity()
                        },
                    ).apply {
                        this@CashBoxLoneActivity.putDialogView(this)
                    }.show(canceledOnTouchOutside = false)
                } else {
                    actionCloseActivity()
                }
            }
        }
    }

    /**
     * No reward yet means a plain finish. With a reward and isCloseable, the controller shows
     * closing ads, or the activity finishes when no controller exists. With a reward but
     * isCloseable false (reward animation running), the call does nothing.
     */
    private fun actionCloseActivity() {
        if (!isRewardAcquired) {
            this@CashBoxLoneActivity.finish()
        } else if (isCloseable) {
            this.cashBoxAdsController?.requestCloseAds(this.loadingView) ?: this.finish()
        }
    }

    /**
     * Used when the parcel or box id is missing or when setup in onCreate throws.
     */
    private fun actionErrorFinish() {
        ToastView.show(context = this, messageId = R.string.acb_resource_string_message_error)
        this@CashBoxLoneActivity.finish()
    }

    /**
     * Goes through actionCloseActivity, so closing ads can still run if a reward from an earlier
     * box was acquired.
     */
    private fun actionIsNotActive() {
        ToastView.show(context = this, messageId = R.string.acb_string_unit_cashbox_message_unable)
        this.actionCloseActivity()
    }

    private fun actionNoRemainReward() {
        ToastView.show(context = this, messageId = R.string.acb_string_unit_cashbox_message_unable)
        this.actionCloseActivity()
    }

    /**
     * Each call consumes one tap until touchCount is reached; later taps are ignored. Example:
     * touchCount 10 and popupExposeCount 7 post the popup on the 7th tap and request the reward on
     * the 10th.
     */
    private fun collectBoxPieces(entity: CashBoxViewEntity) {
        if (currentCollectCount < entity.touchCount) {
            currentCollectCount++
            CashBoxUtility.animateCollect(
                vb.boxTouchImage,
                entity.boxDrawableList[currentCollectCount - 1]
            )
            if (!isPopupExposed) {
                if (currentCollectCount >= popupExposeCount) {
                    // Posted to the handler rather than called directly, so the popup is shown
                    // after the current click handling returns.
                    leakHandler.post { showPopupAds(entity.adSetPopup) }
                }
            }
            if (currentCollectCount >= entity.touchCount) {
                this.requestReward()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun requestReward() {
        // An empty id skips the server call and ends the activity with an error toast.
        val openBoxId: String = this.parcel?.boxId ?: ""
        if (openBoxId.isNotEmpty()) {
            // A failed open shows the NOBOX error screen. A successful one shows the reward after
            // a delay, notifies the app-level reward callback, and turns the reward button into a
            // request for the same box again.
            viewModel.postOpen(openBoxId, object : ICashBoxOpen {
                override fun onOpen(result: CashBoxOpenEntity) {
                    if (!result.openSuccess) {
                        this@CashBoxLoneActivity.setViewStatus(ViewStatus.NOBOX)
                    } else {
                        this@CashBoxLoneActivity.viewContentReward(result)
                        CashBoxSettings.appCashBoxRewardCallback?.onReward(
                            result.openBoxId,
                            result.openBoxName
                        )
                        vb.boxRewardButton.apply {
                            this.text =
                                "$rewardButtonText(${result.openBoxRemainCount}/${result.openBoxLimitCount})"
                            this.setOnClickListener {
                                // Calling retrieveBox again feeds the observer from onCreate,
                                // which runs viewContentLoading and starts over from LOADING with
                                // a new ads controller.
                                viewModel.retrieveBox(
                                    openBoxId
                                )
                            }
                            // Disabled when nothing remains, e.g. a label ending in "(0/5)".
                            this.isEnabled = result.openBoxRemainCount > 0
                        }
                    }
                }
            })
        } else {
            this.actionErrorFinish()
        }
    }


    /**
     * READY hides all four containers, and every other state shows exactly one. NOAD and NOBOX
     * share the error container and differ only in their title and message text.
     */
    private fun setViewStatus(value: ViewStatus) {
        if (value != viewStatus) {
            viewStatus = value
            when (viewStatus) {
                ViewStatus.READY -> {
                    vb.boxLoadingContainer.visibility = View.GONE
                    vb.boxTouchContainer.visibility = View.GONE
                    vb.boxRewardContainer.visibility = View.GONE
                    vb.boxErrorContainer.visibility = View.GONE
                }

                ViewStatus.LOADING -> {
                    this.isPopupExposed = false
                    this.currentCollectCount = 0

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
                    this.isCloseable = false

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
     * Sets the exposed flag before checking anything, so an empty content view means the popup is
     * skipped for this box without retrying. The ad id comes from the child's tag and falls back
     * to "" if reading it throws. Centered popups hide the spacer views, and the other sizes come
     * from CashBoxUtility.
     */
    private fun showPopupAds(popup: RewardBoxAdSetPopup) {
        isPopupExposed = true
        if (vb.boxPopupAdContent.childCount > 0) {
            try {
                val adId: String = try {
                    vb.boxPopupAdContent.getChildAt(0).tag.toString()
                } catch (e: Exception) {
                    CashBoxSettings.pixel.error(e, sourceName, ChildTagConvertLog)
                    ""
                }

                vb.boxPopupAdPosition.visibility =
                    if (popup.adViewCenterInScreen) View.GONE else View.VISIBLE
                vb.boxPopupAdBasementTop.visibility =
                    if (popup.adViewCenterInScreen) View.GONE else View.VISIBLE
                vb.boxPopupAdBasementBottom.visibility =
                    if (popup.adViewCenterInScreen) View.GONE else View.VISIBLE
                vb.boxPopupAdPosition.updateLayoutParams<ViewGroup.LayoutParams> {
                    this.height = CashBoxUtility.popupAdsViewPosition(this@CashBoxLoneActivity, popup, adId)
                }

                val closeButtonSize =
                    CashBoxUtility.popupAdsViewCloseButtonSize(this@CashBoxLoneActivity, popup)
                vb.boxPopupAdCloseButton.updateLayoutParams<ViewGroup.LayoutParams> {
                    this.width = closeButtonSize
                    this.height = closeButtonSize
                }

                vb.boxPopupAdClosePosition.updateLayoutParams<ViewGroup.LayoutParams> {
                    this.height = CashBoxUtility.popupAdsViewCloseButtonPosition(
                        this@CashBoxLoneActivity,
                        popup,
                        adId
                    )
                }
            } catch (e: Throwable) {
                CashBoxSettings.pixel.error(e, sourceName, ShowAdPopupLog)
            } finally {
                // In finally so the container is shown and the close-button delay starts even if
                // sizing threw.
                popupExposeTime = DateTime.now().millis
                vb.boxPopupAdContainer.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Checks run in order: inactive box, no remaining count, and a drawable list that does not
     * match touchCount while popup ads are in use. Each failure closes the activity. After the
     * checks, all screens are filled up front, the bottom banner is started only with a non-empty
     * placement id, and the popup tap threshold is computed.
     */
    private fun viewContentLoading(viewEntity: CashBoxViewEntity) {
        if (!viewEntity.isActive) {
            this.actionIsNotActive()
            return
        }
        if (viewEntity.remainCount <= 0) {
            this.actionNoRemainReward()
            return
        }
        if (viewEntity.adSetPopup.adUse && viewEntity.touchCount != viewEntity.boxDrawableList.size) {
            ToastView.show(context = this, messageId = R.string.acb_resource_string_message_error)
            this@CashBoxLoneActivity.finish()
            return
        }

        this.setViewStatus(ViewStatus.LOADING)

        vb.boxLoadingTitle.text = viewEntity.startTitle
        vb.boxLoadingMessage.text = viewEntity.startMessage
        vb.boxLoadingWelcome.visibility =
            if (viewEntity.isWelcome) View.VISIBLE else View.GONE

        vb.boxLoadingImage.setImageDrawable(viewEntity.openDrawable)

        vb.boxTouchTitle.text = viewEntity.touchTitle
        vb.boxTouchMessage.text = viewEntity.touchMessage
        vb.boxTouchWelcome.visibility =
            if (viewEntity.isWelcome) View.VISIBLE else View.GONE
        vb.boxTouchImage.setImageDrawable(viewEntity.openDrawable)

        this.rewardButtonText = viewEntity.rewardButtonText
        vb.boxRewardImage.setImageDrawable(viewEntity.closeDrawable)
        vb.boxErrorImage.setImageDrawable(viewEntity.openDrawable)

        viewEntity.adSetBottomBanner.apply {
            if (this.adUse && this.placementId.isNotEmpty()) {
                vb.bannerLinearAdView.setPlacementId(this.placementId)
                vb.bannerLinearAdView.requestAd()
            }
        }
        popupExposeCount =
            CashBoxUtility.popupExposeCount(viewEntity.adSetPopup.adTiming, viewEntity.touchCount)

        // The previous controller is destroyed before replacement, so retrieving again does not
        // leave two controllers alive.
        this.cashBoxAdsController?.onDestroy()
        this.cashBoxAdsController = null

        this.cashBoxAdsController = CashBoxAdsController(
            ownerActivity = this,
            openInterstitialSet = viewEntity.adSetOpen,
            closeInterstitialSet = viewEntity.adSetClose,
            popupBannerSet = viewEntity.adSetPopup,
            callback = object : CashBoxAdsController.Callback {
                // Loaded with a view leads to the touch screen using that view as the popup;
                // loaded with a null view requests the reward at once with no taps; not loaded
                // shows a toast and closes.
                override fun onAdSetLoadCompleted(isLoaded: Boolean, view: View?) {
                    // If the activity is already finishing, only a toast is shown and the state is
                    // left unchanged.
                    if (this@CashBoxLoneActivity.isFinishing) {
                        ToastView.show(
                            this@CashBoxLoneActivity,
                            R.string.acb_resource_string_message_error
                        )
                        return
                    }
                    if (isLoaded) {
                        this@CashBoxLoneActivity.viewContentTouch(viewEntity, view)
                    } else {
                        ToastView.show(
                            this@CashBoxLoneActivity,
                            R.string.acb_string_unit_cashbox_advertise_stopped
                        )
                        this@CashBoxLoneActivity.actionCloseActivity()
                    }
                }

                override fun onAdSetLoadFailed() {
                    this@CashBoxLoneActivity.setViewStatus(ViewStatus.NOAD)
                }
            }
        )
        this.cashBoxAdsController?.requestOpenAds()
    }

    /**
     * Waits 750 ms before switching to REWARD; closing unlocks only in the completion callback of
     * the reward animation.
     */
    private fun viewContentReward(entity: CashBoxOpenEntity) {
        leakHandler.postDelayed({
            this.setViewStatus(ViewStatus.REWARD)

            vb.boxRewardTitle.text = entity.openBoxRewardTitle ?: ""
            vb.boxRewardMessage.text = entity.openBoxRewardMessage ?: ""

            CashBoxUtility.animateComplete(vb.boxRewardImage) {
                isRewardAcquired = true
                isCloseable = true
            }
        }, 750L)
    }

    private fun viewContentTouch(viewEntity: CashBoxViewEntity, view: View?) {
        if (view != null) {
            this.setViewStatus(ViewStatus.TOUCH)

            vb.boxPopupAdContainer.visibility = View.GONE
            // Any earlier popup view is removed first, so the content holds only this view, and
            // showPopupAds reads child 0 as this ad.
            vb.boxPopupAdContent.removeAllViews()
            vb.boxPopupAdContent.addView(view)
            vb.boxPopupAdCloseButton.setOnClickListener {
                // the popup can be closed only after its close-button delay has passed
                if (DateTime.now().millis >= (popupExposeTime + viewEntity.adSetPopup.adCloseButtonDelayTime)) {
                    vb.boxPopupAdContainer.visibility = View.GONE
                    // Removal is posted so the views are cleared after the hidden container has
                    // been handled.
                    vb.boxPopupAdContainer.post { vb.boxPopupAdContent.removeAllViews() }
                }
            }

            // A 125 ms debounce keeps rapid taps from counting twice.
            vb.boxTouchImage.setOnClickWithDebounce(125L) {
                this.collectBoxPieces(viewEntity)
            }
        } else {
            this.requestReward()
        }
    }

    /**
     * super.finish() runs first. The event bus callback is posted only for an eventId above 0,
     * carrying isRewardAcquired as completed, and a failure is logged rather than thrown.
     */
    override fun finish() {
        super.finish()
        runCatching {
            this.parcel?.let { entity ->
                if (entity.eventId > 0L) {
                    CashBoxEventBus.postCallback(
                        eventId = entity.eventId,
                        boxId = entity.boxId,
                        completed = isRewardAcquired
                    )
                }
            }
        }.onFailure {
            CashBoxSettings.pixel.error(it, sourceName, FinishPostCallbackLog)
        }

        // a reordered activity is finished: bring its task back to front
        when (Build.VERSION.SDK_INT) {
            // Applies only on N and N_MR1, when this activity is not the task root and was last
            // reopened through a reorder-to-front intent.
            Build.VERSION_CODES.N, Build.VERSION_CODES.N_MR1 -> if (this.isTaskRoot.not() && isRestoredToTop) {
                runCatching {
                    CashBoxSettings.pixel.info(source = sourceName, message = FinishWorkaroundLog)
                    (getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).moveTaskToFront(
                        taskId,
                        ActivityManager.MOVE_TASK_NO_USER_ACTION
                    )
                }.onFailure {
                    CashBoxSettings.pixel.error(it, sourceName, FinishLog)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this.setContentViewWith(
            contentView = vb.root,
            screenName = "block:plug:cashbox:cashbox-view",
            props = mapOf(
                "serviceName" to "cashbox"
            )
        )

        // With the always-finish-activities option on, only a confirm dialog is shown and nothing
        // loads; pressing OK finishes.
        if (isAlwaysFinishActivitiesEnabled(context = this)) {
            MessageDialogFactory.confirm(
                context = this,
                messageId = R.string.acb_string_unit_cashbox_message_always_activity_finished,
                actionOk = {
                    this@CashBoxLoneActivity.finish()
                }
            ).apply {
                this@CashBoxLoneActivity.putDialogView(this)
            }.show(canceledOnTouchOutside = false)
            return
        }

        // Button background and text color follow blockServiceType: roulette and offerwall get
        // their own theme, and every other type uses the default one.
        vb.boxRewardButton.setBackgroundResource(
            when (this.blockServiceType) {
                BlockServiceType.ROULETTE -> R.drawable.acb_unit_cashbox_dr_roulette_selector_major
                BlockServiceType.OFFERWALL -> R.drawable.acb_unit_cashbox_dr_ofw_selector_major
                else -> R.drawable.acb_unit_cashbox_dr_self_selector_major
            }
        )
        vb.boxRewardButton.setTextColor(
            when (this.blockServiceType) {
                BlockServiceType.ROULETTE -> ContextCompat.getColor(
                    this,
                    R.color.acb_cashbox_color_theme_roulette_major_text
                )

                BlockServiceType.OFFERWALL -> ContextCompat.getColor(
                    this,
                    R.color.acb_cashbox_color_theme_ofw_major_text
                )

                else -> ContextCompat.getColor(this, R.color.acb_cashbox_color_theme_self_major_text)
            }
        )

        // A 750 ms debounce keeps repeated taps from stacking finish dialogs.
        vb.boxActionClose.setOnClickWithDebounce(delayMillis = 750L) {
            this@CashBoxLoneActivity.actionAlertFinish()
        }

        // A missing parcel, an empty box id, or an exception while registering the observer ends
        // with an error toast and finish.
        this.parcel?.let { entity ->
            runCatching {
                viewModel.result.observe(this, Observer { result ->
                    when (result) {
                        is InteractDataViewModelResult.InProgress -> {
                            this@CashBoxLoneActivity.setViewStatus(ViewStatus.LOADING)
                        }

                        is InteractDataViewModelResult.Error -> {
                            this@CashBoxLoneActivity.setViewStatus(ViewStatus.NOAD)
                        }

                        is InteractDataViewModelResult.Complete -> {
                            // The Complete result is cast to CashBoxViewEntity, which is the data
                            // this activity expects from the view model.
                            this@CashBoxLoneActivity.viewContentLoading(result.result as CashBoxViewEntity)
                        }
                    }
                })

                if (entity.boxId.isNotEmpty()) {
                    viewModel.retrieveBox(entity.boxId)
                } else {
                    this@CashBoxLoneActivity.actionErrorFinish()
                }
            }.getOrElse {
                this.actionErrorFinish()
            }
        } ?: run {
            this.actionErrorFinish()
        }
    }

    /**
     * Cleanup failures are swallowed by runCatching.
     */
    override fun onDestroy() {
        super.onDestroy()
        runCatching {
            this.cashBoxAdsController?.onDestroy()
            // The banner is destroyed even when no placement id was ever set on it.
            vb.bannerLinearAdView.onDestroy()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let {
            // Each new intent overwrites the flag, so a later intent without reorder-to-front
            // clears it.
            this.isRestoredToTop = (it.flags and Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) > 0
        }
    }

    override fun onPause() {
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
     * Does not call super, so back presses get the same confirm-or-close handling as the close
     * button.
     */
    override fun onBackPressed() {
        this.actionAlertFinish()
    }

    @Keep
    companion object {
        /**
         * Stores the parcel under the key read by parcel, adds the service type only when given,
         * and uses FLAG_ACTIVITY_CLEAR_TOP.
         */
        fun open(
            activity: Activity,
            parcel: CashBoxViewParcel,
            serviceType: BlockServiceType? = null,
            isActivityAnimation: Boolean = false
        ) {
            Intent(activity, CashBoxLoneActivity::class.java).apply {
                this.putExtra("parcel:cash-box-view", parcel)
                serviceType?.let {
                    this.putExtra("parcel:service-type", BlockServiceNameParcel(serviceType))
                }
                this.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }.let {
                activity.launch(
                    it,
                    activityAnimation = isActivityAnimation
                )
            }
        }
    }
}
