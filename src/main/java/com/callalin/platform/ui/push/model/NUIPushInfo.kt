package com.callalin.platform.ui.push.model

/**
 * A push held back until the user's activity changes (or an hour passes): the message, the data
 * it came with and its log info. Stored as JSON by NUIUserActivitySharedPreference.
 */
data class NUIPushInfo(
    val message: NUINotificationMessage,
    val bundleMap: Map<String, String>,
    val activityDetectionLogInfo: NUIActivityDetectionLogInfo
)
