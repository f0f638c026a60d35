package com.zenvitec.buzzad.benefit.presentation.feed.blender

import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.core.unit.model.BenefitSettings
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem

/**
 * Ads in their order, one article after every articleRatio ads; articles left over follow the
 * last ad. A ratio below 1 puts all articles after the ads.
 */
class DefaultBlender(private val benefitSettings: BenefitSettings) : Blender {
    override fun blend(unitId: String, ads: List<Ad>, articles: List<NativeArticle>): List<FeedListItem> {
        val ratio = benefitSettings.articleRatio
        val rows = mutableListOf<FeedListItem>()
        val remaining = ArrayDeque(articles)
        ads.forEachIndexed { index, ad ->
            rows += FeedListItem.AdItem(unitId, ad)
            if (ratio > 0 && (index + 1) % ratio == 0 && remaining.isNotEmpty()) {
                rows += FeedListItem.ArticleItem(remaining.removeFirst())
            }
        }
        remaining.forEach { rows += FeedListItem.ArticleItem(it) }
        return rows
    }
}
