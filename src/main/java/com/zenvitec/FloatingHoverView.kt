package com.zenvitec

import android.content.Context
import android.widget.FrameLayout
import java.util.concurrent.CopyOnWriteArraySet

/**
 * A view floating over the screen with a tab (its icon) and a message box beside it. It tells its
 * tab listeners of taps, drags and docking of a tab, and its message listener of the touches on
 * the message box ([PreviewMessageView]).
 */
abstract class FloatingHoverView(context: Context) : FrameLayout(context) {
    protected val tabInteractionListeners: MutableSet<TabInteractionListener> = CopyOnWriteArraySet()
    protected var messageInteractionListener: MessageInteractionListener? = null
        private set

    /** Where the view stands (HoverViewStateType). */
    abstract fun getState(): HoverViewStateType

    /** Shows the icon alone (no message), docked at the side. */
    abstract fun collapse()

    /** The box of the message shown beside the icon, or null when there is none. */
    abstract fun getTabMessageView(): PreviewMessageView?

    fun addTabInteractionListener(listener: TabInteractionListener) {
        tabInteractionListeners.add(listener)
    }

    fun removeTabInteractionListener(listener: TabInteractionListener) {
        tabInteractionListeners.remove(listener)
    }

    fun setTabMessageViewInteractionListener(listener: MessageInteractionListener?) {
        messageInteractionListener = listener
        getTabMessageView()?.interactionListener = listener
    }

    /** Told of what the user does with a tab. */
    interface TabInteractionListener {
        fun onTap(tab: HoverTab)

        fun onDragStart(tab: HoverTab)

        fun onDocked(tab: HoverTab)
    }

    /** Told of the touches on the message box; each does nothing unless overridden. */
    abstract class MessageInteractionListener {
        open fun onTap(messageView: PreviewMessageView) {}

        open fun onDragCancel(messageView: PreviewMessageView) {}

        open fun onDragStart(messageView: PreviewMessageView, startX: Float, startY: Float) {}

        open fun onDragTo(messageView: PreviewMessageView, x: Float, y: Float) {}

        open fun onReleasedAt(messageView: PreviewMessageView, x: Float, y: Float) {}

        open fun onTouchDown(messageView: PreviewMessageView) {}

        open fun onTouchUp(messageView: PreviewMessageView) {}
    }
}
