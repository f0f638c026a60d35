package com.zenvitec

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PixelFormat
import android.graphics.Point
import android.os.Build
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import java.util.concurrent.CopyOnWriteArraySet

/**
 * The pop's floating icon in its own window over other apps (a system overlay by default), with
 * its message box beside it; [getState] says where it stands:
 * Closed (off the window) -> addToWindow + collapse -> Collapsed (the icon alone, docked at a
 * side) -> preview -> Previewed (icon and message); hide moves it to the hide position and out of
 * sight (Hidden, while the pop's screen is open), close takes it off the window.
 * A tap on the icon is told to the tab listeners (HoverTab.Main); a drag moves it and docks it at
 * the nearer side, and a release in the exit zone at the bottom centre exits (OnExitListener) and
 * closes it. After the idle time without a touch the idle action changes the icon.
 */
class HoverView @JvmOverloads constructor(
    context: Context,
    windowType: Int = defaultWindowType(),
) : FloatingHoverView(context) {
    private val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    private val params = WindowManager.LayoutParams(
        WindowManager.LayoutParams.WRAP_CONTENT,
        WindowManager.LayoutParams.WRAP_CONTENT,
        windowType,
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
        PixelFormat.TRANSLUCENT,
    ).apply { gravity = Gravity.TOP or Gravity.START }
    private val iconContainer = FrameLayout(context)
    private val messageView = PreviewMessageView(context)
    private val stateListeners = CopyOnWriteArraySet<StateListener>()
    private var state: HoverViewStateType = HoverViewStateType.Closed
    private var inWindow = false
    private var idleAction: IdleAction? = null
    private var idleTimeInMillis = defaultIdleTimeInMillis()
    private var onExitListener: OnExitListener? = null
    private var positionToHide: Point? = null
    private var dockedPosition: Point? = null
    private val idleRunnable = Runnable { idleAction?.changeState(iconView()) }
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    init {
        val row = LinearLayout(context)
        row.orientation = LinearLayout.HORIZONTAL
        row.gravity = Gravity.CENTER_VERTICAL
        messageView.visibility = View.GONE
        row.addView(messageView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        row.addView(iconContainer, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        addView(row)
        iconContainer.setOnTouchListener(IconTouchListener())
    }

    override fun getState(): HoverViewStateType = state

    /** Shows [content]'s icon, and its message (if any) as the next preview. */
    fun setHoverContent(content: HoverSection) {
        iconContainer.removeAllViews()
        content.iconView?.view?.let { iconContainer.addView(detached(it)) }
        messageView.removeAllViews()
        content.messageView?.view?.let { messageView.addView(detached(it)) }
        messageView.interactionListener = messageInteractionListener
        if (messageView.childCount == 0 && state is HoverViewStateType.Previewed) collapse()
    }

    override fun getTabMessageView(): PreviewMessageView? = if (messageView.childCount > 0) messageView else null

    fun setPositionToHide(positionToHide: Point) {
        this.positionToHide = positionToHide
    }

    fun setIdleAction(idleAction: IdleAction?) {
        this.idleAction = idleAction
    }

    fun setIdleTimeInMillis(idleTimeInMillis: Long) {
        this.idleTimeInMillis = idleTimeInMillis
    }

    fun setOnExitListener(onExitListener: OnExitListener?) {
        this.onExitListener = onExitListener
    }

    fun addStateListener(listener: StateListener) {
        stateListeners.add(listener)
    }

    /** Puts the view on its window (at the right side, 60% down) unless it is there already. */
    fun addToWindow() {
        if (inWindow) return
        val screen = screenSize()
        params.x = screen.x - iconWidth()
        params.y = (screen.y * 0.6f).toInt()
        windowManager.addView(this, params)
        inWindow = true
    }

    override fun collapse() {
        if (!inWindow) return
        dockedPosition?.let {
            params.x = it.x
            params.y = it.y
            windowManager.updateViewLayout(this, params)
        }
        dockedPosition = null
        visibility = View.VISIBLE
        messageView.visibility = View.GONE
        changeState(HoverViewStateType.Collapsed)
        scheduleIdle()
    }

    /** Shows the message beside the icon; only from Collapsed and when there is a message. */
    fun preview() {
        if (!inWindow || state !is HoverViewStateType.Collapsed || messageView.childCount == 0) return
        restoreIdle()
        messageView.visibility = View.VISIBLE
        if (params.x > 0) {
            // Docked at the right: the message opens to the icon's left, so the window moves left
            // by it and the icon stays at the screen's edge; collapse brings it back.
            if (dockedPosition == null) dockedPosition = Point(params.x, params.y)
            measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED)
            params.x = screenSize().x - measuredWidth
            windowManager.updateViewLayout(this, params)
        }
        changeState(HoverViewStateType.Previewed)
    }

    /** Moves the icon to the hide position and out of sight; collapse brings it back where it was. */
    fun hide() {
        if (!inWindow) return
        if (dockedPosition == null) dockedPosition = Point(params.x, params.y)
        positionToHide?.let {
            params.x = it.x
            params.y = it.y
            windowManager.updateViewLayout(this, params)
        }
        restoreIdle()
        messageView.visibility = View.GONE
        visibility = View.INVISIBLE
        changeState(HoverViewStateType.Hidden)
    }

    fun close() {
        removeCallbacks(idleRunnable)
        if (inWindow) {
            windowManager.removeViewImmediate(this)
            inWindow = false
        }
        dockedPosition = null
        changeState(HoverViewStateType.Closed)
    }

    private fun changeState(newState: HoverViewStateType) {
        if (state == newState) return
        state = newState
        for (listener in stateListeners) {
            when (newState) {
                HoverViewStateType.Closed -> listener.onClosed()
                HoverViewStateType.Hidden -> listener.onHidden()
                HoverViewStateType.Collapsed -> listener.onCollapsed()
                HoverViewStateType.Previewed -> listener.onPreviewed()
            }
        }
    }

    private fun iconView(): View? = if (iconContainer.childCount > 0) iconContainer.getChildAt(0) else null

    private fun scheduleIdle() {
        removeCallbacks(idleRunnable)
        if (idleTimeInMillis > 0) postDelayed(idleRunnable, idleTimeInMillis)
    }

    private fun restoreIdle() {
        removeCallbacks(idleRunnable)
        idleAction?.restoreState(iconView())
    }

    private fun screenSize(): Point = Point().also { windowManager.defaultDisplay.getSize(it) }

    /** The icon's width, measured first when the view is not laid out yet (before it is on its window). */
    private fun iconWidth(): Int {
        if (iconContainer.width > 0) return iconContainer.width
        iconContainer.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED)
        return iconContainer.measuredWidth
    }

    private fun detached(view: View): View {
        (view.parent as? ViewGroup)?.removeView(view)
        return view
    }

    private inner class IconTouchListener : OnTouchListener {
        private var downRawX = 0f
        private var downRawY = 0f
        private var startX = 0
        private var startY = 0
        private var dragging = false

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    restoreIdle()
                    downRawX = event.rawX
                    downRawY = event.rawY
                    startX = params.x
                    startY = params.y
                    dragging = false
                }
                MotionEvent.ACTION_MOVE -> {
                    val dx = event.rawX - downRawX
                    val dy = event.rawY - downRawY
                    if (!dragging && (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop)) {
                        dragging = true
                        tabInteractionListeners.forEach { it.onDragStart(HoverTab.Main) }
                    }
                    if (dragging && inWindow) {
                        params.x = startX + dx.toInt()
                        params.y = startY + dy.toInt()
                        windowManager.updateViewLayout(this@HoverView, params)
                    }
                }
                MotionEvent.ACTION_UP -> {
                    if (!dragging) {
                        tabInteractionListeners.forEach { it.onTap(HoverTab.Main) }
                    } else {
                        release(event.rawX, event.rawY)
                    }
                    dragging = false
                    if (state is HoverViewStateType.Collapsed) scheduleIdle()
                }
                MotionEvent.ACTION_CANCEL -> dragging = false
            }
            return true
        }

        private fun release(rawX: Float, rawY: Float) {
            val screen = screenSize()
            if (rawY > screen.y * EXIT_ZONE_TOP && Math.abs(rawX - screen.x / 2f) < screen.x * EXIT_ZONE_HALF_WIDTH) {
                onExitListener?.onExit()
                close()
                return
            }
            params.x = if (rawX < screen.x / 2f) 0 else screen.x - iconWidth()
            dockedPosition = null
            if (inWindow) windowManager.updateViewLayout(this@HoverView, params)
            tabInteractionListeners.forEach { it.onDocked(HoverTab.Main) }
        }
    }

    /** Changes the icon once the view was idle for the idle time, and restores it on a touch. */
    interface IdleAction {
        fun changeState(iconView: View?)

        fun restoreState(iconView: View?)
    }

    /** Told when the view comes to each state. */
    interface StateListener {
        fun onClosed()

        fun onHidden()

        fun onPreviewed()

        fun onCollapsed()
    }

    companion object {
        private const val DEFAULT_IDLE_TIME_IN_MILLIS = 3000L
        private const val EXIT_ZONE_TOP = 0.85f
        private const val EXIT_ZONE_HALF_WIDTH = 0.25f

        @JvmStatic
        fun defaultIdleTimeInMillis(): Long = DEFAULT_IDLE_TIME_IN_MILLIS

        @Suppress("DEPRECATION")
        @JvmStatic
        fun defaultWindowType(): Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            WindowManager.LayoutParams.TYPE_PHONE
        }
    }
}
