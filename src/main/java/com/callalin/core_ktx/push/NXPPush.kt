package com.callalin.core_ktx.push

import com.callalin.core.push.request.log.NXPToyPushLogRequest
import com.callalin.core.requestpostman.NXToyRequestPostman
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.log.model.Push

/** The push log (TOY_PushLog) sent to the analytics server. */
object NXPPush {
    /**
     * Sends one push log of [logData] (values as text) for the user [npsn] ("0" or a non-number
     * when nobody is signed in: the log then goes without npsn).
     */
    @JvmStatic
    fun sendPushLog(logData: Map<String, Any>, npsn: String) {
        val noticeData = logData.mapValues { it.value.toString() }
        val request = NXPToyPushLogRequest(noticeData, npsn.toLongOrNull() ?: 0L)
        NXToyRequestPostman.getInstance().postRequest(request) { result ->
            ToyLog.d(Push.PUSH, "push log result. errorCode:${result.errorCode}")
        }
    }
}
