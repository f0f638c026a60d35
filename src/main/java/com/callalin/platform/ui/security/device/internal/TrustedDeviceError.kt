/*
 * Enumerates trusted-device failures, each with a numeric code and either a string resource or a
 * fixed text. getMessage returns whichever of the two the entry carries.
 */
package com.callalin.platform.ui.security.device.internal

import android.content.Context
import androidx.annotation.StringRes
import com.callalin.platform.ui.R

internal enum class TrustedDeviceError(
    val code: Int,
    @StringRes private val messageResourceId: Int = -1,
    val message: String = ""
) {
    NEED_TO_LOGIN(5001, R.string.npres_common_need_to_login),

    CAN_NOT_REGISTER_ANYMORE(9301, R.string.npres_trusted_device_can_not_register_anymore),
    GUEST_UNSUPPORTED(9302, R.string.npres_trusted_device_does_not_support_guest_account),

    URL_ENCODING_FAILED(9303, message = "Failed to URL encoding"),

    INTERNAL_ERROR(9304, message = "Internal Error");

    fun getMessage(localizedContext: Context): String {
        // The default resource id of -1 means there is no resource, so URL_ENCODING_FAILED returns
        // its literal text and never uses the Context.
        return when (this.messageResourceId) {
            -1 -> {
                this.message
            }
            else -> {
                localizedContext.getString(messageResourceId)
            }
        }
    }
}
