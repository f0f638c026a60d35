package kr.co.callalin.npaccount.obd.listener

import com.callalin.platform.ui.model.NUIError

/**
 * Hears the resource check: the resources' status (NPObdResourceStatus' number), the bytes and
 * files to download, and the error if the check failed; or why the call was refused.
 */
interface NPObdCheckResourceResultListener {
    fun onFinished(status: Int, totalBytes: Long, totalFileCount: Int, error: NUIError?)

    fun onFinished(error: NUIError)
}
