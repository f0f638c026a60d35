/*
 * Counts started content Activities to answer isForeground, and reports each content Activity
 * resume to onForeground. start registers one lifecycle listener on the Application and dispose
 * removes it. dispose does not reset the count.
 */
package com.zenvitec.buzzad.benefit.presentation.deferredpostback

import android.app.Activity
import android.app.Application
import android.os.Bundle

import androidx.annotation.RestrictTo

import com.zenvitec.buzzad.benefit.presentation.common.DelayedRewardActivity
import com.zenvitec.buzzad.browser.BuzzAdBrowserActivity

/**
 * 앱 foreground 상태를 추적하고, content Activity가 resume될 때마다 콜백을 실행한다.
 *
 * Application.registerActivityLifecycleCallbacks 기반으로 구현한다.
 *
 * @param application Application 인스턴스
 * @param onForeground content Activity resume 시 실행할 콜백
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
internal class ForegroundTracker(
    private val application: Application,
    private val onForeground: (Activity) -> Unit,
) {
    @Volatile
    private var activityCount: Int = 0

    val isForeground: Boolean
        get() = activityCount > 0

    fun start() {
        application.registerActivityLifecycleCallbacks(callbacks)
    }

    fun dispose() {
        application.unregisterActivityLifecycleCallbacks(callbacks)
    }

    private val callbacks =
        object : Application.ActivityLifecycleCallbacks {
            override fun onActivityStarted(activity: Activity) {
                if (!isContentActivity(activity)) return
                activityCount++
            }

            override fun onActivityStopped(activity: Activity) {
                if (!isContentActivity(activity)) return
                // The count is floored at 0. An Activity that was started before start()
                // registered the listener is later stopped without a counted start, which would
                // otherwise give -1.
                activityCount = (activityCount - 1).coerceAtLeast(0)
            }

            // Fires on every content resume, including a return from another in-app content
            // screen, not only when the app moves from background to foreground.
            override fun onActivityResumed(activity: Activity) {
                if (!isContentActivity(activity)) return
                onForeground(activity)
            }

            override fun onActivityCreated(
                activity: Activity,
                savedInstanceState: Bundle?,
            ) {
            }

            override fun onActivityPaused(activity: Activity) {}

            override fun onActivitySaveInstanceState(
                activity: Activity,
                outState: Bundle,
            ) {}

            override fun onActivityDestroyed(activity: Activity) {}
        }

    // Browser and delayed-reward screens are not counted as content.
    private fun isContentActivity(activity: Activity): Boolean =
        activity !is BuzzAdBrowserActivity && activity !is DelayedRewardActivity
}
