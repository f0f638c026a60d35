/*
 * Holds a user's id plus optional gender, birth year, marketing opt-in flag and untyped property
 * pairs.
 */
package com.zenvitec.sdk

import kotlin.Pair

data class ZenvitecSdkUser(
    val userId: String,
    val gender: Gender = Gender.UNKNOWN,
    val birthYear: Int? = null,
    val setOptInMarketing: Boolean? = null,
    val properties: List<Pair<*, *>>? = null,
) {
    enum class Gender {
        MALE,
        FEMALE,
        UNKNOWN,
    }
}
