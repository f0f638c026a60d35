package com.naver.ads.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.naver.ads.NasLogger

/**
 * Default implementation of ClickHandler that will create an intent to handle the click event
 * and log the result.
 */
class DefaultClickHandler : ClickHandler {
    /**
     * Handles the click event by creating an intent to open the provided URI and starting
     * an activity to handle the intent. The method returns `true` if the intent was successfully
     * started and `false` otherwise. Any exceptions thrown during the process will be caught
     * and logged, and the next URI is tried.
     *
     * @param context the context used to start the activity
     * @param clickThroughs vararg of URIs to be used for creating the intent
     * @return `true` if the intent was successfully started, `false` otherwise
     */
    override fun handleClick(context: Context, vararg clickThroughs: String): Boolean {
        // URIs are tried in order, and the first one that starts an activity ends the loop; the
        // rest are ignored.
        clickThroughs.forEach {
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(it)).also { intentVal ->
                    intentVal.putExtra("serviceCode", "nas")
                    // NEW_TASK is required when the context is not an Activity, otherwise
                    // startActivity throws.
                    intentVal.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
                return true
            } catch (e: Exception) {
                // On failure, for example when no app handles the URI, the error is logged and the
                // next URI is tried.
                NasLogger.w(LOG_TAG, e.message)
            }
        }
        // Returns false when every URI failed or none was given.
        return false
    }

    companion object {
        private val LOG_TAG = DefaultClickHandler::class.java.simpleName
    }
}
