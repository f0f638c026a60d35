package com.zenvitec.booster.internal.feature.externalpoint.domain

import com.zenvitec.booster.internal.feature.config.domain.usecase.FetchBuzzBoosterConfig
import io.reactivex.Maybe

/**
 * The address of the app's external point exchange page, from its config; empty when the app has
 * none.
 */
internal class FetchExternalPointPlugin(private val fetchBuzzBoosterConfig: FetchBuzzBoosterConfig) {
    operator fun invoke(): Maybe<String> =
        fetchBuzzBoosterConfig().flatMapMaybe { config ->
            config.externalPointPluginUrl?.takeIf { it.isNotBlank() }?.let { Maybe.just(it) } ?: Maybe.empty()
        }
}
