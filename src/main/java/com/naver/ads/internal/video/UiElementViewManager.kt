package com.naver.ads.internal.video

import android.view.View
import android.view.ViewGroup
import com.naver.ads.video.VideoAdState
import com.naver.ads.video.VideoProgressUpdate
import com.naver.ads.video.player.Updatable
import com.naver.ads.video.player.VastEventProvider

/**
 * Keeps the UI elements of one ad view together: each update reaches every element that follows
 * the playback, and an element's event goes to the view's callback.
 */
interface UiElementViewManager {
    fun dispatchEvent(eventProvider: VastEventProvider)
    fun update(state: VideoAdState, progressUpdate: VideoProgressUpdate, muted: Boolean)
    fun addUiElementView(child: View?)
    fun removeUiElementView(child: View?)
    fun clearUiElementViews()
}

class DefaultUiElementViewManager(
    private val viewGroup: ViewGroup,
    private val callback: (VastEventProvider) -> Unit
) : UiElementViewManager {

    private val elements = mutableListOf<Updatable>()

    override fun dispatchEvent(eventProvider: VastEventProvider) = callback(eventProvider)

    override fun update(state: VideoAdState, progressUpdate: VideoProgressUpdate, muted: Boolean) {
        elements.toList().forEach { it.update(state, progressUpdate, muted) }
    }

    /** Only children that follow the playback (Updatable) are kept. */
    override fun addUiElementView(child: View?) {
        if (child is Updatable && child !in elements) elements.add(child)
    }

    override fun removeUiElementView(child: View?) {
        if (child is Updatable) elements.remove(child)
    }

    override fun clearUiElementViews() = elements.clear()
}
