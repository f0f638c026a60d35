package com.zenvitec.booster.internal.feature.userevent

import com.zenvitec.booster.internal.feature.bievent.domain.SendBIEvent
import com.zenvitec.buzzlib.logger.BuzzLog
import javax.inject.Inject

/** Sends the user's events; one that can't be sent is only logged. */
class UserEventTracker {
    @Inject
    internal lateinit var sendBIEvent: SendBIEvent

    fun track(userId: String, name: String, attributes: Map<String, String> = emptyMap()) {
        sendBIEvent(userId, name, attributes).subscribe({}, { BuzzLog.w(TAG, "Failed to send the event $name", it) })
    }

    companion object {
        private const val TAG = "UserEventTracker"
    }
}
