/*
 * Immutable, value-compared bundle of the inputs needed to load one video ad.
 */
package com.zenvitec.lib.covi.internal.domain.model

internal data class LoadVideoAdParams(
    val videoAdKey: String,
    val adId: String,
    val age: Int,
    val gender: Gender,
    val autoPlay: AutoPlay,
    val pcode: String,
    val category: String,
) {
    enum class Gender {
        MALE, FEMALE;
    }
}
