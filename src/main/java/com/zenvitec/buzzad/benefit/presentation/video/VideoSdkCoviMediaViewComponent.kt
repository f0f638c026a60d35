/*
 * Hosts a BuzzCovi video player for one native ad and ties the player's click and end events to
 * reward requests. updateNativeAd cancels earlier jobs, resets the reward state and builds the
 * player with callbacks. A click in the player starts an IO request whose reward info is stored in
 * videoRewardStatus. When the video ends after that info has arrived, a reward postback is sent.
 * Click failures become VideoError values for videoEventListener, and postback outcomes go to
 * rewardEventListener on the main thread. Visibility changes are forwarded to the player, and
 * onMeasure sizes the view from aspectRatio and aspectRatioType.
 */
package com.zenvitec.buzzad.benefit.presentation.video

import android.content.Context
import android.view.MotionEvent
import android.widget.LinearLayout
import com.zenvitec.buzzad.benefit.core.models.AutoplayType
import com.zenvitec.buzzad.benefit.core.models.Creative
import com.zenvitec.buzzad.benefit.core.models.CreativeVideoSdkCovi
import com.zenvitec.buzzad.benefit.core.ad.reward.RewardError
import com.zenvitec.buzzad.benefit.core.video.domain.model.VideoClickError
import com.zenvitec.buzzad.benefit.core.video.domain.model.VideoSdkCoviRewardInfo
import com.zenvitec.buzzad.benefit.presentation.common.CampaignInteractor
import com.zenvitec.buzzad.benefit.presentation.common.VisibilityTracker
import com.zenvitec.buzzad.benefit.presentation.media.MediaViewComponent
import com.zenvitec.buzzad.benefit.presentation.media.MediaViewComponent.AspectRatioType
import com.zenvitec.buzzad.benefit.presentation.media.VideoMediaViewComponent
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.os.NetworkStatus
import com.zenvitec.buzzad.benefit.presentation.reward.RewardEventListener
import com.zenvitec.buzzad.benefit.presentation.video.data.model.NetworkType
import com.zenvitec.buzzad.benefit.presentation.video.data.model.VideoError
import com.zenvitec.buzzad.benefit.presentation.video.domain.usecase.RequestClickAndFetchVideoSdkRewardInfoUseCase
import com.zenvitec.buzzad.benefit.presentation.video.domain.usecase.RequestRewardPostbackUseCase
import com.zenvitec.buzzbenefit.buzznative.BuzzRewardResult
import com.zenvitec.buzzlib.logger.BuzzLog
import com.zenvitec.lib.covi.BuzzCovi
import com.zenvitec.lib.covi.BuzzCoviConfig
import com.zenvitec.lib.covi.BuzzCoviVideoController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * VideoMediaViewComponent which plays a video using [BuzzCoviVideoController]
 */
internal class VideoSdkCoviMediaViewComponent(
    context: Context,
    creativeVideo: CreativeVideoSdkCovi,
    private val requestClickAndFetchVideoSdkItemUseCase: RequestClickAndFetchVideoSdkRewardInfoUseCase,
    private val requestRewardPostbackUseCase: RequestRewardPostbackUseCase,
    private val videoEventListener: VideoEventListener
) : LinearLayout(context), MediaViewComponent, VideoMediaViewComponent {

    private var nativeAd: NativeAd? = null
    /**
     * updateCreative compares the incoming creative with this one by equality to decide whether
     * the current player must be dropped.
     */
    private var creative: CreativeVideoSdkCovi = creativeVideo
    /**
     * Null until updateNativeAd builds a player, and cleared again when the creative changes.
     * Every use goes through a safe call, so with no player those calls do nothing.
     */
    private var videoController: BuzzCoviVideoController? = null

    private var rewardEventListener: RewardEventListener? = null

    /**
     * Moves from InitialRewardState to RewardInfoLoadedState after a successful click request,
     * then to PostbackCompletedState after the postback. The onEnded callback reads it to decide
     * whether to send a postback.
     */
    private var videoRewardStatus: MutableStateFlow<VideoSdkCoviItemState?> = MutableStateFlow(InitialRewardState)

    private val buzzCovi = BuzzCovi()

    /**
     * Height-to-width factor used by onMeasure; a value of zero or below leaves measuring to
     * LinearLayout.
     */
    private var aspectRatio = 0.5224999785423279
    private var aspectRatioType = AspectRatioType.WIDTH_FIXED

    /**
     * Holds the click and postback coroutines so that updateNativeAd can cancel and clear them
     * before setting up another ad.
     */
    private val pendingJobs = mutableListOf<Job>()

    init {
        BuzzLog.d(TAG, "init()")
    }

    /**
     * Passes each visibility change and visible rate to the current player; the event is dropped
     * while there is no player. setScaleValue keeps the tracker's scale current.
     */
    private val visibilityTracker = VisibilityTracker(this, 1.0f, scaleX, scaleY).apply {
        addOnVisibilityChangeListener { visible, visibleRate ->
            videoController?.onVisibilityChanged(visible, visibleRate)
        }
    }

    /**
     * Runs from the player's click callback. If the ad is already participated, nothing is
     * requested. Otherwise a successful use-case call stores the reward info, which the
     * end-of-video callback needs before it will send a postback.
     */
    private fun requestClickAndFetchVideoRewardInfo(nativeAd: NativeAd) {
        BuzzLog.d(TAG, "requestClickAndFetchVideoRewardInfo()")

        if (nativeAd.isParticipated) {
            BuzzLog.d(
                TAG,
                "Already participated. The request to Click API is aborted."
            )
            return
        }

        // The network check in the error path uses the application context rather than the view's
        // own context.
        val context = context.applicationContext
        val job = CoroutineScope(Dispatchers.IO).launch {
            try {
                val rewardInfo = requestClickAndFetchVideoSdkItemUseCase.execute(nativeAd, creative)

                BuzzLog.d(TAG, "requestClickAndFetchVideoRewardInfo() - onSuccess(VideoRewardInfo)")
                videoRewardStatus.value = RewardInfoLoadedState(rewardInfo)
            } catch (t: Throwable) {
                BuzzLog.e(TAG, "requestClickAndFetchVideoRewardInfo() - onError", t)
                // An ALREADY_PARTICIPATED click error becomes AlreadyParticipated. Any other
                // failure is classified by connectivity at that moment. For example, a timeout
                // while offline gives NetworkDisconnected, and the same timeout while connected
                // gives NetworkErrorOnConnected carrying the throwable.
                val error = when (t) {
                    is VideoClickError -> when (t.errorType) {
                        VideoClickError.ErrorType.ALREADY_PARTICIPATED -> VideoError.AlreadyParticipated
                        else -> {
                            if (NetworkStatus(context).isConnected()) {
                                VideoError.NetworkErrorOnConnected(NetworkType.RequestClickAndFetchVideoItem, t)
                            } else {
                                VideoError.NetworkDisconnected(NetworkType.RequestClickAndFetchVideoItem)
                            }
                        }
                    }

                    else -> {
                        if (NetworkStatus(context).isConnected()) {
                            VideoError.NetworkErrorOnConnected(NetworkType.RequestClickAndFetchVideoItem, t)
                        } else {
                            VideoError.NetworkDisconnected(NetworkType.RequestClickAndFetchVideoItem)
                        }
                    }
                }

                // The coroutine runs on IO, so the listener call is switched to the main thread.
                withContext(Dispatchers.Main) {
                    videoEventListener.onVideoError(error)
                }
            }
        }
        pendingJobs.add(job)
    }

    /**
     * Called only from onEnded once reward info is loaded. It sends nothing and fires no listener
     * event when the ad is already participated or its reward is not positive; a reward of 0, for
     * example, is aborted.
     */
    private fun requestRewardPostback(nativeAd: NativeAd, rewardInfo: VideoSdkCoviRewardInfo) {
        BuzzLog.d(TAG, "requestRewardPostback()")

        if (nativeAd.isParticipated) {
            BuzzLog.d(
                TAG,
                "Already participated. The request to Reward API is aborted."
            )
            return
        }

        if (nativeAd.reward <= 0) {
            BuzzLog.d(
                TAG,
                "Reward must be bigger than 0: but ${nativeAd.reward}. The request to Reward API is aborted."
            )
            return
        }

        val job = CoroutineScope(Dispatchers.IO).launch {
            try {
                // The non-null assertions throw NullPointerException when postbackUrl or sessionId
                // is null. The catch below then reports that as UNKNOWN.
                requestRewardPostbackUseCase.requestRewardPostback(rewardInfo.postbackUrl!!, rewardInfo.sessionId!!)

                BuzzLog.d(TAG, "requestRewardPostback() - onSuccess()")
                // After this state is set, a later end of playback finds no RewardInfoLoadedState
                // and sends no second postback.
                videoRewardStatus.value = PostbackCompletedState

                withContext(Dispatchers.Main) {
                    rewardEventListener?.onSuccess()
                }
            } catch (t: Throwable) {
                BuzzLog.e(TAG, "requestRewardPostback() - onError()", t)

                withContext(Dispatchers.Main) {
                    // A RewardError is converted to its matching result; any other throwable is
                    // reported as UNKNOWN.
                    val result = when (t) {
                        is RewardError -> BuzzRewardResult.getNativeAdRewardResultFromExceptionForJava(t)
                        else -> BuzzRewardResult.UNKNOWN
                    }
                    rewardEventListener?.onFailure(result)
                }
            }
        }
        pendingJobs.add(job)

        // Fires as soon as the request is launched, not when it completes.
        rewardEventListener?.onRequested()
    }

    /**
     * Reports the click to the reward listener and starts playback only when landing is required.
     * The click request itself comes from the player's own click callback, not from here.
     */
    fun click(landingRequired: Boolean) {
        rewardEventListener?.onClicked()

        if (landingRequired) {
            videoController?.play()
        }
    }

    // region MediaViewComponent implementations
    override fun loadMediaImage(imageUrl: String?) {
        // VideoSdk에서는 이미지를 사용하지 않음.
    }

    override fun setScaleValue(scaleX: Float, scaleY: Float) {
        visibilityTracker.updateScale(scaleX, scaleY)
    }

    override fun setAutoPlayEnabled(enabled: Boolean) {
        // VideoSdk에서는 사용하지 않음.
    }

    override fun setAspectRatioType(aspectRatioType: AspectRatioType) {
        this.aspectRatioType = aspectRatioType
    }

    override fun onClicked(landingRequired: Boolean) {
        click(landingRequired)
    }

    /**
     * The layout is requested again so onMeasure applies the new ratio.
     */
    override fun setAspectRatio(aspectRatio: Double) {
        this.aspectRatio = aspectRatio
        requestLayout()
    }

    override fun updateCampaignInteractor(campaignInteractor: CampaignInteractor?) {
        // VideoSdk에서는 CampaignInteractor를 사용하지 않음.
    }

    override fun setCreativeType(creativeType: Creative.Type?) {
        // don't use
    }

    /**
     * A different creative drops the controller and its view. A new player is built only by the
     * next updateNativeAd call.
     */
    override fun updateCreative(creative: CreativeVideoSdkCovi) {
        if (this.creative != creative) {
            this.creative = creative

            // update VideoSdk Video View to the given creative
            videoController = null
            removeAllViews()
        }
    }

    override fun updateNativeAd(nativeAd: NativeAd?) {
        this.nativeAd = nativeAd

        pendingJobs.forEach { it.cancel() }
        pendingJobs.clear()

        // A fresh flow starts the new ad at InitialRewardState, so reward info from the previous
        // ad cannot trigger a postback.
        videoRewardStatus = MutableStateFlow(InitialRewardState)

        // These early returns leave no player, although the ad field, the cancelled jobs and the
        // reward state have already been updated above.
        val videoAdKey = creative.videoAdKey ?: run {
            BuzzLog.e(TAG, "Creative doesn't have VideoAdKey. Video Player cannot be initialized.")
            return
        }

        val nativeAd = nativeAd ?: run {
            BuzzLog.e(TAG, "NativeAd is null. Video Player cannot be initialized.")
            return
        }

        val applicationContext = context.applicationContext
        // Enum valueOf throws IllegalArgumentException when the autoplay string matches no
        // AutoplayType constant.
        val autoPlay = when (AutoplayType.valueOf(creative.autoplay)) {
            AutoplayType.ENABLED -> BuzzCoviConfig.AutoPlay.ENABLED
            AutoplayType.DISABLED -> BuzzCoviConfig.AutoPlay.DISABLED
            AutoplayType.ON_WIFI -> BuzzCoviConfig.AutoPlay.ON_WIFI
        }

        // The callbacks capture the non-null local nativeAd, not the mutable field.
        val onClicked: () -> Unit = {
            requestClickAndFetchVideoRewardInfo(nativeAd)
        }

        // A postback is sent only if the click request succeeded before playback ended. Otherwise
        // the end of the video is ignored.
        val onEnded: () -> Unit = {
            val rewardStatus = videoRewardStatus.value
            if (rewardStatus is RewardInfoLoadedState) {
                requestRewardPostback(nativeAd, rewardStatus.rewardInfo)
            }
        }

        val isNetworkConnected: () -> Boolean = {
            NetworkStatus(applicationContext).isConnected()
        }

        // The controller's view is the player; it replaces any earlier one.
        removeAllViews()
        // The player's view fills this layout in both directions.
        videoController = buzzCovi.loadView(
            context,
            videoAdKey,
            autoPlay,
            onClicked,
            onEnded,
            isNetworkConnected,
        ).also { addView(it.view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) }
    }

    override fun updateRewardEventListener(rewardEventListener: RewardEventListener?) {
        this.rewardEventListener = rewardEventListener
    }

    override fun updateVideoUiConfig(videoUIConfig: VideoUIConfig) {
        // VideoSdk에서는 VideoUIConfig 사용하지 않음.
    }
    // endregion

    // region LinearLayout overrides
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // With a player present, touches are intercepted only while the player reports that it is
        // not visible. Without a player, LinearLayout decides.
        return videoController?.isVisible?.let {
            !it
        } ?: super.onInterceptTouchEvent(ev)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // With WIDTH_FIXED, a width of 1080 and a ratio of 0.5, the view is measured 1080 by 540.
        if (aspectRatio > 0) {
            val measureWidth: Int
            val measureHeight: Int
            val specWidthSize = MeasureSpec.getSize(widthMeasureSpec)
            val specHeightSize = MeasureSpec.getSize(heightMeasureSpec)

            if (AspectRatioType.WIDTH_FIXED == aspectRatioType) {
                measureWidth = specWidthSize
                measureHeight = (specWidthSize * aspectRatio).toInt()
            } else if (AspectRatioType.HEIGHT_FIXED == aspectRatioType) {
                measureHeight = specHeightSize
                // HEIGHT_FIXED also multiplies by the ratio: a height of 600 with a ratio of 0.5
                // gives a width of 300.
                measureWidth = (specHeightSize * aspectRatio).toInt()
            } else {
                // Any other type keeps both spec sizes but still measures them as EXACTLY.
                measureWidth = specWidthSize
                measureHeight = specHeightSize
            }

            super.onMeasure(
                MeasureSpec.makeMeasureSpec(measureWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(measureHeight, MeasureSpec.EXACTLY)
            )
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
    // endregion

    companion object {
        private const val TAG = "VideoSdkMediaViewComponent"
    }
}
