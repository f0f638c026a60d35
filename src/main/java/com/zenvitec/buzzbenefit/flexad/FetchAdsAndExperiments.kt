package com.zenvitec.buzzbenefit.flexad

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzbenefit.BuzzAdError

class FetchAdsAndExperiments(
    private val flex: BuzzFlex,
) {
    suspend operator fun invoke() {
        // Experiments are fetched only while the list is empty; once filled, the list is kept
        // across fetches.
        if (flex.eventTracker.experiments.isEmpty()) {
            flex.eventTracker.experiments = BuzzAdBenefitBase.getInstance().featureFlags.getExperiments()
        }

        val result =
            runCatching {
                // A non-numeric unitId falls back to 0.
                val unitId = flex.unitId.toLongOrNull() ?: 0L
                flex.fetchFlexAdUseCase.fetchFlexAds(unitId = unitId)
            }
        result
            .onSuccess { (ads, label) ->
                flex.adQueue = ArrayDeque(ads)
                flex.label = label
                flex.eventTracker.trackAdAllocated(
                    placementId = 5,
                    totalAdsCount = ads.size,
                    allocatedAds = ads,
                )
                flex.listener?.onSuccess()
            }.onFailure { e ->
                flex.adQueue = ArrayDeque()
                flex.listener?.onFailure(BuzzAdError(e))
            }
    }
}
