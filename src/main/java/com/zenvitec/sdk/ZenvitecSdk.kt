/*
 * Exposes the SDK's public entry points: initialization, login, logout, profile updates and a few
 * ad toggles, all delegating to the benefit internals. Initialization stores the application only
 * once the underlying init completes, and that stored value gates every profile change. Login,
 * logout and the public setUserProfile all funnel into one private setUserProfile. That overload
 * maps gender to the internal model, builds a profile, and picks a logout or login session
 * callback by user id.
 */
package com.zenvitec.sdk

import android.app.Application
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.BuzzBenefitInternal
import com.zenvitec.buzzad.benefit.annotation.BuzzExperimentalApi
import com.zenvitec.buzzad.benefit.core.models.UserProfile
import com.zenvitec.buzzad.benefit.core.models.UserProfileInternal
import com.zenvitec.buzzad.benefit.feed.admob.BuzzAdMobInterstitialHandler
import com.zenvitec.buzzbenefit.BuzzBenefitConfig
import com.zenvitec.buzzlib.logger.BuzzLog

internal const val SDK_TAG = "ZenvitecSdk"

object ZenvitecSdk {
    /**
     * Set only inside the init completion callback. isInitialized reads it, so it stays null until
     * the underlying init reports done.
     */
    private var application: Application? = null

    /**
     * Becomes true in initialize when a stored profile has a user id, and false when a profile
     * change is attempted before initialization.
     */
    internal var loggedIn: Boolean = false

    /**
     * Gets the SDK's version name.
     */
    val versionName: String
        get() = "6.9.0"

    val isLoggedIn: Boolean
        get() = loggedIn

    @JvmStatic
    fun initialize(
        application: Application,
        buzzBenefitConfig: BuzzBenefitConfig,
        onCompleted: () -> Unit = {},
    ) {
        BuzzBenefitInternal.init(
            application,
            buzzBenefitConfig,
        ) {
            // Storing the application here, rather than before init, means profile changes are
            // rejected with NOT_INITIALIZED until this callback runs.
            ZenvitecSdk.application = application
            onCompleted()
        }

        // Only marks as logged in when a stored profile has a user id; never resets the flag here.
        val userProfile = BuzzBenefitInternal.getUserProfile()
        if (!userProfile?.userId.isNullOrEmpty()) {
            loggedIn = true
        }
    }

    @JvmStatic
    val isInitialized: Boolean
        get() = application != null

    @JvmStatic
    fun login(
        zenvitecSdkUser: ZenvitecSdkUser,
        listener: ZenvitecSdkLoginListener? = null,
    ) {
        val userId = zenvitecSdkUser.userId
        val gender = zenvitecSdkUser.gender
        val birthYear = zenvitecSdkUser.birthYear
        @Suppress("UNUSED_EXPRESSION")
        zenvitecSdkUser.setOptInMarketing
        @Suppress("UNUSED_EXPRESSION")
        zenvitecSdkUser.properties
        setUserProfile(
            userId = userId,
            gender = gender,
            birthYear = birthYear,
            listener = listener,
        )
    }

    @JvmStatic
    fun logout() {
        // A null user id sends setUserProfile down its logout branch with LogoutCallback, and no
        // listener is notified.
        setUserProfile(
            userId = null,
            gender = ZenvitecSdkUser.Gender.UNKNOWN,
            birthYear = null,
            listener = null,
        )
    }

    @JvmStatic
    fun setAdMobInterstitialHandler(handler: BuzzAdMobInterstitialHandler?) {
        BuzzAdBenefitBase.adMobInterstitialHandler = handler
    }

    /**
     * @suppress
     */
    @BuzzExperimentalApi
    @JvmStatic
    fun disableBuzzInsight() {
        BuzzAdBenefitBase.isBuzzInsightEnabled = false
    }

    /**
     * The form the app's screens call: the user's fields one by one, the gender in the SDK's
     * profile terms (null for unknown). Like login, opt-in and properties are not sent; a null
     * user id logs out.
     */
    @JvmStatic
    fun setUserProfile(
        userId: String?,
        gender: UserProfile.Gender?,
        birthYear: Int?,
        setOptInMarketing: Boolean?,
        properties: List<Pair<*, *>>?,
        listener: ZenvitecSdkLoginListener?,
    ) {
        setUserProfile(
            userId = userId,
            gender = when (gender) {
                UserProfile.Gender.MALE -> ZenvitecSdkUser.Gender.MALE
                UserProfile.Gender.FEMALE -> ZenvitecSdkUser.Gender.FEMALE
                null -> ZenvitecSdkUser.Gender.UNKNOWN
            },
            birthYear = birthYear,
            listener = listener,
        )
    }

    private fun setUserProfile(
        userId: String?,
        gender: ZenvitecSdkUser.Gender,
        birthYear: Int?,
        listener: ZenvitecSdkLoginListener?,
    ) {
        // Rejects the call before any profile is built, clearing the logged-in flag and reporting
        // NOT_INITIALIZED to the listener if one is given.
        if (isInitialized.not()) {
            BuzzLog.e(SDK_TAG, "ZenvitecSdk is not initialized. Please call init() first.")
            loggedIn = false
            listener?.onFailure(ZenvitecSdkLoginListener.ErrorType.NOT_INITIALIZED)
            return
        }
        val sdkGender =
            when (gender) {
                ZenvitecSdkUser.Gender.MALE -> UserProfileInternal.Gender.MALE
                ZenvitecSdkUser.Gender.FEMALE -> UserProfileInternal.Gender.FEMALE
                ZenvitecSdkUser.Gender.UNKNOWN -> null
            }
        val userProfile =
            UserProfileInternal.Builder()
                .userId(userId)
                .gender(sdkGender)
                .birthYear(birthYear)
                .build()

        // Chooses by user id: null logs out quietly, an empty string also logs out but reports
        // INVALID_USER_ID to the listener at once, and any other id logs in with a callback that
        // holds the listener.
        if (userId == null) {
            BuzzLog.d(SDK_TAG, "setUserProfile userId is null. logging out.")
            BuzzBenefitInternal.updateUserProfileAndSession(userProfile, LogoutCallback())
        } else if (userId.isEmpty()) {
            BuzzLog.e(SDK_TAG, "setUserProfile userId is empty. logging out.")
            BuzzBenefitInternal.updateUserProfileAndSession(userProfile, InvalidUserIdLogoutCallback())
            listener?.onFailure(ZenvitecSdkLoginListener.ErrorType.INVALID_USER_ID)
        } else {
            BuzzBenefitInternal.updateUserProfileAndSession(userProfile, LoginCallback(listener))
        }
    }
}
