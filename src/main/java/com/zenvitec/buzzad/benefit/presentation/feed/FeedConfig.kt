package com.zenvitec.buzzad.benefit.presentation.feed

/**
 * A feed's unit and the article categories it asks for (null: all).
 */
class FeedConfig private constructor(
    val unitId: String,
    val articleCategories: Array<String>?,
) {
    class Builder(private val unitId: String) {
        private var articleCategories: Array<String>? = null

        fun articleCategories(articleCategories: Array<String>?) = apply { this.articleCategories = articleCategories }

        fun build() = FeedConfig(unitId, articleCategories)
    }
}
