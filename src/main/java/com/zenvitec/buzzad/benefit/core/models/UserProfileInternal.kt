package com.zenvitec.buzzad.benefit.core.models

/**
 * The profile the SDK keeps and sends when it makes a session.
 */
class UserProfileInternal(
    userId: String?,
    val internalGender: Gender?,
    birthYear: Int?,
    userDeviceId: Long = 0L,
    adId: String? = null,
    sessionKey: String? = null,
) : UserProfile(
    userId,
    internalGender?.let { UserProfile.Gender.valueOf(it.name) },
    birthYear,
    userDeviceId,
    adId,
    sessionKey,
) {
    enum class Gender {
        MALE,
        FEMALE,
    }

    /** The same user with the session the server made for it. */
    fun withSession(sessionKey: String?, userDeviceId: Long): UserProfileInternal =
        UserProfileInternal(userId, internalGender, birthYear, userDeviceId, adId, sessionKey)

    class Builder {
        private var userId: String? = null
        private var gender: Gender? = null
        private var birthYear: Int? = null

        fun userId(userId: String?) = apply { this.userId = userId }

        fun gender(gender: Gender?) = apply { this.gender = gender }

        fun birthYear(birthYear: Int?) = apply { this.birthYear = birthYear }

        fun build(): UserProfileInternal = UserProfileInternal(userId, gender, birthYear)
    }
}
