package com.zenvitec.bi.data.repository.app

/**
 * The app's BI settings as last received; period is the flush period in seconds.
 */
class AppInfo(val period: Int)

/**
 * Holds the current AppInfo; null until one is set.
 */
class AppInfoHolder {
    @Volatile
    var appInfo: AppInfo? = null
}
