package com.naver.gfpsdk.internal.provider

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Parcelable
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType
import kotlinx.parcelize.Parcelize

/**
 * What the full-screen ad screen is given: the channel its events are broadcast on.
 */
@Parcelize
data class FullScreenOption(val receiveChannelId: String) : Parcelable

/**
 * Told of a full-screen ad's events, as its screen reports them.
 */
interface FullScreenAdListener {
    fun onAdStart()
    fun onAdImpression()
    fun onAdCompleted()
    fun onAdClicked()
    fun onAdClosed(elapsedTimeMillis: Long)
    fun onAdLoadedFail(error: GfpError)
    fun onAdDisplayFail(error: GfpError)
    fun onAdDestroyed()
}

/**
 * Receives the events that the full-screen ad screen broadcasts on [receiverId]'s channel and
 * hands them to [listener]. Events of other channels are ignored.
 */
class FullScreenAdReceiver(
    private val listener: FullScreenAdListener,
    private val receiverId: String
) : BroadcastReceiver() {

    val intentFilter: IntentFilter = IntentFilter(ACTION)

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent == null || intent.action != ACTION || intent.getStringExtra(EXTRA_CHANNEL) != receiverId) {
            return
        }
        val error by lazy {
            GfpError(
                GfpErrorType.REWARDED_RENDERING_ERROR,
                intent.getStringExtra(EXTRA_ERROR_SUB_CODE),
                intent.getStringExtra(EXTRA_ERROR_MESSAGE)
            )
        }
        when (intent.getStringExtra(EXTRA_EVENT)) {
            EVENT_START -> listener.onAdStart()
            EVENT_IMPRESSION -> listener.onAdImpression()
            EVENT_COMPLETED -> listener.onAdCompleted()
            EVENT_CLICKED -> listener.onAdClicked()
            EVENT_CLOSED -> listener.onAdClosed(intent.getLongExtra(EXTRA_ELAPSED_TIME, 0L))
            EVENT_LOAD_FAILED -> listener.onAdLoadedFail(error)
            EVENT_DISPLAY_FAILED -> listener.onAdDisplayFail(error)
            EVENT_DESTROYED -> listener.onAdDestroyed()
        }
    }

    companion object {
        const val ACTION = "com.naver.gfpsdk.action.FULL_SCREEN_AD_EVENT"
        const val EXTRA_CHANNEL = "channel_id"
        const val EXTRA_EVENT = "event"
        const val EXTRA_ELAPSED_TIME = "elapsed_time"
        const val EXTRA_ERROR_SUB_CODE = "error_sub_code"
        const val EXTRA_ERROR_MESSAGE = "error_message"
        const val EVENT_START = "start"
        const val EVENT_IMPRESSION = "impression"
        const val EVENT_COMPLETED = "completed"
        const val EVENT_CLICKED = "clicked"
        const val EVENT_CLOSED = "closed"
        const val EVENT_LOAD_FAILED = "load_failed"
        const val EVENT_DISPLAY_FAILED = "display_failed"
        const val EVENT_DESTROYED = "destroyed"

        /** Broadcasts [event] on [channelId]'s channel, within this app only. */
        @JvmStatic
        @JvmOverloads
        fun send(context: Context, channelId: String, event: String, fill: Intent.() -> Unit = {}) {
            context.sendBroadcast(
                Intent(ACTION).setPackage(context.packageName)
                    .putExtra(EXTRA_CHANNEL, channelId)
                    .putExtra(EXTRA_EVENT, event)
                    .apply(fill)
            )
        }
    }
}
