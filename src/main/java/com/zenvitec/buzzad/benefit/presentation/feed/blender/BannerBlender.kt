package com.zenvitec.buzzad.benefit.presentation.feed.blender

import com.zenvitec.buzzad.benefit.core.unit.model.BenefitSettings
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem

/**
 * Puts banner rows into feed rows: the first at firstPosition, then one after every ratio rows
 * of content. Banners already in the list are dropped first, so blending twice gives the same
 * rows. A position past the end adds no banner; a ratio below 1 adds only the first.
 */
class BannerBlender(private val benefitSettings: BenefitSettings) {
    operator fun invoke(items: List<FeedListItem>, firstPosition: Int, ratio: Int): List<FeedListItem> {
        val content = items.filter { it != FeedListItem.BannerItem }
        if (firstPosition < 0 || firstPosition > content.size) return content
        val rows = content.toMutableList()
        var position = firstPosition
        while (position <= rows.size) {
            rows.add(position, FeedListItem.BannerItem)
            if (ratio < 1) break
            position += ratio + 1
        }
        return rows
    }
}
