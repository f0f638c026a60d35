package com.callalin.core_ktx.core.networking.rpcs.community.model

/**
 * One thread of a community board as the server sends it (read by Gson); a headline thread shows
 * its headlineName before the title.
 */
data class NXPCommunityThread(
    val threadId: Long = 0L,
    val boardId: Long = 0L,
    val boardTitle: String? = null,
    val title: String? = null,
    val headlineName: String? = null,
    val threadType: String? = null,
    val pictureCount: Int = 0,
    val videoCount: Int = 0,
    val createDate: Long = 0L,
    val user: User? = null
) {
    data class User(
        val nickname: String? = null
    )
}
