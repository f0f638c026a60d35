package com.zenvitec.buzzad.benefit.pop

import android.content.Intent
import android.provider.Settings
import androidx.annotation.StringRes

/**
 * The overlay permission dialog of the pop: its texts (the message is formatted with the pop's
 * name and the app's name), the settings screen it opens (the system's overlay settings unless
 * given), the request code the settings monitor reports back with, and what runs on continue or
 * cancel.
 */
class PopOverlayPermissionConfig private constructor(builder: Builder) {
    @StringRes val popName: Int = builder.popName
    @StringRes val title: Int = builder.title
    @StringRes val message: Int = builder.message
    @StringRes val messageAllowPermission: Int = builder.messageAllowPermission
    val settingsIntent: Intent = builder.settingsIntent ?: Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
    val requestCode: Int = builder.requestCode
    val onContinueListener: OnContinueListener? = builder.onContinueListener
    val onCancelListener: OnCancelListener? = builder.onCancelListener

    fun interface OnContinueListener {
        fun onContinue()
    }

    fun interface OnCancelListener {
        fun onCancel()
    }

    class Builder(@StringRes internal val popName: Int) {
        internal var title: Int = R.string.zenvitec_pop_permission_title
        internal var message: Int = R.string.zenvitec_pop_permission_message
        internal var messageAllowPermission: Int = R.string.zenvitec_pop_permission_allow
        internal var settingsIntent: Intent? = null
        internal var requestCode: Int = 0
        internal var onContinueListener: OnContinueListener? = null
        internal var onCancelListener: OnCancelListener? = null

        fun title(@StringRes title: Int) = apply { this.title = title }

        fun message(@StringRes message: Int) = apply { this.message = message }

        fun messageAllowPermission(@StringRes messageAllowPermission: Int) =
            apply { this.messageAllowPermission = messageAllowPermission }

        fun settingsIntent(settingsIntent: Intent) = apply { this.settingsIntent = settingsIntent }

        fun requestCode(requestCode: Int) = apply { this.requestCode = requestCode }

        fun setOnContinueListener(listener: OnContinueListener) = apply { this.onContinueListener = listener }

        fun setOnCancelListener(listener: OnCancelListener) = apply { this.onCancelListener = listener }

        fun build() = PopOverlayPermissionConfig(this)
    }
}
