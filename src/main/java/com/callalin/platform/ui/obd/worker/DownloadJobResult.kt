package com.callalin.platform.ui.obd.worker

import com.callalin.platform.ui.obd.file.NUIObdFile
import com.callalin.platform.ui.obd.worker.resource.NUIObdResourceObject

/** One object's download by NUIObdDownloadJob: the compressed file it was written to, or the error. */
sealed class DownloadJobResult {
    class Success(val fileName: String, val resourceObject: NUIObdResourceObject, val file: NUIObdFile) : DownloadJobResult()
    class Failure(val error: Throwable) : DownloadJobResult()
}

/** Told of each object NUIObdDownloadJob finishes, from its download threads. */
fun interface DownloadJobListener {
    fun onProgress(result: DownloadJobResult)
}

/** A resource the download worker finished: its name and final path. */
sealed class DownloadResult {
    class Success(val resourcePair: Pair<String, String>) : DownloadResult()
}
