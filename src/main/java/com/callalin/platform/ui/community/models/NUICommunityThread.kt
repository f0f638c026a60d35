package com.callalin.platform.ui.community.models

/**
 * One thread of a community home as the server sends it (read by Gson): its board's title, its
 * own title and kind ("SURVEY" threads show no media icons), how many pictures and videos it
 * holds, who wrote it, and whether Android clients hide it.
 */
data class NUICommunityThread(
    val boardTitle: String? = null,
    val title: String? = null,
    val threadType: String? = null,
    val pictureCount: Int = 0,
    val videoCount: Int = 0,
    val user: User? = null,
    val isAosHide: Boolean = false
) {
    data class User(
        val nickname: String? = null
    )
}
