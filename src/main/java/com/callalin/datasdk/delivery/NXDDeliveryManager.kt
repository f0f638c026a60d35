/*
 * Passes each NXPLog to an optional Observer as a serialized string. Before serializing, it adds
 * time-sync, country and corrected creation-date fields to a copy of the log map.
 */
package com.callalin.datasdk.delivery

import com.callalin.datasdk.log.NXPLog
import com.callalin.datasdk.util.NPAConvertUtil.convertMapToString
import com.callalin.datasdk.util.NPAConvertUtil.convertToTimeString
import com.callalin.datasdk.util.NXDLogger

/**
 * NXDDeliveryManager
 * @description Delivery manager, It can be observe nxLog.
 * */
object NXDDeliveryManager {
    interface Observer {
        fun onDeliver(jsonString: String)
    }

    var observer: Observer? = null

    /**
     * Nothing is built or serialized while observer is null.
     */
    fun deliveryNXLog(logTime: Long, log: NXPLog, isTimeSyncNow: Boolean, timeDiff: Long, countryCode: String?){
        observer?.let {
            // Any exception here is only logged, including one from building the body or from
            // onDeliver itself, and the observer is simply not called.
            try {
                val logBody = log.log.toMutableMap()
                logBody["timesync"] = isTimeSyncNow
                logBody["countryname"] = countryCode
                // The creation date is logTime shifted by timeDiff; for example, logTime 10000
                // with timeDiff -250 formats 9750.
                val timeString = convertToTimeString(logTime + timeDiff);
                logBody["createdate"] = timeString
                val logString: String = convertMapToString(logBody)
                it.onDeliver(logString)
            } catch (e: Exception) {
                NXDLogger.e("Got an Error when nxlog serialize. stack : $e")
            }
        }
    }
}
