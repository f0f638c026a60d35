package kr.co.callalin.npaccount.obd.listener

/** Hears each file placed by the download: its group and file name. */
fun interface NPObdDownloadResourceDownloadedListener {
    fun onFinished(groupName: String, fileName: String)
}
