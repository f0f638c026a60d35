package com.callalin.core_ktx.core.utils

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat

/** The SIM's network codes and phone number, as far as the device and its permissions tell. */
object NXPTelephonyUtil {
    private fun telephonyManager(context: Context): TelephonyManager? =
        context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager

    /** The first three digits of the network operator (mobile country code), or "" without a network. */
    @JvmStatic
    fun getMcc(context: Context): String {
        val operator = telephonyManager(context)?.networkOperator ?: return ""
        return if (operator.length >= 3) operator.substring(0, 3) else ""
    }

    /** The digits after the country code (mobile network code), or "" without a network. */
    @JvmStatic
    fun getMnc(context: Context): String {
        val operator = telephonyManager(context)?.networkOperator ?: return ""
        return if (operator.length > 3) operator.substring(3) else ""
    }

    /** The line's number, or "" when it is unknown or the phone permissions are not granted. */
    @JvmStatic
    @SuppressLint("MissingPermission", "HardwareIds")
    fun getPhoneNumber(context: Context): String {
        val granted = listOf(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS)
            .any { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
        if (!granted) return ""
        return try {
            telephonyManager(context)?.line1Number ?: ""
        } catch (e: SecurityException) {
            ""
        }
    }
}
