/*
 * Gathers device-level data for the SDK: an app set ID fetched through the Google Play services
 * AppSet client and then cached in two fields, network capability checks against the active
 * network, screen size from display metrics, and country, locale, carrier, model and UUID values
 * read from the common preference controller. Country and locale fall back to the JVM default
 * Locale when nothing is stored, and setting the locale also forwards it to the log module.
 */
package com.callalin.core_ktx.core.android

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.google.android.gms.appset.AppSet
import com.callalin.core.android.NXPDeviceListener
import com.callalin.core.preference.NXToyCommonPreferenceController
import com.callalin.core.requestpostman.constants.NXToyErrorCode
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.localization.NXPLocale
import com.callalin.platform.stat.NXPNXLog
import java.util.Locale

object NXPDevice {
    /**
     * Empty until a successful query or a setAppSetIdInfo call, and queryAppSetId treats any
     * non-empty value as already cached.
     */
    var appSetId: String = ""
    /**
     * -1 means no scope has been received yet, and it only has meaning once appSetId is non-empty.
     */
    var appSetScope: Int = -1

    @JvmStatic
    fun queryAppSetId(context: Context, listener: NXPDeviceListener) {
        // get it when it has already received.
        if (appSetId.isNotEmpty()) {
            ToyLog.dd("queryAppSetId() Scope[$appSetScope], ID[$appSetId] by NXPDevice")
            // On the cached path the listener is called synchronously, before queryAppSetId
            // returns.
            listener.onSuccessGetAppSetId(appSetScope, appSetId)
            return
        }

        val client = AppSet.getClient(context)
        val appSetIdInfo = client.appSetIdInfo

        // Each outcome of the task, whether success, failure or cancellation, leads to one call on
        // the same listener, and that call arrives asynchronously.
        appSetIdInfo.addOnSuccessListener { appSetIdInfo ->
            if (appSetIdInfo == null) {
                listener.onFailureGetAppSetId(NXToyErrorCode.CODE_ID_FOR_VENDOR_FAIL_INFO.value, "appSetIdInfo is null.")
                return@addOnSuccessListener
            }
            ToyLog.dd("queryAppSetId() Scope[${appSetIdInfo.scope}], ID[${appSetIdInfo.id}] by AppSetInfo")
            // The cache is filled before the listener is notified, so a listener that queries
            // again takes the cached path.
            setAppSetIdInfo(appSetIdInfo.scope, appSetIdInfo.id)
            listener.onSuccessGetAppSetId(appSetIdInfo.scope, appSetIdInfo.id)
        }
        appSetIdInfo.addOnFailureListener { e ->
            listener.onFailureGetAppSetId(NXToyErrorCode.CODE_ID_FOR_VENDOR_EXCEPTION.value, e.localizedMessage)
        }
        appSetIdInfo.addOnCanceledListener {
            listener.onFailureGetAppSetId(NXToyErrorCode.CODE_ID_FOR_VENDOR_CANCEL.value, "getAppSetIdInfo is canceled.")
        }
    }

    /**
     * Callable from outside, which seeds the cache. Once idValue is non-empty, queryAppSetId
     * returns these values without contacting the service, while an empty idValue sends the next
     * query to the service.
     */
    fun setAppSetIdInfo(scope: Int, idValue: String) {
        appSetScope = scope
        appSetId = idValue
    }

    @JvmStatic
    @JvmOverloads
    fun isAvailableNetwork(context: Context, capability: Int = NetworkCapabilities.NET_CAPABILITY_INTERNET): Boolean {
        // If there is no ConnectivityManager, no active network or no capabilities, the result is
        // false rather than an exception. The default checks NET_CAPABILITY_INTERNET, and
        // @JvmOverloads gives Java callers the one-argument form.
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val activeNetwork = cm.activeNetwork ?: return false
        val nc = cm.getNetworkCapabilities(activeNetwork) ?: return false
        return nc.hasCapability(capability)
    }

    @JvmStatic
    var country: NXPLocale.COUNTRY
        set(value) {
            NXToyCommonPreferenceController.getInstance().country = value.countryCode
        }
        get() {
            var code: String? = NXToyCommonPreferenceController.getInstance().country
            // A null or empty stored code falls back to the device default, so a default Locale of
            // en_US passes "US" to getCountryCode.
            if (code.isNullOrEmpty())
                code = Locale.getDefault().country
            return NXPLocale.getCountryCode(code)
        }

    val carrierName: String
        get() = NXToyCommonPreferenceController.getInstance().carrierName

    @JvmStatic
    var locale: NXPLocale.LOCALE
        set(value) {
            NXToyCommonPreferenceController.getInstance().locale = value.localeCode
            NXPNXLog.setAppLocale(value.localeCode)
        }
        get() {
            val member = NXToyCommonPreferenceController.getInstance()
            var localeString: String? = NXToyCommonPreferenceController.getInstance().locale
            // Falls back to the default Locale string, such as "en_US", when there is no
            // preference store or no stored locale.
            if (member.getPreference() == null || localeString.isNullOrEmpty())
                localeString = Locale.getDefault().toString()
            return NXPLocale.getLocaleCode(localeString)
        }

    val deviceModel: String
        get() = NXToyCommonPreferenceController.getInstance().deviceModel

    @JvmStatic
    fun getScreenHeight(context: Context): Int {
        // The value is in pixels from the context's current resources, so it follows their
        // configuration.
        return context.resources.displayMetrics.heightPixels
    }

    @JvmStatic
    fun getScreenWidth(context: Context): Int {
        return context.resources.displayMetrics.widthPixels
    }

    val uuid: String
        get() = NXToyCommonPreferenceController.getInstance().getUUID()

    val uuid2: String
        get() = NXToyCommonPreferenceController.getInstance().getUUID2()
}
