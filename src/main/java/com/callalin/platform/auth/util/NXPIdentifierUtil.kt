package com.callalin.platform.auth.util

import android.content.Context
import com.callalin.core.preference.NXToyCommonPreferenceController
import java.util.UUID

/** Identifiers the OTP checks send: this device's, and a new one for each authentication. */
object NXPIdentifierUtil {

    /** The device as the OTP server knows it: the SDK's UUID of this installation. */
    @JvmStatic
    fun getOtpDeviceIdentifier(context: Context): String =
        NXToyCommonPreferenceController.getInstance().uuid

    /** A new identifier for one OTP authentication. */
    @JvmStatic
    fun generateOtpAuthIdentifier(): String = UUID.randomUUID().toString()
}
