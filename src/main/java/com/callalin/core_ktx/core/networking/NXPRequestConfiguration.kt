package com.callalin.core_ktx.core.networking

import com.callalin.core.preference.NXToyCommonPreferenceController
import com.callalin.core_ktx.core.android.NXPDevice
import java.util.Locale

/**
 * The app and device values a Bolt request sends, for the service gid and the client id; read
 * from the common preferences and the device each time they are asked for.
 */
class NXPRequestConfiguration(
    val gid: String,
    val clientId: String,
) {
    private val preference: NXToyCommonPreferenceController
        get() = NXToyCommonPreferenceController.getInstance()

    val acceptLanguage: String get() = preference.getLocale()
    val acceptCountry: String get() = preference.getCountry()
    val initialCountry: String get() = preference.getInitialCountry()
    val deviceCountry: String get() = Locale.getDefault().country
    val uuid: String get() = preference.getUUID()
    val uuid2: String get() = preference.getUUID2()
    val adid: String get() = preference.getAdvertisingId()
    val appSetScope: Int get() = NXPDevice.appSetScope
    val appSetID: String get() = NXPDevice.appSetId
    val appVersionCode: String get() = preference.getAppVersionCode()
    val applicationID: String get() = preference.getAppId()
    val mcc: String get() = preference.getMCC()
    val mnc: String get() = preference.getMNC()
    val deviceModel: String get() = preference.getDeviceModel()
    val carrierName: String get() = preference.getCarrierName()
}
