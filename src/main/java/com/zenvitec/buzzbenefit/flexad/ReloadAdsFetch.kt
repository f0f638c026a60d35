package com.zenvitec.buzzbenefit.flexad

internal class ReloadAdsFetch(private val flex: BuzzFlex) {
    suspend operator fun invoke() {
        val result = runCatching {
            flex.fetchFlexAdUseCase.fetchFlexAds(unitId = flex.unitId.toLongOrNull() ?: 0L, label = flex.label)
        }
        result.onSuccess { (ads, label) ->
            flex.adQueue?.addAll(ads)
            flex.label = label
            flex.eventTracker.trackAdAllocated(
                placementId = 5,
                totalAdsCount = ads.size,
                allocatedAds = ads,
            )
        }
        // Cleared on success and failure alike, so another reload can start.
        flex.reloading = false
    }
}
