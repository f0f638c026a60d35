package com.callalin.datasdk

/**
 * What the game tells the data SDK at initialize: its analytics service id, the device id (mid),
 * the log server's region domain and extra settings.
 */
class NXDGameClientInfo {
    var serviceId: String? = null
    var mid: String? = null
    var regionDomain: String = DEFAULT_REGION_DOMAIN
    var customConfig: Map<String, Any?>? = null
    var appLocale: String? = null
    var toyVersion: String? = null

    companion object {
        const val DEFAULT_REGION_DOMAIN = "kr"
    }
}
