/*
 * Carries one community's details as a data class extending NXPCommunityResponseBase; equality,
 * copy and toString cover only the constructor properties.
 */
package com.callalin.core_ktx.core.networking.rpcs.community.response

import com.callalin.core_ktx.core.networking.rpcs.community.model.NXPCommunityHome
import com.callalin.core_ktx.core.networking.rpcs.community.model.NXPLastAdminThreadInfo
import com.callalin.core_ktx.core.networking.rpcs.community.model.NXPRegionChange

/**
 * Every property has a default, so an instance built with no arguments has communityId 0L and
 * every other field null.
 */
data class NXPGetCommunityResponse(
    val communityId: Long = 0L,
    val userTitle: String? = null,
    val languageCode: String? = null,
    val countryCodes: List<String>? = null,
    val alias: String? = null,
    val communityHome: NXPCommunityHome? = null,
    val regionChangeList: List<NXPRegionChange>? = null,
    val lastAdminThread: NXPLastAdminThreadInfo? = null

): NXPCommunityResponseBase()
