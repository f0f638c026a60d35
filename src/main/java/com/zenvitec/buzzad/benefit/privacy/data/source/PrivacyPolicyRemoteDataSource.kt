/*
 * Wraps the privacy consent endpoints in suspend calls that return a Result instead of throwing. A
 * non-2xx response becomes an HttpException, which the shared catch logs and returns as a failure,
 * so callers only branch on the Result. Grant and revoke first read the user profile from the
 * BuzzAdBenefitBase singleton. If a needed id is missing, they fail early without sending a
 * request.
 */
package com.zenvitec.buzzad.benefit.privacy.data.source

import androidx.annotation.RestrictTo
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.privacy.data.PrivacyPolicyConsentApi
import com.zenvitec.buzzlib.logger.BuzzLog
import retrofit2.HttpException
import retrofit2.Retrofit

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class PrivacyPolicyRemoteDataSource(
    retrofit: Retrofit,
) {
    /**
     * Created once per instance from the given Retrofit, so every call shares one API proxy.
     */
    private val consentApi = retrofit.create(PrivacyPolicyConsentApi::class.java)

    suspend fun getPrivacyPolicyConsent(): Result<Boolean> {
        return try {
            val response = consentApi.getPrivacyPolicyConsent()
            if (response.isSuccessful) {
                // A 2xx response with a null body becomes a failure rather than defaulting to
                // false.
                response.body()?.let { dto ->
                    Result.success(dto.consented)
                } ?: Result.failure(Throwable("body is null"))
            } else {
                // Thrown only to reach the catch below, which logs it and wraps it as the failure.
                throw HttpException(response)
            }
        } catch (e: Exception) {
            BuzzLog.e(TAG, "getPrivacyPolicy error=$e")
            Result.failure(e)
        }
    }

    suspend fun grantPrivacyPolicyConsent(): Result<Unit> {
        return try {
            val userProfile = BuzzAdBenefitBase.getInstance().core.userProfile
            // The ids are only checked here and are not sent with the request. These early returns
            // also skip the error log.
            if (userProfile?.userId == null) {
                return Result.failure(Throwable("userId is null"))
            }
            if (userProfile?.adId == null) {
                return Result.failure(Throwable("adId is null"))
            }

            val response = consentApi.grantPrivacyPolicyConsent()
            if (response.isSuccessful) {
                Result.success(Unit)
            } else {
                throw HttpException(response)
            }
        } catch (e: Exception) {
            BuzzLog.e(TAG, "updatePrivacyPolicy error=$e")
            Result.failure(e)
        }
    }

    suspend fun revokePrivacyPolicyConsent(): Result<Unit> {
        return try {
            val appId = BuzzAdBenefitBase.getInstance().core.appId
            val userProfile = BuzzAdBenefitBase.getInstance().core.userProfile
            val userId = userProfile?.userId
            if (userId == null) {
                return Result.failure(Throwable("userId is null"))
            }

            // Unlike grant, revoke sends the app id and user id with the request.
            val response = consentApi.revokePrivacyPolicyConsent(appId, userId)
            if (response.isSuccessful) {
                Result.success(Unit)
            } else {
                throw HttpException(response)
            }
        } catch (e: Exception) {
            BuzzLog.e(TAG, "deletePrivacyPolicy error=$e")
            Result.failure(e)
        }
    }

    companion object {
        private const val TAG = "PrivacyPolicyRemoteDataSource"
    }
}
