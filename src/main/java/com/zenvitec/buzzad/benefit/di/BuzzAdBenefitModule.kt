package com.zenvitec.buzzad.benefit.di

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.network.BaseRewardServiceApi
import com.zenvitec.buzzad.benefit.core.network.PriorityContentApi
import com.zenvitec.buzzad.benefit.nativead.domain.OverlayConfig
import com.zenvitec.buzzad.benefit.nativead.domain.OverlayConfigProvider
import com.zenvitec.buzzad.benefit.presentation.navigation.BuzzAdNavigator
import retrofit2.Retrofit

/**
 * The SDK's bindings of its native ads: the navigator to the feed's unit, the overlay's config and
 * the priority content API, on the SDK's one Retrofit.
 */
object BuzzAdBenefitModule {
    /** Opens the benefit hub for the feed unit of the SDK's config (none before init). */
    fun provideFeedNavigator(): BuzzAdNavigator {
        val feedUnitId = if (BuzzAdBenefitBase.isInitialized()) {
            BuzzAdBenefitBase.getInstance().config.feedConfig?.unitId
        } else {
            null
        }
        return BuzzAdNavigator(feedUnitId)
    }

    /**
     * The overlay's config. Until the entry point SDK's provider (DefaultOverlayConfigProvider,
     * from the entry point server) is in the build, the overlay is off: OverlayConfig.Empty.
     */
    fun provideOverlayConfigProvider(): OverlayConfigProvider = object : OverlayConfigProvider {
        override suspend fun getOverlayConfig(): OverlayConfig = OverlayConfig.Empty
    }

    fun providePriorityContentHttpClient(retrofit: Retrofit): PriorityContentApi =
        retrofit.create(PriorityContentApi::class.java)

    fun provideBaseRewardHttpClient(retrofit: Retrofit): BaseRewardServiceApi =
        retrofit.create(BaseRewardServiceApi::class.java)
}
