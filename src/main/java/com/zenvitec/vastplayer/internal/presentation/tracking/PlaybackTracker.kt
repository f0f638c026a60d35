package com.zenvitec.vastplayer.internal.presentation.tracking

import com.zenvitec.vastplayer.internal.domain.model.TrackingEvent

/**
 * Sends the VAST tracking pixels of one bound ad: impressions with the start, then one ping per
 * tracking event (start and complete once, the others each time they happen).
 */
internal class PlaybackTracker(
    private val trackingEvents: List<TrackingEvent>,
    private val impressionUrls: List<String>,
    private val dispatcher: TrackingEventDispatcher,
) {
    private val sentOnce = HashSet<String>()

    private fun urlsOf(event: String) = trackingEvents.filter { it.event.equals(event, ignoreCase = true) }.map { it.url }

    private fun once(event: String, extra: List<String> = emptyList()) {
        if (sentOnce.add(event)) dispatcher.dispatch(extra + urlsOf(event))
    }

    fun onStart() {
        once("creativeView")
        once("start", impressionUrls)
    }

    fun onCompleted() = once("complete")

    fun onPause() = dispatcher.dispatch(urlsOf("pause"))

    fun onMute() = dispatcher.dispatch(urlsOf("mute"))

    fun onUnmute() = dispatcher.dispatch(urlsOf("unmute"))

    fun onSkip() = once("skip")

    fun onVideoClicked(clickTrackingUrls: List<String>) = dispatcher.dispatch(clickTrackingUrls)
}
