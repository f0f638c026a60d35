package com.callalin.nxplay.ar

import android.content.Context
import com.callalin.nxplay.NXPSettings

/**
 * The AR events the user has completed, kept in arEventInfo by the picture complete screen: one row
 * per (user, contract, exec, event index).
 */
object ArEventInfoUtil {
    @JvmStatic
    fun isCompleteArEvent(context: Context, nexonSN: Long, contractNo: Long, execNo: Int, eventIndex: Int): Boolean {
        return try {
            context.contentResolver.query(
                NXPSettings.ArEventInfo.CONTENT_URI,
                arrayOf("_id"),
                "nexon_sn = ? and contract_no = ? and exec_no = ? and event_index = ?",
                arrayOf(nexonSN.toString(), contractNo.toString(), execNo.toString(), eventIndex.toString()),
                null
            )?.use { it.count > 0 } ?: false
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}
