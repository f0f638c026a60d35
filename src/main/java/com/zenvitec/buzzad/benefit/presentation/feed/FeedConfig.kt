package com.zenvitec.buzzad.benefit.presentation.feed

import com.zenvitec.buzzad.benefit.presentation.Launcher

/**
 * A feed's unit, the article categories it asks for (null: all) and the launcher that opens its
 * landings (null: the SDK's own).
 */
class FeedConfig private constructor(
    val unitId: String,
    val articleCategories: Array<String>?,
    val launcher: Launcher?,
) {
    class Builder(private val unitId: String) {
        private var articleCategories: Array<String>? = null
        private var launcher: Launcher? = null

        fun articleCategories(articleCategories: Array<String>?) = apply { this.articleCategories = articleCategories }

        fun launcher(launcher: Launcher?) = apply { this.launcher = launcher }

        fun build() = FeedConfig(unitId, articleCategories, launcher)
    }
}
