package com.callalin.core_ktx.core.networking.rpcs.stamp

import com.callalin.core_ktx.core.networking.interfaces.NXPRequest
import com.callalin.core_ktx.core.networking.interfaces.NXPResponse
import com.callalin.core_ktx.core.networking.rpcs.stamp.request.NXPStampSdkRequest
import com.callalin.core_ktx.core.networking.rpcs.stamp.request.NXPStampStatusRequest
import com.callalin.core_ktx.core.networking.rpcs.stamp.request.NXPStampSubscriptionsRequest
import com.callalin.core_ktx.core.networking.rpcs.stamp.response.NXPStampCheckCountryResponse
import com.callalin.core_ktx.core.networking.rpcs.stamp.response.NXPStampEnterResponse
import com.callalin.core_ktx.core.networking.rpcs.stamp.response.NXPStampFinishResponse
import com.callalin.core_ktx.core.networking.rpcs.stamp.response.NXPStampIssueResponse
import com.callalin.core_ktx.core.networking.rpcs.stamp.response.NXPStampMarketProductsResponse
import com.callalin.core_ktx.core.networking.rpcs.stamp.response.NXPStampProductResponse
import com.callalin.core_ktx.core.networking.rpcs.stamp.response.NXPStampPurchaseResponse
import com.callalin.core_ktx.core.networking.rpcs.stamp.response.NXPStampStatusResponse
import com.callalin.core_ktx.core.networking.rpcs.stamp.response.NXPStampSubscriptionIssueResponse
import com.callalin.core_ktx.core.networking.rpcs.stamp.response.NXPStampSubscriptionLinkResponse
import com.callalin.core_ktx.core.networking.rpcs.stamp.response.NXPStampSubscriptionsResponse

/**
 * The stamp (game store) server's calls of the Kotlin store, one a call, each answered through
 * NXPStampRequestManager: the parsed answer, or the server's NXPError.
 */
class NXPStampApiService {
    private suspend fun <T : NXPResponse> send(request: NXPRequest, type: Class<T>): Result<T> =
        NXPStampRequestManager().execute(request, type)

    suspend fun enter(sdk: NXPStampApi<NXPStampApi.SdkApi.Enter>): Result<NXPStampEnterResponse> = with(sdk.api) {
        send(
            NXPStampSdkRequest(ticket, "/v1/enter", mapOf("ticket" to ticket, "market_type" to marketType, "client_id" to clientId, "package_name" to packageName)),
            NXPStampEnterResponse::class.java
        )
    }

    suspend fun checkCountry(sdk: NXPStampApi<NXPStampApi.SdkApi.CheckCountry>): Result<NXPStampCheckCountryResponse> = with(sdk.api) {
        send(
            NXPStampSdkRequest(ticket, "/v1/product/country", mapOf("client_id" to clientId, "user_id" to userId, "product_id" to itemCode)),
            NXPStampCheckCountryResponse::class.java
        )
    }

    suspend fun product(sdk: NXPStampApi<NXPStampApi.SdkApi.Product>): Result<NXPStampProductResponse> = with(sdk.api) {
        send(
            NXPStampSdkRequest(ticket, "/v1/product/info", mapOf("market_type" to marketType, "product_id" to productId)),
            NXPStampProductResponse::class.java
        )
    }

    suspend fun issue(sdk: NXPStampApi<NXPStampApi.SdkApi.Issue>): Result<NXPStampIssueResponse> = with(sdk.api) {
        send(
            NXPStampSdkRequest(
                ticket, "/v1/stamp/issue", mapOf(
                    "client_id" to clientId, "package_name" to packageName, "user_id" to userId,
                    "user_type" to userType, "market_type" to marketType, "product_id" to productId,
                    "issue_type" to issueType, "product_name" to productName, "price" to price,
                    "product_meta" to productMeta, "meta" to gameMeta, "service_payload" to servicePayload,
                    "stamp_payload" to stampPayload, "present_flag" to presentFlag, "present_meta" to presentMeta,
                    "inflow_path" to inflowPath, "quantity" to quantity, "cart_id" to cartId
                )
            ),
            NXPStampIssueResponse::class.java
        )
    }

    suspend fun subscriptionIssue(sdk: NXPStampApi<NXPStampApi.SdkApi.SubscriptionIssue>): Result<NXPStampSubscriptionIssueResponse> = with(sdk.api) {
        send(
            NXPStampSdkRequest(
                ticket, "/v1/subscription/issue", mapOf(
                    "client_id" to clientId, "package_name" to packageName, "user_id" to userId,
                    "user_type" to userType, "market_type" to marketType, "product_id" to productId,
                    "issue_type" to issueType, "meta" to gameMeta, "service_payload" to servicePayload,
                    "stamp_payload" to stampPayload
                )
            ),
            NXPStampSubscriptionIssueResponse::class.java
        )
    }

    suspend fun purchase(sdk: NXPStampApi<NXPStampApi.SdkApi.Purchase>): Result<NXPStampPurchaseResponse> = with(sdk.api) {
        send(
            NXPStampSdkRequest(ticket, "/v1/stamp/purchase", mapOf("stamp_id" to stampId, "purchase_data" to purchaseData, "delivery_type" to deliveryType)),
            NXPStampPurchaseResponse::class.java
        )
    }

    suspend fun subscriptionLink(sdk: NXPStampApi<NXPStampApi.SdkApi.SubscriptionLink>): Result<NXPStampSubscriptionLinkResponse> = with(sdk.api) {
        send(
            NXPStampSdkRequest(ticket, "/v1/subscription/link", mapOf("subscription_id" to subscriptionId, "receipt" to purchaseData)),
            NXPStampSubscriptionLinkResponse::class.java
        )
    }

    suspend fun marketProducts(sdk: NXPStampApi<NXPStampApi.SdkApi.MarketProducts>): Result<NXPStampMarketProductsResponse> = with(sdk.api) {
        send(
            NXPStampSdkRequest(
                userTicket, "/v1/products/market", mapOf(
                    "market_type" to marketType, "client_id" to applicationId, "pids" to productIdsBase64,
                    "device_country" to userLocale, "market_country" to vendorId
                )
            ),
            NXPStampMarketProductsResponse::class.java
        )
    }

    suspend fun stampStatus(sdk: NXPStampApi<NXPStampApi.SdkApi.StampStatus>): Result<NXPStampStatusResponse> =
        send(NXPStampStatusRequest(sdk), NXPStampStatusResponse::class.java)

    suspend fun subscriptions(sdk: NXPStampApi<NXPStampApi.SdkApi.Subscriptions>): Result<NXPStampSubscriptionsResponse> =
        send(NXPStampSubscriptionsRequest(sdk), NXPStampSubscriptionsResponse::class.java)

    suspend fun finish(server: NXPStampApi<NXPStampApi.ServerApi.Finish>): Result<NXPStampFinishResponse> = with(server.api) {
        send(NXPStampSdkRequest(ticket, "/v1/stamp/finish", mapOf("stamp_token" to stampToken)), NXPStampFinishResponse::class.java)
    }
}
