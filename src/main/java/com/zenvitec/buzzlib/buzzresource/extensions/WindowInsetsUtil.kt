/*
 * Activity extensions that pad a layout clear of the system bars, using an insets listener on the
 * view with the given id. The bottom-sheet variant pads only the bottom and consumes the insets.
 * The other variant pads top and bottom and returns the insets unchanged.
 */
package com.zenvitec.buzzlib.buzzresource.extensions

import android.app.Activity
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsCompat.Type.systemBars

object WindowInsetsUtil {
    @JvmStatic
    fun Activity.setupBottomSheetWindowInsets(layoutId: Int) {
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(layoutId)) { view, _ ->
            val insets = ViewCompat.getRootWindowInsets(view)
            view.setPadding(
                0, 0, 0,
                insets!!.getInsets(systemBars()).bottom
            )
            WindowInsetsCompat.CONSUMED
        }
    }

    @JvmStatic
    @JvmOverloads
    fun Activity.setupWindowInsets(layoutId: Int = android.R.id.content) {
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(layoutId)) { _, _ ->
            val insets = ViewCompat.getRootWindowInsets(findViewById(layoutId))
            findViewById<View>(layoutId).setPadding(
                0, insets!!.getInsets(systemBars()).top, 0,
                insets.getInsets(systemBars()).bottom
            )
            insets
        }
    }
}
