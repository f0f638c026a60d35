package com.callalin.core_ktx.core.networking.rpcs.stamp.response

import com.callalin.core_ktx.core.networking.interfaces.NXPResponse
import com.google.gson.annotations.SerializedName

/**
 * The stamp server's answers (plain JSON, the same fields the legacy store's NXToy*Result read).
 * A field the answer lacks keeps its default, so a caller's emptiness check sees "".
 */
data class NXPStampEnterResponse(
    @SerializedName("public_key_data") val publicKeyData: String? = null,
    @SerializedName("delivery_v2") val isDeliveryV2: Boolean = false,
) : NXPResponse

data class NXPStampCheckCountryResponse(
    @SerializedName("is_purchasable") val isPurchasable: Boolean = false,
) : NXPResponse

data class NXPStampIssueResponse(
    @SerializedName("stamp_id") val stampId: String = "",
    @SerializedName("enc_user_id") val encryptedUserId: String? = null,
) : NXPResponse

data class NXPStampSubscriptionIssueResponse(
    @SerializedName("subscription_id") val subscriptionId: String = "",
    @SerializedName("enc_user_id") val encryptedUserId: String? = null,
) : NXPResponse

data class NXPStampPurchaseResponse(
    @SerializedName("stamp_token") val stampToken: String = "",
) : NXPResponse

data class NXPStampSubscriptionLinkResponse(
    @SerializedName("user_id") val userId: String = "",
    @SerializedName("subscription_id") val subscriptionId: String = "",
) : NXPResponse

data class NXPStampProductResponse(
    @SerializedName("remain_quantity") val availableQuantity: Int = 0,
    @SerializedName("mq") val multiQuantityEnabled: Boolean = false,
    @SerializedName("restrict") val restricted: Boolean = false,
) : NXPResponse

data class NXPStampMarketProductsResponse(
    @SerializedName("pids") val pids: List<String> = emptyList(),
) : NXPResponse

data class NXPStampStatusResponse(
    @SerializedName("tx_status") val txStatus: Int = -1,
) : NXPResponse

data class NXPStampSubscriptionsResponse(
    @SerializedName("subscriptions") val subscriptions: List<Subscription> = emptyList(),
) : NXPResponse {
    data class Subscription(
        @SerializedName("subscription_key") val subscriptionKey: String = "",
        @SerializedName("user_id") val userId: String = "",
        @SerializedName("service_payload") val servicePayload: String = "",
    )
}

/** finish answers nothing the caller reads. */
class NXPStampFinishResponse : NXPResponse
