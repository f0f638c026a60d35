package com.zenvitec.booster.internal.feature.config.domain.usecase

import android.graphics.Color
import com.zenvitec.booster.internal.feature.config.domain.model.BrandColorTheme
import io.reactivex.Single

/** The app's brand colour from its config; no colour, or one that can't be read, gives the default. */
internal class FetchBrandColorTheme(private val fetchBuzzBoosterConfig: FetchBuzzBoosterConfig) {
    operator fun invoke(): Single<BrandColorTheme> =
        fetchBuzzBoosterConfig().map { config ->
            config.brandColor
                ?.let { runCatching { BrandColorTheme(Color.parseColor(it)) }.getOrNull() }
                ?: BrandColorTheme.DEFAULT
        }
}
