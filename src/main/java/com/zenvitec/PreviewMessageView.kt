package com.zenvitec

import android.content.Context
import android.graphics.Point
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout

/**
 * The box beside the hover view's icon that holds its message (the preview). Touches on it are
 * told to the hover view's message listener: a touch down and up, a tap, or a sideways drag
 * (start, moves, release or cancel) with the box's own position.
 */
class PreviewMessageView(context: Context) : FrameLayout(context) {
    var interactionListener: FloatingHoverView.MessageInteractionListener? = null

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downRawX = 0f
    private var downRawY = 0f
    private var startX = 0f
    private var startY = 0f
    private var dragging = false

    /** Places the box at [point] (in its parent's coordinates). */
    fun moveTo(point: Point) {
        x = point.x.toFloat()
        y = point.y.toFloat()
    }

    /** Hides the box, fading it out from [fromAlpha] when [animate]; it shows again at full opacity. */
    fun hide(animate: Boolean, fromAlpha: Float) {
        if (visibility != View.VISIBLE) return
        if (!animate) {
            visibility = View.GONE
            alpha = 1f
            return
        }
        alpha = fromAlpha
        animate().alpha(0f).setDuration(FADE_MILLIS).withEndAction {
            visibility = View.GONE
            alpha = 1f
        }
    }

    /** Takes the box away as it is (its icon was dragged). */
    fun dismiss(animate: Boolean) {
        hide(animate, alpha)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = true

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val listener = interactionListener ?: return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downRawX = event.rawX
                downRawY = event.rawY
                startX = x
                startY = y
                dragging = false
                listener.onTouchDown(this)
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.rawX - downRawX
                val dy = event.rawY - downRawY
                if (!dragging && (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop)) {
                    dragging = true
                    listener.onDragStart(this, startX, startY)
                }
                if (dragging) listener.onDragTo(this, startX + dx, startY + dy)
            }
            MotionEvent.ACTION_UP -> {
                listener.onTouchUp(this)
                if (dragging) {
                    listener.onReleasedAt(this, startX + event.rawX - downRawX, startY + event.rawY - downRawY)
                } else {
                    listener.onTap(this)
                }
                dragging = false
            }
            MotionEvent.ACTION_CANCEL -> {
                listener.onTouchUp(this)
                if (dragging) listener.onDragCancel(this)
                dragging = false
            }
        }
        return true
    }

    private companion object {
        const val FADE_MILLIS = 200L
    }
}
