/*
 * Intercepts the first touch-down on one Activity window, then steps out of the event path.
 * Construction captures the window and the callback it holds at that moment. attach installs a
 * wrapper that forwards every Window.Callback method to that captured callback. The first
 * ACTION_DOWN puts the captured callback back, runs onFirstTouch, then forwards the event. Calling
 * restore directly disarms the wrapper without waiting for a touch.
 */
package com.zenvitec.buzzad.benefit.presentation.deferredpostback

import android.app.Activity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.Window

import androidx.annotation.RestrictTo

/**
 * Activity의 Window.Callback을 wrapping하여, 첫 ACTION_DOWN 시 콜백을 실행한다.
 *
 * - [attach]를 호출해야 Window.Callback wrapping이 활성화된다.
 * - 첫 ACTION_DOWN 이벤트에서 원본 콜백을 자동 복원한 뒤 콜백을 실행한다.
 *
 * @param onFirstTouch 첫 터치 시 실행할 콜백
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
internal class FirstTouchReturnNotifier(
    activity: Activity,
    private val onFirstTouch: () -> Unit,
) {
    private val window = activity.window
    /**
     * Read once at construction, not in attach, so attach overwrites whatever the window holds by
     * then and restore puts back this construction-time value.
     */
    private val originalCallback = window.callback

    /**
     * Only dispatchTouchEvent adds behavior; every other override passes its arguments to
     * originalCallback and returns its result unchanged, so keys, menus, focus and action modes
     * behave as if the wrapper were absent.
     */
    private val wrapper =
        object : Window.Callback {
            override fun dispatchTouchEvent(event: MotionEvent): Boolean {
                // actionMasked strips the pointer index, so only the first finger going down
                // matches; extra fingers (ACTION_POINTER_DOWN) and key events never fire
                // onFirstTouch.
                if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                    // Restore original callback before executing the action.
                    restore()
                    onFirstTouch()
                }
                // The down event that fired the callback is still delivered, so the tap reaches
                // the Activity's views as usual. If onFirstTouch throws, this line is skipped for
                // that event, but the window is already restored.
                return originalCallback.dispatchTouchEvent(event)
            }

            override fun dispatchKeyEvent(event: KeyEvent): Boolean =
                originalCallback.dispatchKeyEvent(event)

            override fun onSearchRequested(): Boolean = originalCallback.onSearchRequested()

            override fun onWindowStartingActionMode(callback: android.view.ActionMode.Callback?): android.view.ActionMode? =
                originalCallback.onWindowStartingActionMode(callback)

            override fun onSearchRequested(searchEvent: android.view.SearchEvent?): Boolean =
                originalCallback.onSearchRequested(searchEvent)

            override fun onWindowStartingActionMode(
                callback: android.view.ActionMode.Callback?,
                type: Int,
            ): android.view.ActionMode? = originalCallback.onWindowStartingActionMode(callback, type)

            override fun dispatchGenericMotionEvent(event: MotionEvent): Boolean =
                originalCallback.dispatchGenericMotionEvent(event)

            override fun dispatchKeyShortcutEvent(event: KeyEvent): Boolean =
                originalCallback.dispatchKeyShortcutEvent(event)

            override fun dispatchPopulateAccessibilityEvent(event: android.view.accessibility.AccessibilityEvent): Boolean =
                originalCallback.dispatchPopulateAccessibilityEvent(event)

            override fun dispatchTrackballEvent(event: MotionEvent): Boolean =
                originalCallback.dispatchTrackballEvent(event)

            override fun onActionModeFinished(mode: android.view.ActionMode?) {
                originalCallback.onActionModeFinished(mode)
            }

            override fun onActionModeStarted(mode: android.view.ActionMode?) {
                originalCallback.onActionModeStarted(mode)
            }

            override fun onAttachedToWindow() {
                originalCallback.onAttachedToWindow()
            }

            override fun onContentChanged() {
                originalCallback.onContentChanged()
            }

            override fun onCreatePanelMenu(
                featureId: Int,
                menu: android.view.Menu,
            ): Boolean = originalCallback.onCreatePanelMenu(featureId, menu)

            override fun onCreatePanelView(featureId: Int): View? = originalCallback.onCreatePanelView(featureId)

            override fun onDetachedFromWindow() {
                originalCallback.onDetachedFromWindow()
            }

            override fun onMenuItemSelected(
                featureId: Int,
                item: android.view.MenuItem,
            ): Boolean = originalCallback.onMenuItemSelected(featureId, item)

            override fun onMenuOpened(
                featureId: Int,
                menu: android.view.Menu,
            ): Boolean = originalCallback.onMenuOpened(featureId, menu)

            override fun onPanelClosed(
                featureId: Int,
                menu: android.view.Menu,
            ) {
                originalCallback.onPanelClosed(featureId, menu)
            }

            override fun onPreparePanel(
                featureId: Int,
                view: View?,
                menu: android.view.Menu,
            ): Boolean = originalCallback.onPreparePanel(featureId, view, menu)

            override fun onWindowAttributesChanged(attrs: android.view.WindowManager.LayoutParams?) {
                originalCallback.onWindowAttributesChanged(attrs)
            }

            override fun onWindowFocusChanged(hasFocus: Boolean) {
                originalCallback.onWindowFocusChanged(hasFocus)
            }
        }

    /**
     * Can be called again after restore to arm for another first touch. Each arming fires
     * onFirstTouch at most once, unless something else replaces the window callback in between.
     */
    fun attach() {
        window.callback = wrapper
    }

    fun restore() {
        // This is an identity check. If another component replaced the callback after attach,
        // restore leaves it in place. Repeated calls do nothing.
        if (window.callback === wrapper) {
            window.callback = originalCallback
        }
    }
}
