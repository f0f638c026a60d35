/*
 * Shows a 320x50 MezzoMedia banner inside this view and ties it to a timed direct reward that is
 * stored in RewardBannerPreference. Construction builds the ad proxy from remote properties and
 * asks for a banner at once; the proxy listener then decides whether to show the view, fetch a
 * reward offer or restore the saved offer state. A click that has a saved reward waits
 * messageDelay and then posts the reward. Each change of the reward state goes through
 * setHasReward to rewardCallback. The host must forward pause, resume and destroy so the proxy
 * follows the screen's lifecycle.
 */
package com.zenrovel.cashblock.roulette.base.widget.banner.reward

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.zenrovel.cashblock.ad.provider.mezzomedia.basement.IMezzoMediaProxy
import com.zenrovel.cashblock.ad.provider.mezzomedia.basement.IMezzoMediaProxyListener
import com.zenrovel.cashblock.ad.provider.mezzomedia.basement.MezzoMediaProxyProperty
import com.zenrovel.cashblock.ad.provider.mezzomedia.runtime.MezzoMediaRuntime
import com.zenrovel.cashblock.business.data.interact.basement.InteractDataResult
import com.zenrovel.cashblock.business.data.interact.service.advertising.AdvertisingInteractor
import com.zenrovel.cashblock.business.data.usecase.block.remote.BlockRemoteProperty
import com.zenrovel.cashblock.business.data.usecase.block.session.SessionUseCase
import com.zenrovel.cashblock.domain.support.extension.getHostPackageName
import com.zenrovel.cashblock.library.toast.ToastView
import com.zenrovel.cashblock.roulette.R
import com.zenrovel.cashblock.roulette.RouletteSettings
import com.zenrovel.cashblock.roulette.base.data.livedata.TicketBalanceLiveData
import com.zenrovel.cashblock.roulette.base.data.preference.RewardBannerPreference
import com.zenrovel.cashblock.roulette.base.widget.banner.IBannerLinearLifeCycle
import com.zenrovel.cashblock.roulette.databinding.AcbRouletteWidgetBannerLinearRewardAceBinding
import java.lang.ref.WeakReference
import org.joda.time.DateTime

/**
 * The host sets ownerActivity and rewardCallback after construction, so callbacks that may fire
 * during init are posted to the main looper instead of being called directly.
 */
internal class BannerLinearRewardACEView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), IBannerLinearLifeCycle {

    private val sourceName = BannerLinearRewardACEView::class.java.simpleName

    private val session: SessionUseCase by lazy { SessionUseCase.instance(context) }
    private val remoteProperty: BlockRemoteProperty by lazy { BlockRemoteProperty.instance(context) }

    private val rewardBannerSetting: RewardBannerPreference by lazy {
        RewardBannerPreference.instance(context)
    }
    private val interactor: AdvertisingInteractor.Banner by lazy {
        AdvertisingInteractor.Banner(context, session.blockConfig)
    }

    var ownerActivity: Activity? = null
    var rewardCallback: IBannerLinearRewardCallback? = null

    private var bannerProxy: IMezzoMediaProxy? = null
    private var lastClickTime = 0L
    private var hasReward: Boolean = false

    /**
     * Inflation happens on first access, which is inside init when the proxy gets the banner
     * frame, so the layout exists before any ad is requested.
     */
    private val binding: AcbRouletteWidgetBannerLinearRewardAceBinding by lazy {
        AcbRouletteWidgetBannerLinearRewardAceBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Only runnables sent with post and postDelayed are used, so handleMessage has no work to do.
     */
    class LeakSafeHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(message: Message) {
        }
    }
    private val leakHandler = LeakSafeHandler()

    private val weakContext: WeakReference<Context>
    private val publisherCode: Int by lazy { remoteProperty.roulette.adsProviderKey.mezzoMedia.publisherCode }
    private val mediaCode: Int by lazy { remoteProperty.roulette.adsProviderKey.mezzoMedia.mediaCode }
    /**
     * Set once in init from the remote rewardPID, with 0 when reading it throws.
     */
    private val sectionCode: Int

    private val bannerProxyListener = object : IMezzoMediaProxyListener {
        // The view is hidden when show is false. A rewarded ad asks the server again only after
        // the time since the stored timestamp reaches frequency. For example, a stored time of
        // 1000, a current time of 61000 and a frequency of 60000 give 60000 >= 60000, so
        // requestReward runs. With a current time of 60999 the saved hasReward is shown instead.
        override fun onSuccess(show: Boolean, hasReward: Boolean) {
            if (show) {
                this@BannerLinearRewardACEView.visibility = VISIBLE
                if (hasReward) {
                    (DateTime().millis - rewardBannerSetting.frequency >= this@BannerLinearRewardACEView.frequency).run {
                        when {
                            this -> requestReward()
                            !this -> setHasReward(rewardBannerSetting.hasReward)
                        }
                    }
                } else {
                    setHasReward(false)
                }
            } else {
                this@BannerLinearRewardACEView.visibility = GONE
            }
        }

        override fun onFailure() {
            this@BannerLinearRewardACEView.visibility = GONE
            rewardCallback?.onAdFail()
        }

        override fun onClick() {
            // Debounces clicks by messageDelay. lastClickTime moves only when a click gets
            // through. With a delay of 3000, a click at 10000 passes and one at 12000 is ignored.
            if (SystemClock.elapsedRealtime() - lastClickTime >= this@BannerLinearRewardACEView.messageDelay) {
                // The saved flag is cleared before the delayed post, so a second click in the same
                // window cannot queue a second reward.
                if (rewardBannerSetting.hasReward) {
                    setHasReward(false)
                    ToastView.show(context, R.string.acb_roulette_string_linear_reward_banner_click_message)
                    leakHandler.postDelayed({ postReward() }, this@BannerLinearRewardACEView.messageDelay.toLong())
                }
                lastClickTime = SystemClock.elapsedRealtime()
            }
        }
    }

    init {
        weakContext = WeakReference(context)
        // Reading the remote key may throw; the error is logged and 0 is passed as the section
        // code.
        this.sectionCode = try {
            remoteProperty.roulette.adsProviderKey.mezzoMedia.rewardPID
        } catch (e: Exception) {
            RouletteSettings.pixel.error(source = sourceName) { "sectionCode parsing error" }
            0
        }

        // allowAd and the age check are read now and read again in onResume, because either can
        // change while the view is alive.
        bannerProxy = MezzoMediaRuntime.createProxy(
            context = context,
            allowAd = this.allowAd,
            isAgeVerified = RouletteSettings.isAgeVerified(),            // 성인인증 완료 여부
            property = MezzoMediaProxyProperty(
                appName = remoteProperty.appName,        // 앱이름
                appStoreUrl = remoteProperty.appStoreUrl,                // 구매페이지
                appPackageName = context.getHostPackageName(),                // 앱패키지
                bannerId = "main_view_banner",
                bannerType = "0",
                bannerSize = Point(
                    320,
                    50
                 ),  // 배너 사이즈 w=320 / h=50
                bannerViewGroup = binding.linearRewardBannerFrame,   // 광고 담길 UI
                publisherCode = publisherCode,
                mediaCode = this.mediaCode,
                sectionCode = this.sectionCode
            ),
            listener = bannerProxyListener
        )
        // The fallback runs when the safe call gives null, which includes createProxy returning
        // null. The failure callback is posted so that a rewardCallback set after construction
        // still gets it.
        bannerProxy?.requestBanner() ?: run {
            this@BannerLinearRewardACEView.visibility = GONE
            leakHandler.post { rewardCallback?.onAdFail() }
        }
    }

    /**
     * These are computed getters with no backing field, so reading them from init is valid even
     * though they are declared below it. Each read fetches the current remote value.
     */
    private val allowAd: Boolean
        get() = remoteProperty.roulette.rewardBanner.manPlus.allowAd
    private val frequency: Int
        get() = remoteProperty.roulette.rewardBanner.manPlus.rewardFrequencyMillis
    private val messageDelay: Int
        get() = remoteProperty.roulette.rewardBanner.manPlus.rewardDelayMillis

    /**
     * Does nothing unless the user is age-verified and ads are allowed. Both outcomes write the
     * current time with no reward, so the frequency window starts again either way.
     */
    private fun postReward() {
        if (RouletteSettings.isAgeVerified() && allowAd) {
            try {
                interactor.postDirectReward { dataResult ->
                    when (dataResult) {
                        is InteractDataResult.Failure -> {
                            RouletteSettings.pixel.info(source = sourceName) { "postReward -> error: $dataResult" }
                            rewardBannerSetting.update(DateTime().millis, false, 0)
                            setHasReward(false)
                            ToastView.show(context, dataResult.message)
                        }
                        is InteractDataResult.Success -> {
                            RouletteSettings.pixel.info(source = sourceName) { "postReward -> ${dataResult.contract}" }
                            rewardBannerSetting.update(DateTime().millis, false, 0)
                            // On success the ticket balance is synced first; the flag is cleared
                            // and the toast shown only in the sync callback.
                            TicketBalanceLiveData.synchronization { _, _ ->
                                setHasReward(false)
                                ToastView.show(context, R.string.acb_roulette_string_linear_reward_banner_complete_message)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                RouletteSettings.pixel.error(e, sourceName) { "postReward -> postGiveBannerReward" }
            }
        }
    }

    /**
     * Fetches whether a reward is offered now, under the same age and allowAd gate as postReward.
     */
    private fun requestReward() {
        if (RouletteSettings.isAgeVerified() && allowAd) {
            interactor.retrieveDirectReward { dataResult ->
                when (dataResult) {
                    is InteractDataResult.Failure -> {
                        // A failure clears the stored offer but passes no timestamp.
                        rewardBannerSetting.update(hasReward = false, rewardAmount = 0)
                        setHasReward(false)
                    }
                    is InteractDataResult.Success -> {
                        // The preference is written before setHasReward, so the amount reported to
                        // the callback is the new reward.
                        rewardBannerSetting.update(DateTime().millis, dataResult.contract.allowReward, dataResult.contract.reward)
                        setHasReward(dataResult.contract.allowReward)
                    }
                }
            }
        }
    }

    /**
     * Reports the stored reward amount when value is true and 0 otherwise, so the callback always
     * gets a concrete amount.
     */
    private fun setHasReward(value: Boolean) {
        hasReward = value
        rewardCallback?.onReward(if (value) rewardBannerSetting.rewardAmount else 0)
    }

    override fun onPause() {
        RouletteSettings.pixel.info(source = sourceName) { "onPause -> proxy::onPause" }
            bannerProxy?.onPause()
    }
    override fun onResume() {
        RouletteSettings.pixel.info(source = sourceName) { "onResume -> proxy::onResume" }
        // Pushes the latest remote and verification state into the proxy before resuming it, so
        // changes made while paused apply to the next request.
        bannerProxy?.allowAd = this.allowAd
        bannerProxy?.isAgeVerified = RouletteSettings.isAgeVerified()
            bannerProxy?.onResume()
    }

    /**
     * Forwards destruction to the proxy. After this the view should not be resumed again.
     */
    override fun onDestroy() {
        RouletteSettings.pixel.info(source = sourceName) { "onPause -> proxy::onPause" }
            bannerProxy?.onDestroy()
    }
}
