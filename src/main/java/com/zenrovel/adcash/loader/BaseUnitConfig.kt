package com.zenrovel.adcash.loader

import com.zenrovel.adcash.ADCashSettings
import com.zenrovel.adcash.AppKeySetting
import com.zenrovel.adcash.biz.interact.Interact
import com.zenrovel.adcash.platform.provider.basement.AdsviserAgeVerifier

/**
 * What every loader shares: the keys its unit lookups are signed with and the age check its
 * providers ask.
 */
abstract class BaseUnitConfig {
    private var appKeySetting = AppKeySetting(
        appId = ADCashSettings.adCashAppId,
        appSecret = ADCashSettings.adCashAppSecret,
        verifiedChecked = ADCashSettings.isVerified
    )

    internal val interactor: Interact.ADUnit
        get() = Interact.ADUnit(appKeySetting.appId, appKeySetting.appSecret)

    internal val ageVerifier: AdsviserAgeVerifier = AdsviserAgeVerifier { appKeySetting.verifiedChecked }

    fun setAppKeySetting(appKeySetting: AppKeySetting) {
        this.appKeySetting = appKeySetting
    }
}
