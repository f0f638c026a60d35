/*
 * Chooses the click strategy for an ad. Ads with a deferPostback value get a
 * DeferredClickStrategy, and all others get a NormalClickStrategy. Either one receives the same
 * context, click resolver, event dispatcher and campaign interactor.
 */
package com.zenvitec.buzzad.benefit.presentation.click

import android.content.Context
import androidx.annotation.RestrictTo
import com.zenvitec.buzzad.benefit.core.ad.CampaignEventDispatcher
import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.ResolveClickUseCase
import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.presentation.common.CampaignInteractor
import com.zenvitec.buzzad.benefit.presentation.deferredpostback.DeferredClickStrategy

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
internal class ClickStrategyFactory(
    private val context: Context,
    private val resolveClickUseCase: ResolveClickUseCase,
    private val eventDispatcher: CampaignEventDispatcher,
    private val campaignInteractor: CampaignInteractor,
) {
    fun create(ad: Ad): ClickStrategy {
        // Reading the value once into a local lets the null check smart-cast it, so the same value
        // reaches the deferred strategy's constructor.
        val deferPostback = ad.deferPostback
        return if (deferPostback != null) {
            DeferredClickStrategy(context, resolveClickUseCase, eventDispatcher, campaignInteractor, deferPostback)
        } else {
            NormalClickStrategy(context, resolveClickUseCase, eventDispatcher, campaignInteractor)
        }
    }
}
