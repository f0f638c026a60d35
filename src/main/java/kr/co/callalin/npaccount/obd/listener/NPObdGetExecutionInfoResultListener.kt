package kr.co.callalin.npaccount.obd.listener

import com.callalin.platform.ui.model.NUIError

/** Hears the game's execution info (environment, web token, resource path), or why it was refused. */
interface NPObdGetExecutionInfoResultListener {
    fun onFinished(environment: String, webToken: String, resourcePath: String)

    fun onFinished(error: NUIError)
}
