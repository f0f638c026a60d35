/*
 * Builds a Community recipe; link_type BOARD_ID or THREAD_ID maps link_id under boardId or
 * threadId, while HOME or any other type yields an empty map.
 */
package com.callalin.platform.ui.plate.model

internal object CommunityFactory {
    fun create(title: String, meta: Map<String, Any>, code: String): NUIRecipe.Community {
        val linkId = (meta["link_id"])?.toString() ?: ""
        return NUIRecipe.Community(
            title,
            when (meta["link_type"]) {
                "HOME" -> emptyMap<String, String>()
                "BOARD_ID" -> mapOf("boardId" to linkId)
                "THREAD_ID" -> mapOf("threadId" to linkId)
                else -> emptyMap()
            },
            code
        )
    }
}
