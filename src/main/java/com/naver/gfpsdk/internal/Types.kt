package com.naver.gfpsdk.internal

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Kinds of ad creatives.
 */
enum class CreativeType {
    BANNER, NATIVE, VIDEO;

    companion object {
        /** The creative type named in an ad response, or null for a name it doesn't know. */
        @JvmStatic
        fun parse(name: String?): CreativeType? = values().firstOrNull { it.name.equals(name, ignoreCase = true) }
    }
}

/**
 * How an ad's creative is rendered, by its name in the ad response.
 */
enum class RenderType(val value: String) {
    NDA_BANNER("NDA_BANNER"),
    NDA_BANNER_JS("NDA_BANNER_JS"),
    NDA_BANNER_JS_TAG("NDA_BANNER_JS_TAG"),
    NDA_NATIVE_NORMAL("NDA_NATIVE_NORMAL"),
    NDA_VIDEO("NDA_VIDEO")
}

/**
 * When an ad in view counts as an active-view impression: the share of it in sight, for how long.
 */
@Parcelize
enum class ActiveViewImpressionType(val visibleRatio: Double, val visibleDurationMillis: Long) : Parcelable {
    DEFAULT(0.5, 1000L),
    FULL(1.0, 1000L)
}
