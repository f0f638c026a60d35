package com.callalin.platform.ui.obd.worker

import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.platform.ui.obd.NUIObd
import com.callalin.platform.ui.obd.NUIObdDownloadObserver
import com.callalin.platform.ui.obd.model.NUIObdDownloadInformation
import com.callalin.platform.ui.obd.model.NUIObdDownloadResult
import com.callalin.platform.ui.obd.worker.resource.NUIObdDownloadResourceInfo
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * Carries the download worker's progress, finished files and end result to the collector that
 * NUIObd.downloadResource starts. Events are buffered, so the worker never waits for it.
 */
object NUIObdDownloadSharedFlow {
    private val flow = MutableSharedFlow<NUIObdDownloadObserver>(extraBufferCapacity = Int.MAX_VALUE)
    private var information = NUIObdDownloadInformation()

    val shared: SharedFlow<NUIObdDownloadObserver> get() = flow

    /** Starts a run: the downloaded counts go back to zero. */
    @Synchronized
    fun initialize() {
        information = NUIObdDownloadInformation()
    }

    /** Adds the bytes of a downloaded object, and one file when a file is done. */
    @Synchronized
    fun emitProgress(downloadedBytes: Int, isFileDownloaded: Boolean) {
        information = information.copy(
            downloadedBytes = information.downloadedBytes + downloadedBytes,
            downloadedFileCount = information.downloadedFileCount + if (isFileDownloaded) 1 else 0
        )
        flow.tryEmit(NUIObdDownloadObserver.ProgressResult(information))
    }

    /** A resource file was placed at resourcePath; the queued entry of that name says its group. */
    fun emitDownloaded(resourceName: String, resourcePath: String) {
        ToyLog.dd("Downloaded $resourceName to $resourcePath")
        val resource = NUIObd.downloadResources.firstOrNull { it.fileName == resourceName }
            ?: NUIObdDownloadResourceInfo(fileName = resourceName)
        flow.tryEmit(NUIObdDownloadObserver.DownloadedResult(resource))
    }

    @Synchronized
    fun emitResult(result: NUIObdDownloadResult) {
        ToyLog.dd("Download result : $result")
        val error = result.error
        flow.tryEmit(
            if (error != null) NUIObdDownloadObserver.FailureResult(error)
            else NUIObdDownloadObserver.SuccessResult(information)
        )
    }
}
