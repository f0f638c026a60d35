package kr.co.callalin.npaccount.obd.listener

import com.callalin.platform.ui.obd.model.NUIObdDownloadInformation

/** Hears the download's progress: bytes and files done so far, against the totals. */
fun interface NPObdDownloadResourceProgressListener {
    fun onProgress(information: NUIObdDownloadInformation)
}
