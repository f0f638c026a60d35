package kr.co.callalin.npaccount.obd.listener

import com.callalin.platform.ui.model.NUIError

/** Hears the resource version check: status, error code (0 on success) and message; or why it was refused. */
interface NPObdCheckResourceVersionResultListener {
    fun onFinished(status: Int, errorCode: Int, errorMessage: String)

    fun onFinished(error: NUIError)
}
