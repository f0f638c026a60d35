package com.zenvitec.buzzad.benefit.core.ad

import java.security.MessageDigest

/**
 * The __check__ value of click and resolve URLs: SHA-256 (hex) of the fields in a fixed order,
 * joined by '&' as name=value, null as empty, so the server can recompute it from the request.
 */
internal class ChecksumBuilder {
    private val fields = linkedMapOf(
        "device_id" to "",
        "unit_device_token" to "",
        "ifa" to "",
        "app_id" to "",
        "campaign_id" to "",
        "campaign_type" to "",
        "campaign_name" to "",
        "campaign_owner_id" to "",
        "campaign_is_media" to "",
        "slot" to "",
        "reward" to "",
        "base_reward" to "",
    )

    private fun set(name: String, value: Any?): ChecksumBuilder {
        fields[name] = value?.toString() ?: ""
        return this
    }

    fun deviceId(deviceId: String?) = set("device_id", deviceId)
    fun unitDeviceToken(unitDeviceToken: String?) = set("unit_device_token", unitDeviceToken)
    fun ifa(ifa: String?) = set("ifa", ifa)
    fun appId(appId: String?) = set("app_id", appId)
    fun campaignId(campaignId: String?) = set("campaign_id", campaignId)
    fun campaignType(campaignType: String?) = set("campaign_type", campaignType)
    fun campaignName(campaignName: String?) = set("campaign_name", campaignName)
    fun campaignOwnerId(campaignOwnerId: String?) = set("campaign_owner_id", campaignOwnerId)
    fun campaignIsMedia(campaignIsMedia: String?) = set("campaign_is_media", campaignIsMedia)
    fun slot(slot: Int) = set("slot", slot)
    fun reward(reward: Int) = set("reward", reward)
    fun baseReward(baseReward: Int) = set("base_reward", baseReward)

    fun build(): String {
        val text = fields.entries.joinToString("&") { "${it.key}=${it.value}" }
        return MessageDigest.getInstance("SHA-256").digest(text.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
    }
}
