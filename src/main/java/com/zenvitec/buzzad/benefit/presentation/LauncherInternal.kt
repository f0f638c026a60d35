/*
 * Base type for launching a LaunchInfo target, with a listener that reports landing success,
 * landing failure with a Status, or a handoff to another app. The default launch does nothing, so
 * subclasses supply the behavior, and the listener and javascript interfaces default to null.
 */
package com.zenvitec.buzzad.benefit.presentation

import android.content.Context
import androidx.annotation.RestrictTo
import com.zenvitec.buzzad.browser.BuzzAdJavascriptInterfaceInternal

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
abstract class LauncherInternal {
    interface LauncherEventListener {
        fun onLandingSucceeded(launcher: LauncherInternal, launchInfo: LaunchInfo)
        fun onLandingFailed(
            launcher: LauncherInternal,
            launchInfo: LaunchInfo,
            status: Status,
        )

        fun onOtherAppLaunched(launcher: LauncherInternal, launchInfo: LaunchInfo)
    }

    enum class Status {
        PageLoadFailed,
        LandingConditionNotSatisfied,
    }

    companion object {
        private const val TAG = "Launcher"
    }

    open fun launch(
        context: Context,
        launchInfo: LaunchInfo,
        listener: LauncherEventListener? = null,
        javascriptInterfaces: List<Class<out BuzzAdJavascriptInterfaceInternal>>? = null,
    ) {
    }
}
