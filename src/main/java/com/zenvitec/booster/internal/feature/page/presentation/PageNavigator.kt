package com.zenvitec.booster.internal.feature.page.presentation

import com.zenvitec.booster.internal.feature.config.domain.usecase.FetchBuzzBoosterConfig
import io.reactivex.Single

/** The booster pages the app's config has on, in the order the home screen shows them. */
internal class PageNavigator(private val fetchBuzzBoosterConfig: FetchBuzzBoosterConfig) {
    fun fetchPages(): Single<List<Page>> =
        fetchBuzzBoosterConfig().map { config ->
            listOfNotNull(
                Page.POINT.takeIf { config.isPointEnabled },
                Page.CAMPAIGN_LIST.takeIf { config.isListEntryPointEnabled },
                Page.MY_REWARDS.takeIf { config.isMyRewardsEnabled },
            )
        }

    enum class Page { POINT, CAMPAIGN_LIST, MY_REWARDS }
}
