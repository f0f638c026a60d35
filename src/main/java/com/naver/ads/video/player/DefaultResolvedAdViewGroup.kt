/*
 * Overlays player controls on a video ad and turns taps on them into PlayerEvents.
 * RenderingOptions decide which of the five inflated controls are shown. initialize, given the
 * request's autoplay and mute settings, wires listeners that toggle each button's selected state
 * and dispatch the matching event. internalUpdate reacts to playback state changes by showing the
 * playback button, then fades it out 3 seconds after it was shown while playing; tapping the ad
 * area shows it again. playbackControlState records which of Show, HideWithAnimation or Hide was
 * applied last.
 */
package com.naver.ads.video.player

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import com.naver.ads.ui.CtaTextView
import com.naver.ads.util.CubicBezierInterpolator
import com.naver.ads.video.R
import com.naver.ads.video.VideoAdState
import com.naver.ads.video.VideoAdsRenderingOptions
import com.naver.ads.video.VideoAdsRequest
import com.naver.ads.video.VideoProgressUpdate
import com.naver.ads.video.vast.ResolvedAd

internal class DefaultResolvedAdViewGroup private constructor(
    context: Context,
    options: RenderingOptions,
) : ResolvedAdViewGroup(context), View.OnClickListener {
    private val playbackControlButton: ImageButton
    private val muteControlButton: ImageButton
    private val closeButton: ImageView
    private val timeBar: VideoTimeBar
    private val ctaButton: CtaTextView
    /**
     * For Show, reservedHideMillis holds the uptime when the button was shown, and the 3-second
     * countdown runs from that moment; Long.MAX_VALUE keeps it shown.
     */
    private var playbackControlState: PlaybackControlVisibleState =
        PlaybackControlVisibleState.Hide
    private val hideAnimator: Animator

    init {
        LayoutInflater.from(context).inflate(R.layout.naver__ads__default_resolved_ad_view, this)

        playbackControlButton = findViewById(R.id.playback_control_button)
        playbackControlButton.visibility =
            if (options.showPlaybackControlButton) VISIBLE else GONE
        // The button keeps its layout visibility but starts fully transparent; only alpha changes
        // show or hide it.
        playbackControlButton.alpha = 0f

        muteControlButton = findViewById(R.id.mute_control_button)
        muteControlButton.visibility =
            if (options.showMuteControlButton) VISIBLE else GONE

        closeButton = findViewById(R.id.close_button)
        closeButton.visibility =
            if (options.showCloseButton) VISIBLE else GONE

        timeBar = findViewById(R.id.time_bar)
        timeBar.visibility = if (options.showTimeBar) VISIBLE else GONE

        ctaButton = findViewById(R.id.cta_button)
        ctaButton.visibility = if (options.showCtaButton) VISIBLE else GONE

        // Fades the playback button from opaque to transparent over 500 ms.
        hideAnimator = ObjectAnimator.ofFloat(
            playbackControlButton,
            ALPHA,
            1f,
            0f,
        ).apply {
            duration = 500
            interpolator = CubicBezierInterpolator.EASE_IN
        }
    }

    private fun applyPlaybackControlState(state: PlaybackControlVisibleState) {
        // A running fade is stopped first so it cannot overwrite the alpha set for Show or Hide.
        cancelHideAnimation()
        when (state) {
            is PlaybackControlVisibleState.Show -> {
                playbackControlButton.alpha = 1f
            }

            is PlaybackControlVisibleState.HideWithAnimation -> {
                hideAnimator.start()
            }

            is PlaybackControlVisibleState.Hide -> {
                playbackControlButton.alpha = 0f
            }
        }
        // Recorded after applying. Once HideWithAnimation is stored, the Show check in
        // internalUpdate no longer matches, so the fade starts only once.
        playbackControlState = state
    }

    override fun initialize(
        trackingProvider: ResolvedAd,
        adsRequest: VideoAdsRequest,
        adsRenderingOptions: VideoAdsRenderingOptions,
    ) {
        val (willAutoPlay, willPlayMuted) = adsRequest.adWillAutoPlay to adsRequest.adWillPlayMuted
        // Selected means playing, so its description reads pause; selected on the mute button
        // means muted.
        playbackControlButton.isSelected = willAutoPlay
        playbackControlButton.setOnClickListener { button ->
            val previouslySelected = button.isSelected
            button.isSelected = !button.isSelected
            dispatchEvent(
                if (previouslySelected) {
                    PlayerEvent.Pause
                } else {
                    PlayerEvent.Play
                },
            )
            updatePlayDescription()
        }
        updatePlayDescription()
        muteControlButton.isSelected = willPlayMuted
        muteControlButton.setOnClickListener { button ->
            val isMuted = button.isSelected
            button.isSelected = !button.isSelected
            dispatchEvent(
                if (isMuted) {
                    PlayerEvent.Unmute
                } else {
                    PlayerEvent.Mute
                },
            )
            updateMuteDescription()
        }
        updateMuteDescription()

        closeButton.setOnClickListener {
            dispatchEvent(PlayerEvent.Close)
        }
        ctaButton.setOnClickListener {
            dispatchEvent(PlayerEvent.Click)
        }
        // 광고 영역을 클릭하면 재생 컨트롤 버튼을 표시합니다.
        setOnClickListener(this)
    }

    override fun internalUpdate(
        videoState: VideoAdState,
        adProgress: VideoProgressUpdate,
        muted: Boolean,
    ) {
        // Visibility is reset only when the reported state differs from lastState, not on every
        // progress update.
        if (lastState != videoState) {
            val controlVisibleState = when (videoState) {
                VideoAdState.STATE_PLAYING -> {
                    playbackControlButton.isSelected = true
                    // Stores the moment of showing, so the button fades once the uptime passes it
                    // by 3000 ms.
                    val reservedHideMillis = SystemClock.uptimeMillis()
                    PlaybackControlVisibleState.Show(reservedHideMillis)
                }

                VideoAdState.STATE_PAUSED -> {
                    playbackControlButton.isSelected = false
                    // Uptime minus Long.MAX_VALUE is negative, so the 3-second check never passes
                    // and the button stays shown while paused.
                    PlaybackControlVisibleState.Show(Long.MAX_VALUE)
                }

                else -> {
                    // Every other state, including none, hides the button at once without
                    // animation.
                    PlaybackControlVisibleState.Hide
                }
            }
            applyPlaybackControlState(controlVisibleState)
            updatePlayDescription()
        }
        // The mute button follows the player's muted flag on every update, whatever the state.
        muteControlButton.isSelected = muted
        (playbackControlState as? PlaybackControlVisibleState.Show)
            ?.let { stateVisible ->
                if (SystemClock.uptimeMillis() - stateVisible.reservedHideMillis >= 3_000) {
                    applyPlaybackControlState(PlaybackControlVisibleState.HideWithAnimation)
                }
            }
    }

    override fun onClick(view: View) {
        // Tapping while playing restarts the 3-second countdown from now; in any other state the
        // button stays shown.
        val reservedHideMillis = if (lastState == VideoAdState.STATE_PLAYING) {
            SystemClock.uptimeMillis()
        } else {
            Long.MAX_VALUE
        }
        applyPlaybackControlState(PlaybackControlVisibleState.Show(reservedHideMillis))
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Once lastState is anything but none, touches are never intercepted, so they reach the
        // child buttons.
        return if (lastState != VideoAdState.STATE_NONE) false else super.onInterceptTouchEvent(ev)
    }

    private fun cancelHideAnimation() {
        if (hideAnimator.isStarted) {
            hideAnimator.cancel()
        }
    }

    private fun updatePlayDescription() {
        playbackControlButton.contentDescription =
            if (playbackControlButton.isSelected) {
                context.resources.getString(R.string.naver__ads__player_pause_description)
            } else {
                context.resources.getString(R.string.naver__ads__player_play_description)
            }
    }

    private fun updateMuteDescription() {
        muteControlButton.contentDescription =
            if (muteControlButton.isSelected) {
                context.resources.getString(R.string.naver__ads__player_unmute_description)
            } else {
                context.resources.getString(R.string.naver__ads__player_mute_description)
            }
    }

    /**
     * Sealed, so the when in applyPlaybackControlState covers every case without an else branch.
     */
    private sealed interface PlaybackControlVisibleState {
        class Show(val reservedHideMillis: Long) : PlaybackControlVisibleState
        object HideWithAnimation : PlaybackControlVisibleState
        object Hide : PlaybackControlVisibleState
    }

    /**
     * All five controls are shown by default; each false flag sets that control to GONE.
     */
    data class RenderingOptions(
        val showPlaybackControlButton: Boolean = true,
        val showMuteControlButton: Boolean = true,
        val showCloseButton: Boolean = true,
        val showTimeBar: Boolean = true,
        val showCtaButton: Boolean = true,
    )

    /**
     * Uses the given RenderingOptions for every view it creates, or the all-visible defaults when
     * none are given.
     */
    class Factory(
        private val renderingOptions: RenderingOptions = RenderingOptions(),
    ) : ResolvedAdViewGroup.Factory {
        override fun create(context: Context): ResolvedAdViewGroup {
            return DefaultResolvedAdViewGroup(context, renderingOptions)
        }
    }

    companion object
}
