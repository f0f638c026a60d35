package com.zenrovel.cashblock.library.component.dialog.view

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import androidx.annotation.Keep
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import com.zenrovel.cashblock.domain.basement.dialog.IComponentDialog
import com.zenrovel.cashblock.library.component.dialog.databinding.AcbLibraryComponentDialogMessageViewBinding
import com.zenvitec.CompatDialog

/**
 * The blocks' message dialog: a message and one or two buttons; a button closes the dialog, then
 * runs its action. Without a negative button only the positive one shows.
 */
class DialogMessageView private constructor(private val activity: Activity) : IComponentDialog {

    private val vb = AcbLibraryComponentDialogMessageViewBinding.inflate(LayoutInflater.from(activity))

    private val dialog: Dialog by lazy {
        CompatDialog(activity).apply {
            setContentView(vb.root)
            setOwnerActivity(activity)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    init {
        vb.dialogTitle.isVisible = false
        vb.dialogButtonNegative.isVisible = false
        vb.dialogButtonDivider.isVisible = false
    }

    fun setMessage(@StringRes messageId: Int) {
        vb.dialogMessage.setText(messageId)
    }

    fun setPositiveButton(@StringRes textId: Int, action: () -> Unit) {
        vb.dialogButtonPositive.setText(textId)
        vb.dialogButtonPositive.setOnClickListener {
            dismiss()
            action()
        }
    }

    fun setNegativeButton(@StringRes textId: Int, action: () -> Unit) {
        vb.dialogButtonNegative.isVisible = true
        vb.dialogButtonDivider.isVisible = true
        vb.dialogButtonNegative.setText(textId)
        vb.dialogButtonNegative.setOnClickListener {
            dismiss()
            action()
        }
    }

    override fun show(canceledOnTouchOutside: Boolean) {
        if (activity.isFinishing) return
        dialog.setCancelable(canceledOnTouchOutside)
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside)
        dialog.show()
    }

    override fun dismiss() {
        dialog.dismiss()
    }

    override fun isAppeared(): Boolean = dialog.isShowing

    @Keep
    companion object {
        fun create(ownerActivity: Activity) = DialogMessageView(ownerActivity)
    }
}
