package com.callalin.nxplay.supersonic

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.ProgressBar

/**
 * The earn-daily screen's loading dialog while an ad or the attendance request loads: a spinner on
 * a clear background.
 */
class SupersonicLoadingDialog(context: Context, cancelable: Boolean) : Dialog(context) {

    init {
        setCancelable(cancelable)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setContentView(ProgressBar(context))
    }

    companion object {
        @JvmStatic
        fun getDialog(context: Context, cancelable: Boolean): SupersonicLoadingDialog {
            return SupersonicLoadingDialog(context, cancelable)
        }
    }
}
