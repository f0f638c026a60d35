package com.zenrovel.cashblock.library.toast

import android.content.Context
import android.view.LayoutInflater
import android.widget.Toast
import androidx.annotation.StringRes
import com.zenrovel.cashblock.library.toast.databinding.AcbLibraryToastViewBinding

/**
 * The blocks' short message: the toast layout holding the message, shown for a short time.
 */
object ToastView {
    @JvmStatic
    fun show(context: Context, @StringRes messageId: Int) {
        val vb = AcbLibraryToastViewBinding.inflate(LayoutInflater.from(context))
        vb.toastText.text = context.getString(messageId)
        @Suppress("DEPRECATION")
        Toast(context.applicationContext).apply {
            duration = Toast.LENGTH_SHORT
            view = vb.root
        }.show()
    }
}
