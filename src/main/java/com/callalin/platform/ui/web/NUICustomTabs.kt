package com.callalin.platform.ui.web

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsService
import com.callalin.core.requestpostman.constants.NXToyErrorCode
import com.callalin.core_ktx.core.networking.NXPError
import com.callalin.platform.ui.R
import com.callalin.platform.ui.common.NUIAlertDialog
import com.callalin.platform.ui.util.NUILocaleManager

/**
 * Finds the browser that opens the SDK's web pages as Custom Tabs.
 */
object NUICustomTabs {

    /**
     * The package of a browser that handles [url] and offers the Custom Tabs service: the user's
     * default browser when it does, else the first one that does; null when none does.
     */
    @JvmStatic
    fun getCustomTabBrowserPackage(context: Context, url: String): String? {
        val packageManager = context.packageManager
        val viewIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        val defaultBrowser = packageManager.resolveActivity(viewIntent, 0)?.activityInfo?.packageName
        val supporting = packageManager.queryIntentActivities(viewIntent, PackageManager.MATCH_ALL)
            .mapNotNull { it.activityInfo?.packageName }
            .distinct()
            .filter { packageName ->
                val serviceIntent = Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION).setPackage(packageName)
                packageManager.resolveService(serviceIntent, 0) != null
            }
        return if (defaultBrowser != null && defaultBrowser in supporting) defaultBrowser else supporting.firstOrNull()
    }

    /**
     * Opens [url] (https when it names no scheme) in a browser's Custom Tab. With no browser that
     * offers Custom Tabs, the user sees an alert and [onError] hears URL_CALL_SETTINGS_CUSTOM_TAB_NOT_SUPPORTED;
     * an opened tab reports nothing.
     */
    @JvmStatic
    fun showCustomTab(activity: Activity, url: String, onError: (NXPError) -> Unit) {
        val target = if (url.startsWith("http://") || url.startsWith("https://")) url else "https://$url"
        val packageName = getCustomTabBrowserPackage(activity, target)
        if (packageName.isNullOrEmpty()) {
            val localized = NUILocaleManager.localizedContext(activity.applicationContext)
            val message = localized.getString(R.string.npres_url_call_settings_browser_not_found)
            NUIAlertDialog(activity).apply {
                setMessage(message)
                setPositiveButton(localized.getString(R.string.confirm), null)
                create()
                show()
            }
            onError(NXPError(NXToyErrorCode.URL_CALL_SETTINGS_CUSTOM_TAB_NOT_SUPPORTED.code, message, message))
            return
        }
        val customTabsIntent = CustomTabsIntent.Builder().build()
        customTabsIntent.intent.setPackage(packageName)
        customTabsIntent.launchUrl(activity, Uri.parse(target))
    }
}
