package com.zenvitec.buzzad.benefit.presentation.article

import com.zenvitec.buzzad.benefit.core.models.Article

/** An article as the feed shows it, with the unit it was loaded for. */
data class NativeArticle(
    val unitId: String,
    val article: Article,
)
