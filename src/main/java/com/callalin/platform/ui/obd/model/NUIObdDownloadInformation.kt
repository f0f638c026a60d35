package com.callalin.platform.ui.obd.model

import com.callalin.platform.ui.obd.NUIObd

/**
 * Download progress. The totals are those of the resources NUIObd.checkResource queued: the bytes
 * still to fetch of each object (the delta objects where a resource has them) and the file count.
 */
data class NUIObdDownloadInformation(
    val downloadedBytes: Long = 0L,
    val downloadedFileCount: Int = 0
) {
    val totalBytes: Long
        get() = NUIObd.downloadResources.sumOf { resource ->
            (resource.deltaInfo ?: resource.objects).sumOf { it.nonDownloadedSize.toLong() }
        }

    val totalFileCount: Int
        get() = NUIObd.downloadResources.size
}
