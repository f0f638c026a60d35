package com.zenvitec.buzzad.benefit.privacy.data

import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The reward server's consent record of the signed-in user (the session's headers name the user
 * for the read and the grant; the revoke names app and user itself).
 */
interface PrivacyPolicyConsentApi {
    @GET("api/v3/privacy-policy/consent")
    suspend fun getPrivacyPolicyConsent(): Response<PrivacyPolicyConsentResponse>

    @POST("api/v3/privacy-policy/consent")
    suspend fun grantPrivacyPolicyConsent(): Response<Unit>

    @DELETE("api/v3/privacy-policy/consent")
    suspend fun revokePrivacyPolicyConsent(
        @Query("app_id") appId: String,
        @Query("user_id") userId: String,
    ): Response<Unit>
}
