package com.zenrovel.adcash.biz.interact

import com.zenrovel.adcash.biz.interact.entity.ResAdsUnit
import com.zenrovel.adcash.biz.interact.entity.ResAdsUnitGroup
import com.zenrovel.adcash.platform.library.network.capacitor.Capacitor
import com.zenrovel.adcash.platform.library.network.capacitor.ICapacitorCallback

/**
 * The ADCash server's calls, each signed with the app's id and secret.
 */
internal object Interact {

    class ADUnitGroup(private val adCashAppId: String, private val adCashAppSecret: String) {
        fun retrieveADUnitGroup(groupId: String, callback: ICapacitorCallback<ResAdsUnitGroup>) {
            Capacitor.get(
                path = "/adunit/group",
                query = mapOf("appId" to adCashAppId, "appSecret" to adCashAppSecret, "groupId" to groupId),
                response = ResAdsUnitGroup(),
                callback = callback,
            )
        }
    }

    class ADUnit(private val adCashAppId: String, private val adCashAppSecret: String) {
        fun retrieveADUnit(placementId: String, callback: ICapacitorCallback<ResAdsUnit>) {
            Capacitor.get(
                path = "/adunit",
                query = mapOf("appId" to adCashAppId, "appSecret" to adCashAppSecret, "placementId" to placementId),
                response = ResAdsUnit(),
                callback = callback,
            )
        }
    }
}
