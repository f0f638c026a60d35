package com.zenrovel.cashblock.library.adid

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.identifier.AdvertisingIdClient

/**
 * Reads the device's advertising id off the main thread (Google Play services may block) and
 * hands back, on the main thread, whether ad tracking is allowed and the id; (false, "") when it
 * cannot be read.
 */
class AndroidAdvertiseIdTask(
    private val context: Context,
    private val callback: (isAvailable: Boolean, deviceId: String) -> Unit
) {
    fun execute() {
        val appContext = context.applicationContext ?: context
        Thread {
            val result = runCatching {
                val info = AdvertisingIdClient.getAdvertisingIdInfo(appContext)
                !info.isLimitAdTrackingEnabled to info.id.orEmpty()
            }.getOrDefault(false to "")
            Handler(Looper.getMainLooper()).post { callback(result.first, result.second) }
        }.start()
    }
}
