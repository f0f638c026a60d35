package com.callalin.nxplay.browser

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * "Settings"/"Update" of the unusable WebView alert, by kind: 0 opens the system WebView's app page
 * to switch it on, 1 its store page to update it.
 */
class WebViewSettingsListener(private val context: Context, private val kind: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
        val intent = if (kind == 0) {
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:$WEBVIEW_PACKAGE"))
        } else {
            Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$WEBVIEW_PACKAGE"))
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        const val WEBVIEW_PACKAGE = "com.google.android.webview"
    }
}
