/*
 * Reports a fixed version string and builds a map holding the device's Android SDK level and model
 * name.
 */
package com.zenvitec.buzzlib.insight

import android.os.Build

class DefaultParamsBuilder : ParamsBuilder {
    override val version: String
        get() = "60900"

    override fun build(): Map<String, Any> {
        val params = mutableMapOf<String, String>()
        params["device_os"] = Build.VERSION.SDK_INT.toString()
        params["device_name"] = Build.MODEL

        return params
    }
}
