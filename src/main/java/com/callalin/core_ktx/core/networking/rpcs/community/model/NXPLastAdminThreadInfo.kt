package com.callalin.core_ktx.core.networking.rpcs.community.model

/**
 * The community's latest thread written by an admin.
 */
data class NXPLastAdminThreadInfo(
    val boardId: Long = 0L,
    val threadId: Long = 0L,
    val title: String? = null,
    val createDate: Long = 0L
)
