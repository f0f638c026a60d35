/*
 * Pads a layout view of an Activity by the system-bar insets each time insets are dispatched, and
 * can also style the status bar. setupWindowInsets pads all four sides from the insets and then
 * colors the status bar white or black by the light-mode check. setupBottomSheetWindowInsets fixes
 * the top padding at 0 and skips the status bar styling. Both go through one private method that
 * installs the insets listener on the view.
 */
package com.zenvitec.buzzresource.extensions

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.Window
import androidx.annotation.IdRes
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.zenvitec.buzzlib.buzzresource.BuzzBenefitColorTheme

object WindowInsetsUtil {

    @JvmStatic
    @JvmOverloads
    fun Activity.setupWindowInsets(@IdRes layoutId: Int = android.R.id.content) {
        baseSetupWindowInsets(layoutId, null)
    }

    @JvmStatic
    fun Activity.setupBottomSheetWindowInsets(@IdRes layoutId: Int) {
        baseSetupWindowInsets(layoutId, 0)
    }

    private fun Activity.baseSetupWindowInsets(@IdRes layoutId: Int, topPadding: Int?) {
        findViewById<View>(layoutId).also { layout ->
            ViewCompat.setOnApplyWindowInsetsListener(layout) { view, windowInsets ->
                val systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
                // Top padding is topPadding when it is given and the system-bar top inset
                // otherwise; left, right and bottom always follow the insets.
                view.setPadding(
                    systemBars.left,
                    topPadding ?: systemBars.top,
                    systemBars.right,
                    systemBars.bottom,
                )
                // Styling runs only when topPadding is null, which is the setupWindowInsets path.
                topPadding ?: run {
                    val isLightMode = BuzzBenefitColorTheme.isLightMode(applicationContext)
                    val targetColor = if (isLightMode) Color.WHITE else Color.BLACK

                    view.applyStatusBarStyle(
                        window = window,
                        targetColor = targetColor,
                        isAppearanceLightStatusBars = isLightMode,
                    )
                }

                // The insets are returned as they came, not consumed, so dispatch continues past
                // this view.
                windowInsets
            }
        }
    }

    private fun View.applyStatusBarStyle(
        window: Window,
        targetColor: Int,
        isAppearanceLightStatusBars: Boolean,
    ) {
        val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)
        // On API 35 and later the color is set as this view's background. Earlier versions set the
        // deprecated window status bar color instead. Both branches set the light status bar
        // appearance the same way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            this.setBackgroundColor(targetColor)
            windowInsetsController.isAppearanceLightStatusBars = isAppearanceLightStatusBars
        } else {
            @Suppress("DEPRECATION")
            window.statusBarColor = targetColor
            windowInsetsController.isAppearanceLightStatusBars = isAppearanceLightStatusBars
        }
    }
}
