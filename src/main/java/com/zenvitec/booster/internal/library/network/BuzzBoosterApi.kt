package com.zenvitec.booster.internal.library.network

import com.zenvitec.booster.internal.feature.bievent.infrastructure.BIEventDto
import com.zenvitec.booster.internal.feature.campaign.infrastructure.dto.CampaignActionDto
import com.zenvitec.booster.internal.feature.campaign.infrastructure.dto.CampaignDto
import com.zenvitec.booster.internal.feature.campaign.infrastructure.dto.ReferralDto
import com.zenvitec.booster.internal.feature.config.infrastructure.BuzzBoosterConfigDto
import com.zenvitec.booster.internal.feature.gifticon.infrastructure.GifticonDto
import com.zenvitec.booster.internal.feature.gifticon.infrastructure.GifticonsDto
import com.zenvitec.booster.internal.feature.inappmessage.infrastructure.InAppMessagesDto
import com.zenvitec.booster.internal.feature.list.infrastructure.ListEntryPointsDto
import com.zenvitec.booster.internal.feature.notification.infrastructure.FCMTokenDto
import com.zenvitec.booster.internal.feature.point.infrastructure.PointDto
import com.zenvitec.booster.internal.feature.point.infrastructure.PointRedemptionHistoriesDto
import com.zenvitec.booster.internal.feature.reward.infrastructure.dto.MyRewardsDto
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The booster server's API, under ServerDomain.BOOSTER_API.
 */
internal interface BuzzBoosterApi {
    @POST("users/{userId}/fcm-token")
    fun sendToken(
        @Body token: FCMTokenDto,
        @Path("userId") userId: String,
        @Query("app_key") appKey: String,
    ): Completable

    @DELETE("users/{userId}/fcm-token")
    fun deleteToken(
        @Path("userId") userId: String,
        @Query("app_key") appKey: String,
    ): Completable

    @GET("config")
    fun getConfig(@Query("app_key") appKey: String): Single<BuzzBoosterConfigDto>

    @GET("users/{userId}/list-entry-points")
    fun getListEntryPoints(
        @Path("userId") userId: String,
        @Query("app_key") appKey: String,
    ): Single<ListEntryPointsDto>

    // The endpoints below read the app key from the Buzz-App-Key header that every request carries.
    @GET("users/{userId}/campaigns/{campaignId}")
    fun getCampaign(
        @Path("userId") userId: String,
        @Path("campaignId") campaignId: String,
    ): Single<CampaignDto>

    @POST("users/{userId}/campaigns/{campaignId}/actions")
    fun postCampaignAction(
        @Body action: CampaignActionDto,
        @Path("userId") userId: String,
        @Path("campaignId") campaignId: String,
    ): Single<CampaignDto>

    @GET("users/{userId}/referral")
    fun verifyReferral(
        @Path("userId") userId: String,
        @Query("code") code: String,
    ): Single<ReferralDto>

    @POST("users/{userId}/referral")
    fun authorizeReferral(
        @Path("userId") userId: String,
        @Query("code") code: String,
    ): Completable

    @GET("users/{userId}/gifticons")
    fun getGifticons(
        @Path("userId") userId: String,
    ): Single<GifticonsDto>

    @POST("users/{userId}/gifticons/{gifticonId}/publish")
    fun publishGifticon(
        @Path("userId") userId: String,
        @Path("gifticonId") gifticonId: String,
    ): Single<GifticonDto>

    @GET("users/{userId}/in-app-messages")
    fun getInAppMessages(
        @Path("userId") userId: String,
    ): Single<InAppMessagesDto>

    @GET("users/{userId}/point")
    fun getPoint(
        @Path("userId") userId: String,
    ): Single<PointDto>

    @GET("users/{userId}/point-redemption-histories")
    fun getPointRedemptionHistories(
        @Path("userId") userId: String,
    ): Single<PointRedemptionHistoriesDto>

    @GET("users/{userId}/rewards")
    fun getMyRewards(
        @Path("userId") userId: String,
    ): Single<MyRewardsDto>

    @POST("users/{userId}/events")
    fun sendEvent(
        @Body event: BIEventDto,
        @Path("userId") userId: String,
    ): Completable
}
