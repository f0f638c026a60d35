package kr.co.callalin.npaccount.obd.listener

import com.callalin.platform.ui.model.NUIError

/** Hears the end of the download: the bytes downloaded and the total, or the error that stopped it. */
interface NPObdDownloadResourceResultListener {
    fun onFinished(downloadedBytes: Long, totalBytes: Long)

    fun onFinished(error: NUIError)
}
