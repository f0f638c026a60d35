package com.callalin.core_ktx.core.utils

import android.content.Context

/** Google Play Games on PC ("HPE"): a device that declares its system feature runs there. */
object NXPGooglePlayGamesUtil {
    private const val HPE_EXPERIENCE_FEATURE = "com.google.android.play.feature.HPE_EXPERIENCE"

    @JvmStatic
    fun isHpePlatform(context: Context): Boolean =
        context.packageManager.hasSystemFeature(HPE_EXPERIENCE_FEATURE)
}
