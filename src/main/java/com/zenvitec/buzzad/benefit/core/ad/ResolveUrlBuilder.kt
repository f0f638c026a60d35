/*
 * Turns a URL template into a resolved URL by swapping double-underscore placeholders for stored
 * values and values computed at build time. Each setter stores one field and returns the builder,
 * so calls can be chained in any order before build. Build reads campaign query parameters from
 * the unresolved template and feeds them, along with the stored fields, into a ChecksumBuilder. It
 * then substitutes the result for __check__.
 */
package com.zenvitec.buzzad.benefit.core.ad

import android.net.Uri

import androidx.annotation.RestrictTo

import com.zenvitec.buzzlib.logger.BuzzLog

import java.io.UnsupportedEncodingException
import java.net.URLEncoder

@RestrictTo(RestrictTo.Scope.LIBRARY)
class ResolveUrlBuilder (private val url: String) {

    private var unitDeviceToken: String? = null
    private var packageName: String? = null
    /**
     * deviceId and reward default to 0 when their setters are never called.
     */
    private var deviceId: Long = 0
    private var reward: Int = 0
    private var campaignPayload: String? = null
    private var campaignExtra: String? = null

    companion object {
        internal val TAG = ResolveUrlBuilder::class.java.name
        /**
         * Null input and an encoding failure both yield an empty string, which still replaces the
         * placeholder.
         */
        private fun encodeValue(value: String?): String {
            return if (value == null) {
                ""
            } else {
                try {
                    URLEncoder.encode(value, "utf-8")
                } catch (e: UnsupportedEncodingException) {
                    BuzzLog.e(TAG, "Failed to encode url $value", e)
                    ""
                }
            }
        }
    }

    fun build(): String {
        val deviceTimeStamp = (System.currentTimeMillis().div(1000L).toInt())
        // Rounds the seconds timestamp down to the start of its hour; for example, 7205 gives 7205
        // - 5 = 7200.
        val slot = deviceTimeStamp - deviceTimeStamp % 3600
        val baseReward = 0
        // Query parameters come from the template as passed in, before any placeholder is
        // replaced, and an absent parameter gives null.
        val uri = Uri.parse(url)
        val check = ChecksumBuilder()
                .deviceId(deviceId.toString())
                .unitDeviceToken(unitDeviceToken)
                .ifa(uri.getQueryParameter("ifa"))
                .appId(uri.getQueryParameter("app_id"))
                .campaignId(uri.getQueryParameter("campaign_id"))
                .campaignType(uri.getQueryParameter("campaign_type"))
                .campaignName(uri.getQueryParameter("campaign_name"))
                .campaignOwnerId(uri.getQueryParameter("campaign_owner_id"))
                .campaignIsMedia(uri.getQueryParameter("campaign_is_media"))
                .slot(slot)
                .reward(reward)
                .baseReward(baseReward)
                .build()

        // The checksum is inserted unencoded while the string fields are URL-encoded, and
        // __session_id__ is always replaced with an empty string.
        return url
                .replace("__slot__", slot.toString())
                .replace("__device_timestamp__", deviceTimeStamp.toString())
                .replace("__reward__", reward.toString())
                .replace("__base_reward__", baseReward.toString())
                .replace("__unit_device_token__", encodeValue(unitDeviceToken))
                .replace("__check__", check)
                .replace("__campaign_extra__", encodeValue(campaignExtra))
                .replace("__campaign_payload__", encodeValue(campaignPayload))
                .replace("__package__", encodeValue(packageName))
                .replace("__session_id__", "")
    }

    fun campaignExtra(campaignExtra: String?): ResolveUrlBuilder {
        this.campaignExtra = campaignExtra
        return this
    }

    fun campaignPayload(campaignPayload: String?): ResolveUrlBuilder {
        this.campaignPayload = campaignPayload
        return this
    }

    fun deviceId(deviceId: Long): ResolveUrlBuilder {
        this.deviceId = deviceId
        return this
    }

    fun packageName(packageName: String?): ResolveUrlBuilder {
        this.packageName = packageName
        return this
    }

    fun reward(reward: Int): ResolveUrlBuilder {
        this.reward = reward
        return this
    }

    fun unitDeviceToken(unitDeviceToken: String?): ResolveUrlBuilder {
        this.unitDeviceToken = unitDeviceToken
        return this
    }
}
