package com.zenvitec.buzzad.benefit.pop.application

import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker
import com.zenvitec.buzzad.benefit.pop.optin.BuzzAdPopOptInManager
import com.zenvitec.buzzad.benefit.presentation.feed.FeedHandler

/**
 * After the user opted in: turns the pop on (tracked as ENABLE once), preloads the pop's feed and
 * then shows the pop, whether the preload succeeded or not.
 */
internal class PreloadAndShowPopUseCase(
    private val feedHandler: FeedHandler,
    private val showPopUseCase: ShowPopUseCase,
    private val popEventTracker: PopEventTracker,
    private val optInManager: BuzzAdPopOptInManager,
) {
    fun execute() {
        if (!optInManager.isPopEnabled()) {
            optInManager.enablePop()
            popEventTracker.trackEvent(PopEventTracker.EventType.ENABLE, PopEventTracker.EventName.POP)
        }
        feedHandler.preload(object : FeedHandler.FeedPreloadListener {
            override fun onPreloaded() {
                showPopUseCase.showPop()
            }

            override fun onError(error: AdError) {
                showPopUseCase.showPop()
            }
        })
    }
}
