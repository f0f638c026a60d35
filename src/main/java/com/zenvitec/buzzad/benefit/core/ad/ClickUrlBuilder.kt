package com.zenvitec.buzzad.benefit.core.ad

import androidx.annotation.RestrictTo

/**
 * Fills the placeholders of an ad's click URL. A click URL carries the same placeholders as a
 * resolve URL, so the filling is ResolveUrlBuilder's; the reward stays 0 unless set.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class ClickUrlBuilder(url: String) {
    private val builder = ResolveUrlBuilder(url)

    fun unitDeviceToken(unitDeviceToken: String?): ClickUrlBuilder = apply { builder.unitDeviceToken(unitDeviceToken) }

    fun deviceId(deviceId: Long): ClickUrlBuilder = apply { builder.deviceId(deviceId) }

    fun packageName(packageName: String?): ClickUrlBuilder = apply { builder.packageName(packageName) }

    fun campaignExtra(campaignExtra: String?): ClickUrlBuilder = apply { builder.campaignExtra(campaignExtra) }

    fun campaignPayload(campaignPayload: String?): ClickUrlBuilder = apply { builder.campaignPayload(campaignPayload) }

    fun reward(reward: Int): ClickUrlBuilder = apply { builder.reward(reward) }

    fun build(): String = builder.build()
}
