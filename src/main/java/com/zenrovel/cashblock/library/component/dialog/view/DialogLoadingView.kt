/*
 * Wraps a CompatDialog holding a loading layout behind the IComponentDialog interface, tied to one
 * Activity that callers pass to create. The dialog is built on the first call to any method, then
 * show, dismiss, isAppeared and setIndicatorColor all work on that same instance.
 */
package com.zenrovel.cashblock.library.component.dialog.view

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.WindowManager
import androidx.annotation.Keep
import com.zenrovel.cashblock.domain.basement.dialog.IComponentDialog
import com.zenrovel.cashblock.library.component.dialog.R
import com.zenrovel.cashblock.library.pixel.Pixelog
import com.zenvitec.CompatDialog
import com.google.android.material.progressindicator.CircularProgressIndicator

/////////////////////////////////////////////////////////////////////////////////////////////////
// Custom Dialog : DialogLoadingView
/////////////////////////////////////////////////////////////////////////////////////////////////
class DialogLoadingView private constructor(private val activity: Activity) : IComponentDialog {

    private val dialog: Dialog by lazy {
        CompatDialog(activity).apply {
            setContentView(R.layout.acb_library_component_dialog_loading_view)
            setOwnerActivity(activity)
            // Clearing the dim and making the window transparent leaves only the layout's own
            // content drawn over the activity.
            window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    fun setIndicatorColor(color: Int) {
        // Any failure while finding or coloring the indicator is logged through Pixelog, not
        // thrown, and a missing view is skipped by the null-safe call.
        runCatching {
            val indicator = dialog.findViewById<CircularProgressIndicator>(R.id.circular_progress_indicator)
            indicator?.setIndicatorColor(color)
        }.onFailure {
            Pixelog.print { "DialogLoadingView:onFailure: $it" }
        }
    }

    ////////////////////////////////////////////////////////////////////////////////
    // Public
    ////////////////////////////////////////////////////////////////////////////////
    @Keep
    companion object {

        fun create(ownerActivity: Activity) = DialogLoadingView(ownerActivity)
    }

    override fun show(canceledOnTouchOutside: Boolean) {
        // Nothing is shown while the activity is finishing, so show does nothing in that case.
        if (activity.isFinishing) return
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside)
        dialog.show()
    }

    override fun dismiss() {
        dialog.dismiss()
    }

    /**
     * Calling this before any other method still builds the dialog, then reports that it is not
     * showing.
     */
    override fun isAppeared(): Boolean = dialog.isShowing
}
