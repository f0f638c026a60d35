package kr.co.callalin.npaccount.obd.listener

/** Hears how many of the resource files the check has looked at. */
fun interface NPObdCheckResourceProgressListener {
    fun onProgress(currentIndex: Int, totalCount: Int)
}
