package com.zenvitec.buzzad.benefit.core.auth

import com.zenvitec.buzzad.benefit.core.io.DataStore
import com.zenvitec.buzzad.benefit.event.SessionReadyEvent
import com.zenvitec.buzzlib.eventbus.EventBus
import com.zenvitec.buzzad.benefit.core.models.UserProfileInternal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Keeps the user profile and its session in the SDK's DataStore. A profile with a user id gets a
 * session from the server (published as SessionReadyEvent); a null or empty user id logs out,
 * dropping profile and session.
 */
class AuthManager(
    private val appId: String,
    private val dataStore: DataStore,
    private val sessionServiceApi: SessionServiceApi,
) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /** The stored profile, or an empty one (no user id) when nobody is logged in. */
    val userProfile: UserProfileInternal
        get() = dataStore.get(KEY_USER_PROFILE, StoredProfile::class.java)?.toProfile()
            ?: UserProfileInternal.Builder().build()

    fun getAuthToken(): AuthToken = AuthToken(userProfile.sessionKey)

    /** The session key that authenticates the SDK's calls; null before a session is made. */
    data class AuthToken(val token: String?)

    fun deleteLocalCredential() {
        dataStore.delete(KEY_USER_PROFILE)
    }

    fun updateUserProfileAndSession(profile: UserProfileInternal, callback: SessionReadyCallback?) {
        val userId = profile.userId
        if (userId.isNullOrEmpty()) {
            deleteLocalCredential()
            callback?.onSessionReady(SessionReadyResult.LoggedOut)
            return
        }
        dataStore.set(KEY_USER_PROFILE, StoredProfile.of(profile))
        scope.launch {
            try {
                val response = sessionServiceApi.createSession(
                    appId,
                    userId,
                    profile.internalGender?.name,
                    profile.birthYear,
                )
                val sessionKey = response.sessionKey
                if (sessionKey.isNullOrEmpty()) {
                    callback?.onSessionReady(SessionReadyResult.Failure(IllegalStateException("no session key")))
                    return@launch
                }
                // A logout or another login while the request ran wins over this answer.
                if (userProfile.userId != userId) return@launch
                dataStore.set(KEY_USER_PROFILE, StoredProfile.of(profile.withSession(sessionKey, response.deviceId)))
                EventBus.publish(SessionReadyEvent(sessionKey))
                callback?.onSessionReady(SessionReadyResult.Success(sessionKey))
            } catch (e: kotlinx.coroutines.CancellationException) {
                throw e
            } catch (e: Exception) {
                callback?.onSessionReady(SessionReadyResult.Failure(e))
            }
        }
    }

    private data class StoredProfile(
        val userId: String?,
        val gender: String?,
        val birthYear: Int?,
        val userDeviceId: Long,
        val sessionKey: String?,
    ) {
        fun toProfile() = UserProfileInternal(
            userId,
            gender?.let { UserProfileInternal.Gender.valueOf(it) },
            birthYear,
            userDeviceId,
            null,
            sessionKey,
        )

        companion object {
            fun of(profile: UserProfileInternal) = StoredProfile(
                profile.userId,
                profile.internalGender?.name,
                profile.birthYear,
                profile.userDeviceId,
                profile.sessionKey,
            )
        }
    }

    private companion object {
        const val KEY_USER_PROFILE = "user-profile"
    }
}
