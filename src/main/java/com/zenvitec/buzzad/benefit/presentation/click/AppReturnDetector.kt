/*
 * Detects the user's return to the app: start registers lifecycle callbacks and a ten-minute
 * timeout, and each resume of an activity other than the two excluded types schedules a check 500
 * ms later that any pause cancels. The first check to run disposes the detector and calls
 * onReturn, while the timeout only disposes.
 */
package com.zenvitec.buzzad.benefit.presentation.click

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.zenvitec.buzzad.benefit.presentation.common.DelayedRewardActivity
import com.zenvitec.buzzad.browser.BuzzAdBrowserActivity

internal class AppReturnDetector(
    private val application: Application,
    private val onReturn: () -> Unit,
) {
    /**
     * Stops a second scheduled check from calling onReturn again.
     */
    @Volatile
    private var triggered = false
    private val handler = Handler(Looper.getMainLooper())
    private var returnRunnable: Runnable? = null

    // Stops waiting for a return once the timeout passes.
    private val timeoutTask = Runnable { dispose() }

    private val lifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        // A pause inside the 500 ms window cancels the pending check, so briefly passing through
        // an activity is not treated as a return.
        override fun onActivityPaused(activity: Activity) {
            returnRunnable?.let { handler.removeCallbacks(it) }
            returnRunnable = null
        }

        override fun onActivityResumed(activity: Activity) {
            if (activity is BuzzAdBrowserActivity) return
            if (activity is DelayedRewardActivity) return

            // Counts as a return only if the activity stays resumed for a short while.
            returnRunnable = Runnable {
                if (triggered) return@Runnable
                triggered = true
                // Disposing first removes the callbacks and the timeout before the caller reacts.
                dispose()
                onReturn()
            }
            handler.postDelayed(returnRunnable!!, 500L)
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
        override fun onActivityStarted(activity: Activity) = Unit
        override fun onActivityStopped(activity: Activity) = Unit
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
        override fun onActivityDestroyed(activity: Activity) = Unit
    }

    fun start() {
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks)
        handler.postDelayed(timeoutTask, 600_000L)
    }

    /**
     * Called both by the timeout and by the first confirmed return.
     */
    fun dispose() {
        handler.removeCallbacks(timeoutTask)
        returnRunnable?.let { handler.removeCallbacks(it) }
        returnRunnable = null
        application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
    }

    companion object
}
