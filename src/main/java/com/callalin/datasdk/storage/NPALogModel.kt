package com.callalin.datasdk.storage

/**
 * A stored log: its row id, the file its contents were kept in, and the contents.
 */
class NPALogModel(
    val logId: Long,
    val logFileName: String?,
    val logContents: Map<String, Any?>?
)
