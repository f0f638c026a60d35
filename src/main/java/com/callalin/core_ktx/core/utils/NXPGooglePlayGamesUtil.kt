package com.callalin.core_ktx.core.utils

import android.content.Context

/** Google Play Games on PC ("HPE"), where runtime permissions and phone features are not offered. */
object NXPGooglePlayGamesUtil {
    private const val FEATURE_HPE_EXPERIENCE = "com.google.android.play.feature.HPE_EXPERIENCE"

    @JvmStatic
    fun isHpePlatform(context: Context): Boolean =
        context.packageManager.hasSystemFeature(FEATURE_HPE_EXPERIENCE)
}
