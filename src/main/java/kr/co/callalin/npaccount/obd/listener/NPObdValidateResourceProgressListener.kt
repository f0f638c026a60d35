package kr.co.callalin.npaccount.obd.listener

/** Hears how many of the resource files the validation has checked. */
fun interface NPObdValidateResourceProgressListener {
    fun onProgress(currentIndex: Int, totalCount: Int)
}
