package com.callalin.platform.ui.obd.log

import com.callalin.core_ktx.core.utils.NXPJsonUtil
import com.callalin.platform.stat.NXPNXLog

/**
 * The OBD download's NX logs: a local push shown, and a download started (its size, file count,
 * the free space and the groups).
 */
object NUIObdNXLog {
    private const val LOG_TYPE = "TOY_OBD"

    fun sendLocalPushLog(applicationName: String, message: String) {
        NXPNXLog.sendNXLog(
            LOG_TYPE,
            NXPJsonUtil.toJsonString(mapOf("event" to "local_push", "app_name" to applicationName, "message" to message))
        )
    }

    fun sendDownloadStartLog(totalBytes: Long, totalFileCount: Int, freeSpace: Long, groups: Set<String>) {
        NXPNXLog.sendNXLog(
            LOG_TYPE,
            NXPJsonUtil.toJsonString(
                mapOf(
                    "event" to "download_start",
                    "total_bytes" to totalBytes,
                    "total_file_count" to totalFileCount,
                    "free_space" to freeSpace,
                    "groups" to groups.toList()
                )
            )
        )
    }
}
