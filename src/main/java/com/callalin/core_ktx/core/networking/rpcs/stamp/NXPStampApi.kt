/*
 * Describes requests to a stamp service as typed data. Each request is a data class nested in one
 * of two marker interfaces, SdkApi or ServerApi, and is wrapped in the matching Sdk or Server
 * class. That wrapper exposes the request through api, so one NXPStampApi value carries both its
 * request and whether it belongs to the SDK or the server group.
 */
package com.callalin.core_ktx.core.networking.rpcs.stamp

/**
 * Because Api is declared out, a wrapper around a specific request, such as Sdk<Issue>, can be
 * used where NXPStampApi<SdkApi> is expected.
 */
sealed interface NXPStampApi<out Api> {
  val api: Api

  interface SdkApi {
    data class Restore(
      val ticket: String,
      val userId: String,
      val userType: String,
      val marketType: String
    ) : SdkApi

    data class Enter(
      val ticket: String,
      val marketType: String,
      val clientId: String,
      val packageName: String
    ) : SdkApi

    data class StampStatus(
      val ticket: String,
      val stampId: String
    ) : SdkApi

    /**
     * Seven fields can be null: productName, price, productMeta, presentFlag, presentMeta,
     * inflowPath and cartId. The other string fields and quantity are required.
     */
    data class Issue(
      val ticket: String,
      val clientId: String,
      val packageName: String,
      val userId: String,
      val userType: String,
      val marketType: String,
      val productId: String,
      val issueType: String,
      val productName: String?,
      val price: String?,
      val productMeta: String?,
      val gameMeta: String,
      val servicePayload: String,
      val stampPayload: String,
      val presentFlag: String?,
      val presentMeta: String?,
      val inflowPath: String?,
      val quantity: Int,
      val cartId: String?
    ) : SdkApi

    /**
     * This is Issue without the nullable product, present, inflow and cart fields and without
     * quantity.
     */
    data class SubscriptionIssue(
      val ticket: String,
      val clientId: String,
      val packageName: String,
      val userId: String,
      val userType: String,
      val marketType: String,
      val productId: String,
      val issueType: String,
      val gameMeta: String,
      val servicePayload: String,
      val stampPayload: String,
    ) : SdkApi

    data class Purchase(
      val ticket: String,
      val stampId: String,
      val purchaseData: String,
      val deliveryType: String
    ) : SdkApi

    data class SubscriptionLink(
      val ticket: String,
      val subscriptionId: String,
      val purchaseData: String
    ) : SdkApi

    /**
     * This request names its ticket userTicket rather than ticket, and it takes the product ids as
     * one string that is already encoded.
     */
    data class MarketProducts(
      val userTicket: String,
      val marketType: String,
      val applicationId: String,
      val productIdsBase64: String,
      val userLocale: String,
      val vendorId: String
    ) : SdkApi

    data class Product(
      val ticket: String,
      val marketType: String,
      val productId: String
    ) : SdkApi

    data class PurchaseHistories(
      val ticket: String,
      val guid: String
    ) : SdkApi

    data class Subscriptions(
      val ticket: String,
      val userId: String
    ) : SdkApi

    data class CheckCountry(
      val ticket: String,
      val clientId: String,
      val userId: String,
      val itemCode: String
    ) : SdkApi
  }

  /**
   * The type parameter is named SdkApi and shadows the nested interface, so the bound must name it
   * in full as NXPStampApi.SdkApi.
   */
  class Sdk<SdkApi : NXPStampApi.SdkApi>(override val api: SdkApi) : NXPStampApi<SdkApi>

  interface ServerApi {
    data class Finish(
      val ticket: String,
      val stampToken: String
    ) : ServerApi
  }

  /**
   * The parameter shadows the nested interface in the same way as in Sdk.
   */
  class Server<ServerApi : NXPStampApi.ServerApi>(override val api: ServerApi) : NXPStampApi<ServerApi>
}
