package com.callalin.datasdk.storage

/**
 * A stored summary row: the log's type and what happened to it (1 failed, 2 requested, 3 sent,
 * 4 deleted).
 */
class NPASummaryModel(
    val logType: String?,
    val summaryType: Int
)
