/*
 * Holds the one BuzzAdBenefitComponent built from the app's config and hands out native, feed and
 * interstitial subcomponents from it. createBuzzAdBenefitComponent must run first, because the
 * getters read the lateinit field and throw UninitializedPropertyAccessException before it is set.
 * Later create calls return the existing component and ignore their context and config.
 */
package com.zenvitec.buzzad.benefit.di

import android.content.Context
import androidx.annotation.RestrictTo
import com.zenvitec.buzzad.benefit.feed.di.FeedComponent
import com.zenvitec.buzzad.benefit.feed.di.FeedComponentProvider
import com.zenvitec.buzzad.benefit.presentation.di.NativeComponent
import com.zenvitec.buzzad.benefit.presentation.di.NativeComponentProvider
import com.zenvitec.buzzad.benefit.presentation.interstitial.di.InterstitialComponent
import com.zenvitec.buzzad.benefit.presentation.interstitial.di.InterstitialComponentProvider
import com.zenvitec.buzzbenefit.BuzzBenefitConfig

@RestrictTo(RestrictTo.Scope.LIBRARY)
class BuzzAdBenefitProvider :
    BuzzAdBenefitComponent.BuzzAdProvider,
    NativeComponentProvider,
    FeedComponentProvider,
    InterstitialComponentProvider {
    lateinit var buzzAdBenefitComponent: BuzzAdBenefitComponent

    override fun createBuzzAdBenefitComponent(
        context: Context,
        config: BuzzBenefitConfig,
    ): BuzzAdBenefitComponent {
        if (!this::buzzAdBenefitComponent.isInitialized) {
            buzzAdBenefitComponent =
                DaggerBuzzAdBenefitComponent
                    .factory()
                    .create(
                        context = context,
                        appId = config.appId,
                        buzzBenefitConfig = config,
                    )
        }
        return buzzAdBenefitComponent
    }

    override fun getNativeComponent(unitId: String): NativeComponent {
        return buzzAdBenefitComponent.nativeComponentFactory.create(unitId)
    }

    /**
     * The feed component is built once on first request and then cached, whereas native and
     * interstitial components are rebuilt for the given unitId on every call.
     */
    override fun getFeedComponent(): FeedComponent = feedComponentLazy.value

    private val feedComponentLazy: Lazy<FeedComponent> =
        lazy { buzzAdBenefitComponent.feedComponentFactory.create() }

    override fun getInterstitialComponent(unitId: String): InterstitialComponent {
        return buzzAdBenefitComponent.interstitialComponentFactory.create(unitId)
    }
}
