/*
 * Picks how a web OAuth page opens: in a Custom Tab when some browser package supports Custom
 * Tabs, otherwise in the in-app web view, returned together with that package name.
 */
package com.callalin.platform.ui.auth.provider

import android.content.Context
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.platform.ui.web.NUICustomTabs

internal class NUIWebOAuthViewTypeFinder {
    internal enum class ViewType {
        WEB,
        CUSTOM_TAB,
    }

    fun getLaunchingViewTypeAndPackage(context: Context): Pair<ViewType, String> {
        val customTabBrowserPackage = NUICustomTabs.getCustomTabBrowserPackage(context, "http://www.example.com")
        ToyLog.d("customTabBrowserPackage: $customTabBrowserPackage")

        // A null or blank package selects WEB with an empty package string.
        return if (customTabBrowserPackage.isNullOrBlank()) {
            Pair(ViewType.WEB, "")
        } else {
            Pair(ViewType.CUSTOM_TAB, customTabBrowserPackage)
        }
    }
}
