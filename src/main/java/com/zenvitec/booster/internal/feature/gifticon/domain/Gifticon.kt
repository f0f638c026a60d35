package com.zenvitec.booster.internal.feature.gifticon.domain

/** A gift voucher the user won: its name, its image and, once published, its code image. */
internal data class Gifticon(
    val id: String,
    val name: String,
    val imageUrl: String?,
    val isPublished: Boolean,
)
