package com.zenvitec.booster.internal.feature.config.domain.model

import android.graphics.Color

/** The colour the booster's screens take from the app's config. */
internal data class BrandColorTheme(val color: Int) {
    companion object {
        val DEFAULT = BrandColorTheme(Color.parseColor("#3366FF"))
    }
}
