/*
 * Turns an NXDErrorUtil code into an NXDAnalyticsResult and hands it to a caller-supplied
 * Callback. callbackHandler treats the call as successful only when the code equals SUCCESS, then
 * builds the result through createAnalyticsResult. That method fills in the numeric error code and
 * a fixed English text from getErrorText, but only on failure.
 */
package com.callalin.datasdk.core

import com.callalin.datasdk.NXDAnalyticsResult
import com.callalin.datasdk.util.NXDErrorUtil

object NXDCallbackManager {
    interface Callback {
        fun onResult(analyticsResult: NXDAnalyticsResult)
    }

    fun callbackHandler(callback: Callback?, errorCode: NXDErrorUtil) {
        // A null callback ends the call before any result is built.
        callback ?: return
        val isSuccess = (errorCode == NXDErrorUtil.SUCCESS)
        callback.onResult(createAnalyticsResult(isSuccess, errorCode))
    }

    private fun getErrorText(errorCode: NXDErrorUtil): String {
        // Codes not listed here, SUCCESS among them, fall to the else branch and get an empty
        // text.
        return when (errorCode) {
            NXDErrorUtil.NXLOG_NOT_INITIALIZE -> "NXLog initialization process not completed."
            NXDErrorUtil.NXLOG_INVALID_PARAMETER -> "Parameter is invalid"
            NXDErrorUtil.NXLOG_INVALID_PARAMETER_KEY_TYPE -> "Parameter key or type is null or empty."
            NXDErrorUtil.NXLOG_INVALID_PARAMETER_VALUE_INFO -> "Parameter value or info is null or empty."
            NXDErrorUtil.NXLOG_INVALID_PARAMETER_CONVERT_TO_MAP -> "Parameter info failed to convert string to map."
            NXDErrorUtil.NXLOG_INVALID_PARAMETER_DEV_LOG -> "Dev log level is OFF or lower than Setting Level."
            NXDErrorUtil.NXLOG_INVALID_PARAMETER_DEV_MESSAGE -> "Developed Message is null or empty."
            NXDErrorUtil.NXLOG_INVALID_PARAMETER_STAGE_CODE -> "Log Code is invalid."
            NXDErrorUtil.NXLOG_INVALID_PARAMETER_CUSTOM_TYPE -> "Type is not defined."
            NXDErrorUtil.NXLOG_DB_ENQUEUE_FAILED -> "The task of enqueuing logs to the database has failed."
            NXDErrorUtil.NXLOG_USER_NOT_LOGIN -> "User is not logged in."
            NXDErrorUtil.NXLOG_META_OFF_SEND_LOG -> "Meta of send log is off."
            NXDErrorUtil.UNKNOWN_ERROR -> "Unknown Error"
            else -> ""
        }
    }

    fun createAnalyticsResult(isSuccess: Boolean, errorCode: NXDErrorUtil): NXDAnalyticsResult {
        val result = NXDAnalyticsResult()
        result.setSuccess(isSuccess)

        // A successful result carries only the flag, so a call with isSuccess = true and a failure
        // code reports no error details.
        if (!isSuccess) {
            result.setErrorCode(errorCode.code)
            result.setErrorText(getErrorText(errorCode))
        }

        return result
    }
}
