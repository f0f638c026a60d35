/*
 * Builds and shows a cancelable permission prompt from this class's three strings and accent color
 * by inflating a view binding into a themed AlertDialog. Each user action reaches the listener
 * once: a button tap calls its listener method and then dismisses, and a cancel such as a back
 * press calls onCancel.
 */
package com.zenvitec.buzzad.benefit.permission.presentation

import android.app.AlertDialog
import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import androidx.annotation.ColorInt
import androidx.annotation.RestrictTo
import androidx.core.widget.ImageViewCompat
import com.zenvitec.buzzad.benefit.base.R
import com.zenvitec.buzzad.benefit.base.databinding.BuzzBaseViewPermissionDialogBinding

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
data class PermissionAlertDialog(
    val textTitle: String,
    val textMessage: String,
    val textMessageAllowPermission: String,
    @ColorInt val colorPrimary: Int,
) {

    interface DialogEventListener {
        fun onPositiveButtonClick()
        fun onNegativeButtonClick()
        fun onCancel()
    }

    /**
     * Each call inflates a new binding and creates a new dialog, so calling it twice shows two
     * dialogs.
     */
    fun show(context: Context, dialogEventListener: DialogEventListener) {
        val binding = BuzzBaseViewPermissionDialogBinding.inflate(LayoutInflater.from(context))
        val dialog =
            AlertDialog.Builder(context, R.style.BuzzBase_Theme_Zenvitec_PermissionDialog)
                .setView(binding.root)
                .setCancelable(true)
                .setOnCancelListener {
                    dialogEventListener.onCancel()
                }
                .create()

        // Inside with(binding) the view names hide this class's properties of the same names, so
        // the this@ qualifier is needed to read the strings.
        with(binding) {
            textTitle.text = this@PermissionAlertDialog.textTitle
            textMessage.text = this@PermissionAlertDialog.textMessage
            textMessageAllowPermission.text = this@PermissionAlertDialog.textMessageAllowPermission

            // colorPrimary is not a binding member, so it resolves to this class's property, and
            // the tint uses one color for every state.
            ImageViewCompat.setImageTintList(allowPermissionSwitch, ColorStateList.valueOf(colorPrimary))

            positiveButton.apply {
                setTextColor(colorPrimary)
                setOnClickListener {
                    dialogEventListener.onPositiveButtonClick()
                    // Dismissing after the callback does not fire the cancel listener, so the
                    // listener gets only onPositiveButtonClick for this tap.
                    dialog.dismiss()
                }
            }

            negativeButton.apply {
                setTextColor(colorPrimary)
                setOnClickListener {
                    dialogEventListener.onNegativeButtonClick()
                    dialog.dismiss()
                }
            }
        }
        dialog.show()
    }
}
