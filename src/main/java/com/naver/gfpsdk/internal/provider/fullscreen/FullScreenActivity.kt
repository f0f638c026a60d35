package com.naver.gfpsdk.internal.provider.fullscreen

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.VideoView
import com.naver.ads.video.vast.ResolvedVast
import com.naver.gfpsdk.internal.provider.FullScreenAdReceiver
import com.naver.gfpsdk.internal.provider.FullScreenOption

/**
 * Plays a rewarded video ad full screen: the first linear media file of the resolved VAST given in
 * the extras ("gfp_resolved_vast"). Its events go out on the channel of "gfp_full_screen_option":
 * start and impression when the video plays, completed at its end, clicked on a tap (which opens
 * the click-through address), closed with the time shown, and a failure to load or to play.
 */
class FullScreenActivity : Activity() {

    private var channelId: String = ""
    private var startedAt = 0L
    private var clickThrough: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startedAt = SystemClock.elapsedRealtime()
        @Suppress("DEPRECATION")
        channelId = intent.getParcelableExtra<FullScreenOption>(EXTRA_OPTION)?.receiveChannelId.orEmpty()
        @Suppress("DEPRECATION")
        val vast = intent.getParcelableExtra<ResolvedVast>(EXTRA_RESOLVED_VAST)
        val linear = vast?.resolvedAds?.asSequence()?.flatMap { it.creatives.asSequence() }
            ?.mapNotNull { it.linear }?.firstOrNull { it.mediaFiles.isNotEmpty() }
        if (linear == null) {
            fail(FullScreenAdReceiver.EVENT_LOAD_FAILED, "GFP_NO_MEDIA_FILE", "The ad has no media file.")
            return
        }
        clickThrough = linear.clickThrough
        val videoView = VideoView(this)
        setContentView(FrameLayout(this).apply {
            addView(videoView, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER))
        })
        videoView.setOnPreparedListener {
            videoView.start()
            send(FullScreenAdReceiver.EVENT_START)
            send(FullScreenAdReceiver.EVENT_IMPRESSION)
        }
        videoView.setOnCompletionListener { send(FullScreenAdReceiver.EVENT_COMPLETED) }
        videoView.setOnErrorListener { _, what, extra ->
            fail(FullScreenAdReceiver.EVENT_DISPLAY_FAILED, "GFP_FAILED_TO_PLAY", "what=$what extra=$extra")
            true
        }
        videoView.setOnClickListener {
            send(FullScreenAdReceiver.EVENT_CLICKED)
            clickThrough?.let { runCatching { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) } }
        }
        videoView.setVideoURI(Uri.parse(linear.mediaFiles.first().uri))
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        send(FullScreenAdReceiver.EVENT_CLOSED) {
            putExtra(FullScreenAdReceiver.EXTRA_ELAPSED_TIME, SystemClock.elapsedRealtime() - startedAt)
        }
        @Suppress("DEPRECATION")
        super.onBackPressed()
    }

    override fun onDestroy() {
        send(FullScreenAdReceiver.EVENT_DESTROYED)
        super.onDestroy()
    }

    private fun fail(event: String, subCode: String, message: String) {
        send(event) {
            putExtra(FullScreenAdReceiver.EXTRA_ERROR_SUB_CODE, subCode)
            putExtra(FullScreenAdReceiver.EXTRA_ERROR_MESSAGE, message)
        }
        finish()
    }

    private fun send(event: String, fill: Intent.() -> Unit = {}) {
        FullScreenAdReceiver.send(this, channelId, event, fill)
    }

    companion object {
        private const val EXTRA_OPTION = "gfp_full_screen_option"
        private const val EXTRA_RESOLVED_VAST = "gfp_resolved_vast"

        @JvmStatic
        fun createIntent(context: Context): Intent = Intent(context, FullScreenActivity::class.java)

        @JvmStatic
        fun start(activity: Activity, intent: Intent) {
            activity.startActivity(intent)
        }
    }
}
