package com.zenvitec.buzzad.benefit.presentation

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import com.zenvitec.buzzad.benefit.core.models.Creative
import com.zenvitec.buzzad.browser.BuzzAdBrowser
import com.zenvitec.buzzad.browser.BuzzAdJavascriptInterfaceInternal
import com.zenvitec.buzzlib.logger.BuzzLog

/**
 * The SDK's launcher when a unit gives none: opens the landing address with the app that handles
 * it (a browser, or the advertised app). The listener hears that another app was launched, or
 * that the page could not be opened.
 */
class DefaultLauncher : LauncherInternal() {
    override fun launch(
        context: Context,
        launchInfo: LaunchInfo,
        listener: LauncherEventListener?,
        javascriptInterfaces: List<Class<out BuzzAdJavascriptInterfaceInternal>>?,
    ) {
        // In-app landings open in the SDK's browser, whose closing ends the click's wait.
        if (launchInfo.ad?.creative?.landingType == Creative.LandingType.IN_APP && launchInfo.ad.isDirectToLandingUrl.not()) {
            BuzzAdBrowser.getInstance(context).open(context, launchInfo.uri)
            listener?.onLandingSucceeded(this, launchInfo)
            return
        }
        val intent = Intent(Intent.ACTION_VIEW, launchInfo.uri)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        try {
            context.startActivity(intent)
            listener?.onOtherAppLaunched(this, launchInfo)
        } catch (e: ActivityNotFoundException) {
            BuzzLog.e("DefaultLauncher", "no activity for ${launchInfo.uri}", e)
            listener?.onLandingFailed(this, launchInfo, Status.PageLoadFailed)
        }
    }
}
