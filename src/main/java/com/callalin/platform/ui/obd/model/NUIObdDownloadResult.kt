package com.callalin.platform.ui.obd.model

import com.callalin.platform.ui.model.NUIError

/**
 * The end of a download run: the download and patch times (seconds) and the resources placed
 * (name to path), or the error that stopped it.
 */
data class NUIObdDownloadResult(
    val downloadTime: Long = 0L,
    val resourcePatchTime: Long = 0L,
    val resourcePairs: Map<String, String> = emptyMap(),
    val error: NUIError? = null
)
