/*
 * A clickable FrameLayout that shrinks to 95% on touch down. It animates back to full size when
 * the finger moves outside its starting bounds, lifts, or the gesture is cancelled. The listener
 * returns false, so normal click handling still runs.
 */
package com.zenvitec.buzzlib.buzzresource.components

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

/**
 * Layout for touch animation and setting touch event.
 */
@SuppressLint("ClickableViewAccessibility")
open class ZenvitecShrinkLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The view's frame in parent coordinates, captured at touch down.
     */
    var bounds: Rect? = null

    init {
        isClickable = true
        isEnabled = true
        setOnTouchListener { view, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    bounds = Rect(view.left, view.top, view.right, view.bottom)
                    view.animate().scaleX(0.95f).scaleY(0.95f).start()
                }
                MotionEvent.ACTION_MOVE -> {
                    // Restore the size once the touch leaves the view.
                    val rect = bounds
                    // Event coordinates are relative to the view, so adding left and top moves
                    // them into parent coordinates before comparing with bounds.
                    if (rect != null && !rect.contains(view.left + event.x.toInt(), view.top + event.y.toInt())) {
                        view.animate().scaleX(1f).scaleY(1f).start()
                    }
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    view.animate().scaleX(1f).scaleY(1f).start()
                }
            }
            // Not consuming the event lets the view's own touch handling deliver clicks.
            false
        }
    }
}
