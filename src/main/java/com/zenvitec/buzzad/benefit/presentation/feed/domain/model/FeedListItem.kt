package com.zenvitec.buzzad.benefit.presentation.feed.domain.model

import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle

/** One row of the feed. */
sealed class FeedListItem {
    data class AdItem(val unitId: String, val ad: Ad) : FeedListItem()

    data class ArticleItem(val article: NativeArticle) : FeedListItem()

    object BannerItem : FeedListItem()
}
