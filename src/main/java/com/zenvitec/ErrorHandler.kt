package com.zenvitec

import com.zenvitec.lib.BuzzLog

/**
 * Where the SDK's screens hand an error their event streams could not handle (a short-name class
 * of the release build): it is logged, the screen goes on.
 */
object ErrorHandler {
    private const val TAG = "ErrorHandler"

    @JvmStatic
    fun onError(throwable: Throwable) {
        BuzzLog.e(TAG, throwable)
    }
}
