/*
 * Bundles an ad id, gender and age into one immutable value.
 */
package com.zenvitec.lib.covi

data class BuzzCoviProfile(
    val adId: String,
    val gender: Gender,
    val age: Int,
) {
    enum class Gender {
        MALE,
        FEMALE;
    }
}
