/*
 * A frame layout that acts as a UI element view. update forwards each state change to its UI
 * element manager and then to the subclass, and child views added or removed through the
 * overridden methods are mirrored into that manager. Events from the manager go to whichever
 * eventListener is set at the moment they fire.
 */
package com.naver.ads.video.player

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.CallSuper
import com.naver.ads.internal.video.DefaultUiElementViewManager
import com.naver.ads.video.VideoAdState
import com.naver.ads.video.VideoProgressUpdate

/**
 * This View must be a ViewGroup implementation.
 */
abstract class UiElementViewGroup(context: Context) : FrameLayout(context), UiElementView {

    interface EventListener {
        fun onEvent(eventProvider: VastEventProvider)
    }

    /**
     * Overrides of this setter must call the superclass setter.
     */
    @set:CallSuper
    open var eventListener: EventListener? = null

    private val uiElementViewManagerLazy = lazy {
        // Events raised by the managed UI elements are forwarded to the event listener.
        DefaultUiElementViewManager(this) { eventProvider -> eventListener?.onEvent(eventProvider) }
    }

    override val uiElementViewManager by uiElementViewManagerLazy

    var lastState = VideoAdState.STATE_NONE
        private set

    override fun update(
        state: VideoAdState,
        progressUpdate: VideoProgressUpdate,
        forced: Boolean
    ) {
        uiElementViewManager.update(state, progressUpdate, forced)
        // The manager runs before internalUpdate, and lastState still holds the previous state
        // during both calls, so either can compare the old state with the new one.
        internalUpdate(state, progressUpdate, forced)
        // Update lastState
        lastState = state
    }

    abstract fun internalUpdate(
        state: VideoAdState,
        progressUpdate: VideoProgressUpdate,
        forced: Boolean
    )

    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        // The other addView overloads route through this one, so every added child reaches the
        // manager.
        super.addView(child, index, params)
        uiElementViewManager.addUiElementView(child)
    }

    override fun removeAllViews() {
        super.removeAllViews()
        uiElementViewManager.clearUiElementViews()
    }

    override fun removeView(child: View?) {
        super.removeView(child)
        uiElementViewManager.removeUiElementView(child)
    }
}
