/*
 * Supplies per-entry log fields read from the app config, the session manager and the common
 * preference store. Every value but userAgent is read again on each access. The preference store
 * is looked up once, and userAgent is fixed at its first read.
 */
package com.callalin.core_ktx.core.log

import com.callalin.core.android.NXPApplicationConfigInterface
import com.callalin.core.android.NXPApplicationConfigManager
import com.callalin.core.preference.NXToyCommonPreferenceController
import com.callalin.core.session.NXToySessionManager

// Common values attached to log entries
internal object NXPLogBaseData {
    private val commonPreference by lazy { NXToyCommonPreferenceController.getInstance().preference }

    @JvmStatic
    val serviceId: String
        get() = NXPApplicationConfigManager.getInstance().serviceId

    @JvmStatic
    val plexIndexPatternKey: String
        get() {
            // Picks the index prefix from the server environment: QA gives "test-toy.sdk.aos", and
            // any environment not listed gives "toy.sdk.aos".
            val prefix = when (NXPApplicationConfigManager.getInstance().serverEnvironment) {
                NXPApplicationConfigInterface.ServerEnvironment.Pre -> "pre-"
                NXPApplicationConfigInterface.ServerEnvironment.QA -> "test-"
                NXPApplicationConfigInterface.ServerEnvironment.Alpha -> "dev-"
                else -> ""
            }
            return "${prefix}toy.sdk.aos"
        }

    /**
     * Falls back to "0" when no valid session exists.
     */
    @JvmStatic
    val userId: String
        get() = NXToySessionManager.getInstance().validSession?.userId ?: "0"

    /**
     * A missing preference store or a missing key gives an empty string.
     */
    @JvmStatic
    val uuid: String
        get() = commonPreference?.getString("uuid", "") ?: ""

    @JvmStatic
    val uuid2: String
        get() = commonPreference?.getString("uuid2", "") ?: ""

    @JvmStatic
    val userAgent: String by lazy {
        commonPreference?.getString("userAgent", "") ?: ""
    }
}
