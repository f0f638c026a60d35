package com.callalin.core_ktx.core.networking.rpcs.community.model

/**
 * A community of another region that the user may change to.
 */
data class NXPRegionChange(
    val communityId: Long = 0L,
    val languageCode: String? = null,
    val countryCodes: List<String>? = null,
    val alias: String? = null
)
