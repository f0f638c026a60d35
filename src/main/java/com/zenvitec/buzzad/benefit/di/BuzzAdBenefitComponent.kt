package com.zenvitec.buzzad.benefit.di

import android.content.Context
import com.zenvitec.buzzad.benefit.feed.di.FeedComponent
import com.zenvitec.buzzad.benefit.presentation.di.NativeComponent
import com.zenvitec.buzzad.benefit.presentation.feed.domain.repository.FeedRemoteConfigRepository
import com.zenvitec.buzzad.benefit.presentation.interstitial.di.InterstitialComponent
import com.zenvitec.buzzbenefit.BuzzBenefitConfig
import com.zenvitec.entrypoint.BuzzEntryPoint

/**
 * The SDK's component: fills BuzzEntryPoint's injected use case and makes the native, feed and
 * interstitial child components. DaggerBuzzAdBenefitComponent builds it.
 */
interface BuzzAdBenefitComponent {
    val nativeComponentFactory: NativeComponent.Factory

    val feedComponentFactory: FeedComponent.Factory

    val interstitialComponentFactory: InterstitialComponent.Factory

    fun inject(buzzEntryPoint: BuzzEntryPoint)

    /** The remote config of the feed unit [unitId]. */
    fun feedRemoteConfigRepository(unitId: String): FeedRemoteConfigRepository

    /** Makes the SDK's one component (BuzzAdBenefitProvider). */
    interface BuzzAdProvider {
        fun createBuzzAdBenefitComponent(context: Context, config: BuzzBenefitConfig): BuzzAdBenefitComponent
    }
}
