package com.zenvitec.buzzad.benefit.core.models

/**
 * The ad network's kind of campaign behind an ad; from() maps the server's string, anything
 * unknown to UNKNOWN.
 */
enum class AdnetworkCampaignType(val value: String) {
    INSTALL("install"),
    ACTION("action"),
    VIDEO("video"),
    UNKNOWN("unknown");

    companion object {
        @JvmStatic
        fun from(value: String?): AdnetworkCampaignType =
            entries.firstOrNull { it.value.equals(value, ignoreCase = true) } ?: UNKNOWN
    }
}
