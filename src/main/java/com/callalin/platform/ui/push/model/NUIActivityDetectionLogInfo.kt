package com.callalin.platform.ui.push.model

/**
 * What the push log reports of a push held back until the user's activity changed: whether it
 * was delayed, when it arrived ([pushTimestamp]) and was shown, the activities before and after,
 * and whether it was shown because its hour ran out ([pushTimeout]).
 */
data class NUIActivityDetectionLogInfo(
    val isDelayed: Boolean = false,
    val pushTimestamp: String? = null,
    val previousSessionId: String? = null,
    var notificationTime: String? = null,
    var previousActionInfo: String? = null,
    var afterActionInfo: String? = null,
    var pushTimeout: Boolean = false
) {
    /** The time the push reached the client: the arrival time stored as [pushTimestamp]. */
    val serverToClientTime: String?
        get() = pushTimestamp

    /** The log's fields of a delayed push; nothing for a push shown at once. */
    fun toLogMap(): Map<String, Any> = if (!isDelayed) emptyMap() else buildMap {
        put("isdelayed", "1")
        pushTimestamp?.let { put("pushtimestamp", it) }
        previousSessionId?.let { put("previoussessionid", it) }
        notificationTime?.let { put("notificationtime", it) }
        previousActionInfo?.let { put("previousactioninfo", it) }
        afterActionInfo?.let { put("afteractioninfo", it) }
        put("pushtimeout", if (pushTimeout) "1" else "0")
    }
}
