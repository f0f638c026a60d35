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
        show(context, context.getString(messageId))
    }

    /**
     * A message already written out (a server's message, a formatted text); shown long when asked.
     */
    @JvmStatic
    @JvmOverloads
    fun show(context: Context, message: String, longDuration: Boolean = false) {
        val vb = AcbLibraryToastViewBinding.inflate(LayoutInflater.from(context))
        vb.toastText.text = message
        @Suppress("DEPRECATION")
        Toast(context.applicationContext).apply {
            duration = if (longDuration) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
            view = vb.root
        }.show()
    }
}
