package com.zenvitec.booster.internal.feature.list.domain

/**
 * One campaign in the booster's list: its title, its image and the link that opens it.
 */
internal data class ListEntryPoint(
    val id: String,
    val title: String,
    val imageUrl: String?,
    val link: String,
)
