/*
 * Hosts a VAST video view inside an inflated layout, fetches a VAST ad on an IO coroutine, binds
 * it on the main thread and reports readiness after a delay read from a feature flag. loadAd turns
 * the player's callback into a suspending call, then bindAfterDelay binds the view and posts the
 * ready callback on mainHandler, which reset, release and a new loadAd all clear. The released
 * flag gates nearly every entry point and never returns to false. A reward pill, dim layer and
 * completion overlay switch between countdown, click-reward, paused and completed looks through
 * shared animator fields.
 */
package com.zenvitec.buzzbenefit.flexad.internal

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.base.R
import com.zenvitec.buzzad.benefit.base.databinding.BuzzVastPlayerBinding
import com.zenvitec.buzzlib.logger.BuzzLog
import com.zenvitec.vastplayer.BuzzVastPlayer
import com.zenvitec.vastplayer.BuzzVastPlayerConfig
import com.zenvitec.vastplayer.VastAd
import com.zenvitec.vastplayer.VastAdEventListener
import com.zenvitec.vastplayer.VastAdView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

internal class BuzzFlexAdVastPlayer
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
    ) : FrameLayout(context, attrs, defStyleAttr) {
        // Inflated with attachToRoot true, so the layout's views become children of this
        // FrameLayout at construction.
        private val binding = BuzzVastPlayerBinding.inflate(LayoutInflater.from(context), this, true)
        // The video surface is created in code and added to the container in init, not declared in
        // the layout.
        private val vastAdView = VastAdView(context)
        // Carries the delayed onReady callback from bindAfterDelay; callers clear it with
        // removeCallbacksAndMessages(null), which drops every pending message of this handler at
        // once.
        private val mainHandler = Handler(Looper.getMainLooper())
        private val resetRunnable = Runnable { hideVastOverlay() }

        private val vastPlayer = BuzzVastPlayer()
        // IO dispatcher for network loading; SupervisorJob keeps one failed child from cancelling
        // the others. release cancels the whole scope, after which new launches do not run.
        private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
        // Only loadAd's job is kept, so a new loadAd or reset can cancel a load still in flight.
        private var loadJob: Job? = null

        private var clickThroughUrl: String? = null
        // When null, setRewardContext counts down from durationSecs instead.
        private var skipOffset: Int? = null
        private var durationSecs: Int = 0
        private var rewardPoint: Int = 0
        // Seconds shown in the pill; set by setRewardContext and read by the pause and resume pill
        // states.
        private var remainingSecs: Int = 0
        private var primaryColor: Int = 0

        // Becomes true only in loadAd's delayed onReady; it makes the click area forward taps to
        // the ad instead of starting playback.
        private var adLoaded: Boolean = false
        private var impressionFired: Boolean = false
        // Starts muted; reset keeps the value, so the user's choice carries over to the next ad.
        private var muted: Boolean = true
        private var pausedByUser: Boolean = false
        // Set once by release and never cleared; control methods return early after it.
        private var released: Boolean = false
        private var eventListener: BuzzFlexAdVastPlayerEventListener? = null
        private var pulseAnimator: ObjectAnimator? = null
        private var completedOverlayAnimator: ObjectAnimator? = null
        // Held so a morph's end listener can tell whether it is still the latest morph before
        // starting the pulse.
        private var rewardMorphAnimator: AnimatorSet? = null

        init {
            vastAdView.layoutParams =
                LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT,
                )
            // Default accent until setRewardContext supplies one.
            primaryColor = Color.parseColor("#2563EB")
            binding.flBuzzVastPlayerContainer.addView(vastAdView)
            binding.flBuzzVastPlayerContainer.addOnLayoutChangeListener { _, l, t, r, b, oldL, oldT, oldR, oldB ->
                val w = r - l
                val h = b - t
                val oldW = oldR - oldL
                val oldH = oldB - oldT
                // Ignores collapsed sizes and passes that did not change the size; going from 0x0
                // to 1080x608 notifies the controller, while a second pass at 1080x608 does not.
                if (w <= 0 || h <= 0 || (w == oldW && h == oldH)) return@addOnLayoutChangeListener
                vastAdView.controller.onPlayerSizeChanged(w, h)
            }

            // clickArea: 오버레이 보일 때만 활성 — 오버레이 hide 상태에서 탭은 무반응 (음소거는 btnMute 전용)
            binding.buzzVastClickArea.setOnClickListener {
                // A tap acts only when the overlay is shown, the CTA button is hidden, and either
                // the ad has loaded or the play button is showing; otherwise it is swallowed.
                if (binding.llBuzzVastOverlay.isVisible &&
                    (adLoaded || binding.buzzVastBtnPlayPause.visibility == VISIBLE) &&
                    !binding.btnBuzzVastCta.isVisible
                ) {
                    if (released) return@setOnClickListener
                    if (adLoaded) {
                        // Once loaded, the tap is handed to the controller as an ad-area click
                        // with an empty argument.
                        vastAdView.controller.onAdAreaClick("")
                    } else {
                        // Before load completes, the play button's visibility decides the action:
                        // a visible button means playback is stopped, so the tap plays.
                        when (binding.buzzVastBtnPlayPause.visibility) {
                            INVISIBLE -> pause()
                            VISIBLE -> play()
                            else -> Unit
                        }
                    }
                }
            }

            // centerTouchArea: 광고 영역 탭 처리
            binding.flBuzzVastCenterTouchArea.setOnClickListener {
                // Unlike the click area, this forwards every tap while not released, whatever the
                // overlay state.
                if (!released) vastAdView.controller.onAdAreaClick("")
            }

            binding.buzzVastBtnMute.setOnClickListener {
                setMuted(!muted)
            }
            // Selected means sound on, so with muted starting true the button starts unselected;
            // the controller only receives the value through updateMuteState.
            binding.buzzVastBtnMute.isSelected = !muted
        }

        fun play() {
            if (released) return
            // play, pause and resume all swallow IllegalStateException from the controller, so
            // calling them before an ad is bound cannot crash with that exception.
            try {
                vastAdView.controller.play()
            } catch (_: IllegalStateException) {
                // 컨트롤러가 아직 준비되지 않은 경우 무시
            }
        }

        fun pause() {
            if (released) return
            try {
                vastAdView.controller.pause()
            } catch (_: IllegalStateException) {
            }
        }

        fun resume() {
            if (released) return
            try {
                vastAdView.controller.resume()
            } catch (_: IllegalStateException) {
            }
        }

        val isPausedByUser: Boolean get() = pausedByUser

        // Gives false after release or whenever the controller throws IllegalStateException, so
        // callers get a boolean even before binding.
        val isPlaying: Boolean get() {
            if (released) return false
            return try {
                vastAdView.controller.isPlaying
            } catch (_: IllegalStateException) {
                false
            }
        }

        // One-shot teardown; the early return makes repeat calls, such as the one from
        // onDetachedFromWindow, harmless.
        fun release() {
            if (released) return
            released = true
            // Drops a pending onReady so no ready callback fires after teardown.
            mainHandler.removeCallbacksAndMessages(null)
            pulseAnimator?.cancel()
            pulseAnimator = null
            completedOverlayAnimator?.cancel()
            completedOverlayAnimator = null
            rewardMorphAnimator = null
            // Cancelling the scope also cancels loadJob and any bind coroutine; vastPlayer.cancel
            // then stops the player's own request, and vastAdView.release frees the view last.
            scope.cancel()
            vastPlayer.cancel()
            vastAdView.release()
            eventListener = null
        }

        // Because release is final, a view removed from the window and attached again stays inert.
        override fun onDetachedFromWindow() {
            super.onDetachedFromWindow()
            release()
        }

        override fun onWindowVisibilityChanged(visibility: Int) {
            super.onWindowVisibilityChanged(visibility)
            // 화면 복귀 시 음소거 상태 재적용
            if (visibility == VISIBLE && !released) updateMuteState()
        }

        // 플레이어/오버레이 상태 초기화
        fun reset() {
            // Returns the view to its pre-load state for reuse, unlike release; once released it
            // does nothing.
            if (released) return
            adLoaded = false
            impressionFired = false
            pausedByUser = false
            // Pending callbacks, the stored load job and the player request are stopped before
            // unbinding, so a ready callback posted for the old ad cannot mark the next one as
            // loaded.
            mainHandler.removeCallbacksAndMessages(null)
            loadJob?.cancel()
            loadJob = null
            vastPlayer.cancel()
            vastAdView.unbind()
            binding.buzzVastDimOverlay.visibility = GONE
            // INVISIBLE rather than GONE keeps the button's space; updateReplayLabel then hides
            // the label to match.
            binding.buzzVastBtnPlayPause.visibility = INVISIBLE
            updateReplayLabel()
            hideVastCompletedOverlay()  // 완료 오버레이 상태/리스너/애니메이터 정리
            resetRewardPill()  // pulseAnimator / clickListener 정리
            eventListener = null
            clickThroughUrl = null
            hideRefreshButton()  // showRefreshButton()으로 VISIBLE된 상태/리스너 정리
            skipOffset = null
            durationSecs = 0
            rewardPoint = 0
            remainingSecs = 0
            // muted는 리셋하지 않음
        }

        /** VAST 광고를 로드한다. 타임아웃·Wrapper 깊이는 [config]로 조정 가능. */
        fun loadAd(
            vastUrl: String,
            eventListener: BuzzFlexAdVastPlayerEventListener? = null,
            loadListener: BuzzFlexAdVastPlayerLoadListener? = null,
            config: BuzzFlexAdVastPlayerConfig = BuzzFlexAdVastPlayerConfig(),
        ) {
            this.eventListener = eventListener
            val vastConfig = BuzzVastPlayerConfig(
                config.connectTimeoutMs,
                config.readTimeoutMs,
                config.maxWrapperDepth,
            )
            // Cancels a load still running and removes a pending onReady, so an older call cannot
            // report readiness in place of this one.
            loadJob?.cancel()
            mainHandler.removeCallbacksAndMessages(null)
            loadJob = scope.launch {
                // runCatching routes a thrown load error to onFailure, which reports it to the
                // load listener on the main thread.
                runCatching {
                    // Wraps the callback API in a suspending call: the first result, success or
                    // failure, resumes the coroutine, the isCompleted check drops any later
                    // callback, and cancelling the job cancels the player's request.
                    suspendCancellableCoroutine<VastAd> { cont ->
                        vastPlayer.loadAd(
                            vastUrl,
                            vastConfig,
                        ) { result ->
                            if (!cont.isCompleted) cont.resumeWith(result)
                        }
                        cont.invokeOnCancellation { vastPlayer.cancel() }
                    }
                }
                    .onSuccess {
                        // On success the view is bound on the main thread, and after the flag
                        // delay adLoaded becomes true and onLoaded fires; a flag of 3 seconds
                        // means onLoaded runs about 3000 ms after binding.
                        bindAfterDelay(it) {
                            adLoaded = true
                            loadListener?.onLoaded(it)
                        }
                    }
                    .onFailure { withContext(Dispatchers.Main) { loadListener?.onError(it) } }
            }
        }

        // Binds an already parsed ad, skipping the network step but still waiting for the delay
        // lookup; its onReady is empty, so adLoaded is left as is, no load listener is called, and
        // the job is not stored in loadJob.
        fun bind(
            vastAd: VastAd,
            eventListener: BuzzFlexAdVastPlayerEventListener? = null,
        ) {
            this.eventListener = eventListener
            scope.launch {
                bindAfterDelay(vastAd) {}
            }
        }

        // Null until an ad is bound, and again after reset.
        fun getClickThroughUrl(): String? = clickThroughUrl

        internal fun showVastOverlay() {
            binding.llBuzzVastOverlay.visibility = VISIBLE
        }

        internal fun hideVastOverlay() {
            binding.llBuzzVastOverlay.visibility = GONE
        }

        private fun updateReplayLabel() {
            // The replay label mirrors the play button, appearing exactly when that button is
            // visible.
            val showReplay = binding.buzzVastBtnPlayPause.visibility == VISIBLE
            binding.buzzVastTvReplayLabel.visibility = if (showReplay) VISIBLE else INVISIBLE
        }

        private fun showDimOverlay() {
            binding.buzzVastDimOverlay.visibility = VISIBLE
        }

        private fun hideDimOverlay() {
            binding.buzzVastDimOverlay.visibility = GONE
        }

        private fun showPlayPauseButton() {
            binding.buzzVastBtnPlayPause.visibility = VISIBLE
            updateReplayLabel()
        }

        private fun hidePlayPauseButton() {
            binding.buzzVastBtnPlayPause.visibility = INVISIBLE
            updateReplayLabel()
        }

        // 재생 상태에 따라 딤 오버레이와 재생 버튼을 전환하는 내부 리스너
        private fun createInternalEventListener(): VastAdEventListener =
            object : VastAdEventListener {
                // Pausing dims the video and shows the play button with its label; resuming
                // reverses both. bindAfterDelay passes this listener to vastAdView.bind.
                override fun onAdPaused() {
                    showDimOverlay()
                    showPlayPauseButton()
                }

                override fun onAdResumed() {
                    hideDimOverlay()
                    hidePlayPauseButton()
                }
            }

        internal fun showInfoOverlay() {
            binding.flBuzzVastInfoOverlay.visibility = VISIBLE
        }

        internal fun hideInfoOverlay() {
            // setOnClickListener(null) alone leaves the view clickable, so isClickable is cleared
            // too, letting taps reach the views beneath.
            binding.flBuzzVastInfoOverlay.apply {
                setOnClickListener(null)
                isClickable = false
                visibility = GONE
            }
        }

        internal fun showLoading() {
            binding.buzzVastLoading.visibility = VISIBLE
        }

        internal fun hideLoading() {
            binding.buzzVastLoading.visibility = GONE
        }

        internal fun showRefreshButton(onRefreshClick: () -> Unit) {
            binding.ivBuzzVastRefresh.apply {
                visibility = VISIBLE
                setOnClickListener { onRefreshClick() }
            }
        }

        internal fun hideRefreshButton() {
            binding.ivBuzzVastRefresh.apply {
                // INVISIBLE keeps the icon's space, and the listener is cleared so a hidden button
                // holds no reference to the caller's callback.
                visibility = INVISIBLE
                setOnClickListener(null)
            }
        }

        // Stores the reward numbers that later pill states reuse; call it before
        // setRewardPillPauseState or setRewardPillResumeState, which read these fields.
        internal fun setRewardContext(
            skipOffset: Int?,
            durationSecs: Int,
            point: Int,
            primaryColor: Int,
        ) {
            this.skipOffset = skipOffset
            this.durationSecs = durationSecs
            this.rewardPoint = point
            this.primaryColor = primaryColor
            // The countdown starts at the skip offset if there is one, else the full duration:
            // skipOffset 5 with durationSecs 30 gives 5, a null skipOffset gives 30.
            this.remainingSecs = skipOffset ?: durationSecs
            updateRewardPill(remainingSecs, point, primaryColor)
        }

        private fun setMuted(value: Boolean) {
            // Ignores repeated values and calls after release, so the controller only hears of
            // real changes.
            if (released || muted == value) return
            muted = value
            updateMuteState()
        }

        // 현재 muted 값을 플레이어와 음소거 버튼에 반영
        private fun updateMuteState() {
            try {
                vastAdView.controller.setMuted(muted)
            } catch (_: IllegalStateException) {
                // 컨트롤러가 아직 준비되지 않은 경우 무시
            }
            binding.buzzVastBtnMute.isSelected = !muted
        }

        // pill을 primaryColor 배경의 클릭 리워드 상태로 전환하고, 전환이 끝나면 펄스 시작
        internal fun activateRewardPill(
            point: Int,
            primaryColor: Int,
            onClicked: (() -> Unit)?,
        ) {
            // Morphs the pill into the click-reward look: the new text is measured at its natural
            // width, the pill is pinned at its old width, then background color and width animate
            // together for 400 ms before the width returns to WRAP_CONTENT.
            binding.tvBuzzVastRewardInfo.backgroundTintList = ColorStateList.valueOf(primaryColor)
            val content = context.getString(R.string.buzz_flex_ad_vast_click_reward, point)
            binding.tvBuzzVastRewardInfo.setTextColor(Color.WHITE)
            binding.tvBuzzVastRewardPulse.text = content
            // Current on-screen width, the start of the width animation.
            val startWidth = binding.tvBuzzVastRewardInfo.width
            binding.tvBuzzVastRewardInfo.text = content
            // UNSPECIFIED specs let the view report the width the new text needs with no parent
            // limit.
            binding.tvBuzzVastRewardInfo.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            )
            val endWidth = binding.tvBuzzVastRewardInfo.measuredWidth
            // Pinning the old width stops the next layout from jumping straight to the new width
            // before the animator runs.
            binding.tvBuzzVastRewardInfo.layoutParams =
                binding.tvBuzzVastRewardInfo.layoutParams.apply {
                    width = startWidth
                }

            // mutate() gives the pill its own drawable state so color changes do not reach other
            // views sharing the background; if it is not a GradientDrawable the color animation
            // changes nothing.
            val bg = binding.tvBuzzVastRewardInfo.background.mutate() as? GradientDrawable
            val colorAnim =
                ValueAnimator.ofArgb(Color.WHITE, primaryColor).apply {
                    addUpdateListener { bg?.setColor(it.animatedValue as Int) }
                }
            val widthAnim =
                ValueAnimator.ofInt(startWidth, endWidth).apply {
                    addUpdateListener {
                        binding.tvBuzzVastRewardInfo.layoutParams =
                            binding.tvBuzzVastRewardInfo.layoutParams.apply {
                                width = it.animatedValue as Int
                            }
                    }
                }

            AnimatorSet()
                .apply {
                    playTogether(colorAnim, widthAnim)
                    duration = 400
                    addListener(
                        object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                binding.tvBuzzVastRewardInfo.layoutParams =
                                    binding.tvBuzzVastRewardInfo.layoutParams.apply {
                                        width = ViewGroup.LayoutParams.WRAP_CONTENT
                                    }
                                // The pulse starts only if this set is still the current morph;
                                // resetRewardPill clears the field and a newer call replaces it,
                                // so a stale morph ending later does not start the pulse.
                                if (rewardMorphAnimator === animation) startPulseAnimation(primaryColor)
                            }
                        },
                    )
                }.also { rewardMorphAnimator = it }.start()
            // A null onClicked removes any earlier listener.
            binding.tvBuzzVastRewardInfo.setOnClickListener(onClicked?.let { f -> OnClickListener { f() } })
        }

    internal fun updateRewardPill(
        remaining: Int,
        point: Int,
        primaryColor: Int,
    ) {
        // Renders the countdown look: gray tint, dark text, and the time and point figures colored
        // with primaryColor via buildRewardSpan; the pulse view gets the same text but stays
        // hidden.
        val roundedContent = context.getString(R.string.buzz_flex_ad_vast_watch_reward, remaining, point)
        val bgColor = ContextCompat.getColor(context, com.zenvitec.buzzlib.R.color.zenvitec_color_gray_100)
        with(binding.tvBuzzVastRewardInfo) {
            backgroundTintList = ColorStateList.valueOf(bgColor)
            setTextColor(Color.parseColor("#52525B"))  // Zinc 600
            text = buildRewardSpan(roundedContent, remaining, point, primaryColor = primaryColor, dimTextColor = null)
        }
        // updateRewardPill: 카운트다운 / 초기 렌더 전용 — pulse 애니메이션은 activateRewardPill이 담당
        with(binding.tvBuzzVastRewardPulse) {
            text = roundedContent
            visibility = INVISIBLE
        }
    }

    private fun buildRewardSpan(
        text: String,
        remainingSecs: Int,
        point: Int,
        primaryColor: Int,
        dimTextColor: Int?,
    ): SpannableString =
        SpannableString(text).apply {
            // Assumes the text begins with the seconds figure and "초", coloring the first
            // timeLabel.length characters. With remainingSecs 5 and point 10, characters 0 to 2
            // are colored, as is the first "10P" found; if "10P" is absent only the time is
            // colored and pointEnd falls back to the time label's end.
            val timeLabel = "${remainingSecs}초"
            val pointLabel = "${point}P"
            val pointIndex = text.indexOf(pointLabel)
            val pointEnd = if (pointIndex < 0) timeLabel.length else pointIndex + pointLabel.length
            setSpan(ForegroundColorSpan(primaryColor), 0, timeLabel.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (pointIndex >= 0) {
                setSpan(ForegroundColorSpan(primaryColor), pointIndex, pointEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            // dimTextColor가 있을 때만 강조 구간 외 나머지 텍스트를 dim 처리
            if (dimTextColor != null) {
                // Dim spans fill only the gaps: with the time at 0..2 and the point at 7..10 in a
                // 14-character string, 2..7 and 10..14 are dimmed.
                if (pointIndex > timeLabel.length) {
                    setSpan(ForegroundColorSpan(dimTextColor), timeLabel.length, pointIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                val prefixEnd = if (pointIndex >= 0) pointEnd else timeLabel.length
                if (prefixEnd < text.length) {
                    setSpan(ForegroundColorSpan(dimTextColor), prefixEnd, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
        }

    internal fun setRewardPillPauseState(animate: Boolean) {
        // Uses the stored remainingSecs and rewardPoint, so setRewardContext must have run first;
        // this is the only state that passes a dim color.
        val pauseBg = Color.parseColor("#27272A")         // Zinc 800 — 다크
        val pauseText = Color.parseColor("#A1A1AA")       // Zinc 400 — 다크 배경 위 텍스트
        val content = context.getString(R.string.buzz_flex_ad_vast_watch_more_reward, remainingSecs, rewardPoint)
        val pauseSpan = buildRewardSpan(content, remainingSecs, rewardPoint, primaryColor, dimTextColor = pauseText)
        with(binding.tvBuzzVastRewardInfo) {
            text = pauseSpan
            backgroundTintList = ColorStateList.valueOf(pauseBg)
        }
        binding.tvBuzzVastRewardPulse.text = content  // 펄스 텍스트도 동기화
        // With animate, the morph starts from white; the direct setColor below sets the end color
        // at once, and the animator's frames then take over until they finish on the same color.
        if (animate) animatePillMorph(Color.WHITE, pauseBg, pauseSpan)
        (binding.tvBuzzVastRewardInfo.background.mutate() as? GradientDrawable)
            ?.setColor(pauseBg)
    }

    internal fun setRewardPillResumeState(animate: Boolean) {
        // Clearing backgroundTintList lets the drawable's own color show; it is set to white
        // below, matching the end of the animated path.
        val content = context.getString(R.string.buzz_flex_ad_vast_watch_reward, remainingSecs, rewardPoint)
        val resumeSpan = buildRewardSpan(content, remainingSecs, rewardPoint, primaryColor, null)
        with(binding.tvBuzzVastRewardInfo) {
            text = resumeSpan
            backgroundTintList = null
        }
        binding.tvBuzzVastRewardPulse.text = content  // 펄스 텍스트도 동기화
        // The animated path runs from the pause background back to white.
        if (animate) animatePillMorph(Color.parseColor("#27272A"), Color.WHITE, resumeSpan)
        (binding.tvBuzzVastRewardInfo.background.mutate() as? GradientDrawable)
            ?.setColor(Color.WHITE)
    }

    private fun animatePillMorph(
        fromColor: Int,
        toColor: Int,
        newText: SpannableString,
    ) {
        // The same measure, pin and animate sequence as activateRewardPill, but this set is not
        // kept in a field and starts no pulse when it ends.
        val pill = binding.tvBuzzVastRewardInfo
        val startWidth = pill.width

        // 새 텍스트 width 측정을 위해 일시 적용 후 측정
        pill.text = newText
        pill.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
        )
        val endWidth = pill.measuredWidth

        // 측정 완료 후 원래 너비로 복원 (AnimatorSet 시작 전까지 텍스트는 새 것, 너비는 old)
        pill.layoutParams =
            pill.layoutParams.apply {
                width = startWidth
            }

        val bg = pill.background.mutate() as? GradientDrawable
        val colorAnim =
            ValueAnimator.ofArgb(fromColor, toColor).apply {
                addUpdateListener { bg?.setColor(it.animatedValue as Int) }
            }
        val widthAnim =
            ValueAnimator.ofInt(startWidth, endWidth).apply {
                addUpdateListener {
                    pill.layoutParams =
                        pill.layoutParams.apply {
                            width = it.animatedValue as Int
                        }
                }
            }

        AnimatorSet()
            .apply {
                playTogether(colorAnim, widthAnim)
                duration = 400
                addListener(
                    object : android.animation.AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: android.animation.Animator) {
                            pill.layoutParams =
                                pill.layoutParams.apply {
                                    width = ViewGroup.LayoutParams.WRAP_CONTENT
                                }
                        }
                    },
                )
            }.start()
    }

    internal fun setRewardPillCompletedState() {
        // Clears the completion overlay, dim layer, pulse and pill click handler before the morph,
        // so the pill is no longer tappable in the completed state.
        hideVastCompletedOverlay()
        binding.buzzVastDimOverlay.visibility = GONE
        pulseAnimator?.cancel()
        pulseAnimator = null
        binding.tvBuzzVastRewardPulse.apply {
            visibility = INVISIBLE
            alpha = 0f
        }
        binding.tvBuzzVastRewardInfo.apply {
            setOnClickListener(null)
            isClickable = false
        }

        val completedBg = Color.parseColor("#F3F4F6")            // Gray 100 — 완료 상태 pill 배경
        val completedText = Color.parseColor("#52525B")          // Zinc 600
        val completedContent = context.getString(R.string.buzz_flex_ad_participation_completed)

        // 펄스 텍스트도 완료 문구로 교체
        binding.tvBuzzVastRewardPulse.text = completedContent

        with(binding.tvBuzzVastRewardInfo) {
            // 너비가 바뀌기 전 현재 너비를 먼저 잡아둠 — animator가 before→after 방향으로 이동해야 함
            val before = width
            // 텍스트 설정 후 새 컨텐츠 기준 너비 측정
            text = completedContent
            setTextColor(completedText)
            measure(
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
            )
            val after = measuredWidth
            // before 너비로 잠시 고정 → 색+너비 동시 애니메이션
            layoutParams = layoutParams.apply { width = before }

            val bg = binding.tvBuzzVastRewardInfo.background.mutate() as? GradientDrawable
            // The animation starts from the current tint, such as the primary color after
            // activateRewardPill or the pause background after setRewardPillPauseState, and falls
            // back to white when there is none, as after resume.
            val startBgColor = backgroundTintList?.defaultColor ?: Color.WHITE
            val colorAnim =
                ValueAnimator.ofArgb(startBgColor, completedBg).apply {
                    addUpdateListener { bg?.setColor(it.animatedValue as Int) }
                }
            val widthAnim =
                ValueAnimator.ofInt(before, after).apply {
                    addUpdateListener {
                        layoutParams = layoutParams.apply { width = it.animatedValue as Int }
                    }
                }
            AnimatorSet()
                .apply {
                    playTogether(colorAnim, widthAnim)
                    duration = 400
                    addListener(
                        object : android.animation.AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: android.animation.Animator) {
                                layoutParams = layoutParams.apply { width = LayoutParams.WRAP_CONTENT }
                            }
                        },
                    )
                }.start()

            // Set right after the animator starts, so the tint already holds the completed
            // background while the morph runs.
            backgroundTintList = ColorStateList.valueOf(completedBg)
        }
    }

    private fun startPulseAnimation(color: Int) {
        // Shows the pulse layer in the given color and loops its alpha from 0 to 0.6 and back,
        // 1500 ms each way, until cancelled; a previous pulse is cancelled first so only one loop
        // runs.
        with(binding.tvBuzzVastRewardPulse) {
            visibility = VISIBLE
            backgroundTintList = ColorStateList.valueOf(color)
        }
        pulseAnimator?.cancel()
        pulseAnimator =
            ObjectAnimator
                .ofPropertyValuesHolder(
                    binding.tvBuzzVastRewardPulse,
                    PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 0.6f),
                ).apply {
                    duration = 1500
                    repeatMode = ValueAnimator.REVERSE
                    repeatCount = ValueAnimator.INFINITE
                    interpolator = AccelerateDecelerateInterpolator()
                    start()
                }
    }

    internal fun resetRewardPill() {
        // Clearing rewardMorphAnimator, not cancelling it, is what stops a running morph from
        // starting the pulse when it ends; alpha 0 keeps the pulse hidden even if it is made
        // visible again.
        rewardMorphAnimator = null
        pulseAnimator?.cancel()
        pulseAnimator = null
        binding.tvBuzzVastRewardPulse.visibility = INVISIBLE
        binding.tvBuzzVastRewardPulse.alpha = 0f
        binding.tvBuzzVastRewardInfo.setOnClickListener(null)
    }

    private suspend fun resolveDelayMillis(): Long {
        // Reads the delay in seconds from the shared feature flags and converts it to
        // milliseconds, so 2 becomes 2000; 0 still posts onReady instead of calling it directly.
        val flagSec = BuzzAdBenefitBase.getInstance().featureFlags.getVastDelayedImpSec()
        return (flagSec * 1000L).also {
            BuzzLog.d(TAG, "vast delayed imp resolved: ${it}ms (flag=${flagSec}s)")
        }
    }

    // 지연 시간을 구한 뒤 메인 스레드에서 광고를 바인딩
    private suspend fun bindAfterDelay(vastAd: VastAd, onReady: () -> Unit) {
        // The flag is read on the calling IO coroutine; view work then switches to Main, where the
        // released check stops binding a torn-down view. Only onReady is delayed: the ad is bound
        // and clickThroughUrl set at once.
        val delayMs = resolveDelayMillis()
        withContext(Dispatchers.Main) {
            if (released) return@withContext
            vastAdView.bind(vastAd, createInternalEventListener())
            clickThroughUrl = vastAd.clickThroughUrl
            // Posting through mainHandler lets reset, release and a new loadAd drop the pending
            // call.
            mainHandler.postDelayed({ onReady() }, delayMs)
        }
    }

    internal fun showVastCompletedOverlay(
        point: Int,
        onClicked: (() -> Unit)?,
    ) {
        // Puts the completion overlay over a dimmed video with point-filled title and button text,
        // hides the reward pill while keeping its height, and pulses the button's scale from 1 to
        // 0.93 and back, 600 ms each way, indefinitely.
        val title = context.getString(R.string.buzz_flex_ad_vast_completed_title, point)
        val button = context.getString(R.string.buzz_flex_ad_reward_point, point)
        binding.tvBuzzVastCompletedTitle.text = title
        binding.tvBuzzVastCompletedButton.text = button
        // A null onClicked clears any earlier listener on the button.
        binding.tvBuzzVastCompletedButton.setOnClickListener(onClicked?.let { f -> OnClickListener { f() } })
        setInfoOverlayPillVisible(false)  // info overlay pill 숨김
        binding.buzzVastDimOverlay.visibility = VISIBLE   // 어둡게
        binding.llBuzzVastCompletedOverlay.visibility = VISIBLE
        // 이전 애니메이터를 중단한 뒤 새 애니메이터로 재시작
        binding.tvBuzzVastCompletedButton.let { btn ->
            completedOverlayAnimator?.cancel()
            val anim = ObjectAnimator.ofPropertyValuesHolder(
                btn,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 0.93f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 0.93f),
            ).apply {
                duration = 600
                repeatMode = ValueAnimator.REVERSE
                repeatCount = ValueAnimator.INFINITE
                interpolator = DecelerateInterpolator()
                start()
            }
            completedOverlayAnimator = anim
        }
    }

    internal fun setInfoOverlayPillVisible(visible: Boolean) {
        binding.flBuzzVastRewardPillContainer.visibility = if (visible) VISIBLE else INVISIBLE  // INVISIBLE: pill 높이 유지
    }

    internal fun hideVastCompletedOverlay() {
        // Cancelling leaves the button at whatever scale it had reached, so scale is reset to 1
        // explicitly before the overlay hides and the pill container shows again.
        completedOverlayAnimator?.cancel()
        completedOverlayAnimator = null
        binding.tvBuzzVastCompletedButton.apply {
            scaleX = 1f
            scaleY = 1f
            setOnClickListener(null)
        }
        binding.llBuzzVastCompletedOverlay.visibility = GONE
        setInfoOverlayPillVisible(true)
    }

    private companion object {
        const val TAG = "BuzzFlexAdVastPlayer"
    }
}
