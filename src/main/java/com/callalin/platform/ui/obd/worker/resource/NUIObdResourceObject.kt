package com.callalin.platform.ui.obd.worker.resource

/**
 * One object (32 MB slice) of a resource file to download: its compressed size, the part of it not
 * yet in the temp directory, its index in the file and its SHA-1 (upper-case hex).
 */
data class NUIObdResourceObject(
    val size: Int,
    val nonDownloadedSize: Int,
    val index: Int,
    val hash: String
)
