package com.zenvitec.booster.internal.feature.gifticon.infrastructure.mapper

import com.zenvitec.booster.internal.feature.gifticon.domain.Gifticon
import com.zenvitec.booster.internal.feature.gifticon.infrastructure.GifticonDto

/** A gifticon without id or name can't be shown: null. */
internal class GifticonMapper {
    fun map(dto: GifticonDto): Gifticon? {
        val id = dto.id ?: return null
        val name = dto.name ?: return null
        return Gifticon(id, name, dto.imageUrl, dto.published == true)
    }
}
