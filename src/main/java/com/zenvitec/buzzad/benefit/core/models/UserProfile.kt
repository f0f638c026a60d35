package com.zenvitec.buzzad.benefit.core.models

/**
 * The publisher's user as the SDK knows it. userDeviceId and sessionKey come from the server once
 * a session is made; they stay 0 and null until then.
 */
open class UserProfile(
    val userId: String?,
    val gender: Gender?,
    val birthYear: Int?,
    val userDeviceId: Long = 0L,
    val adId: String? = null,
    val sessionKey: String? = null,
) {
    enum class Gender {
        MALE,
        FEMALE,
    }
}
