package com.callalin.platform.ui.obd

import com.callalin.platform.ui.model.NUIError
import com.callalin.platform.ui.obd.model.NUIObdDownloadInformation
import com.callalin.platform.ui.obd.worker.resource.NUIObdDownloadResourceInfo

/**
 * What the download worker reports through NUIObdDownloadSharedFlow to NUIObd.downloadResource.
 */
sealed class NUIObdDownloadObserver {
    class ProgressResult(val data: NUIObdDownloadInformation) : NUIObdDownloadObserver()
    class DownloadedResult(val data: NUIObdDownloadResourceInfo) : NUIObdDownloadObserver()
    class FailureResult(val error: NUIError) : NUIObdDownloadObserver()
    class SuccessResult(val data: NUIObdDownloadInformation) : NUIObdDownloadObserver()
}
