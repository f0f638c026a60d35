/*
 * Carries a page of community threads with its paging counts.
 */
package com.callalin.core_ktx.core.networking.rpcs.community.response

import com.callalin.core_ktx.core.networking.rpcs.community.model.NXPCommunityThread

/**
 * With no arguments, an instance has no threads and every count set to 0.
 */
data class NXPGetCommunityThreadsResponse(
    val threads: List<NXPCommunityThread> = emptyList(),
    val totalElements: Int = 0,
    val totalPages: Int = 0,
    val numberOfElements: Int = 0,
    val boardTitle: String? = "",

): NXPCommunityResponseBase()
