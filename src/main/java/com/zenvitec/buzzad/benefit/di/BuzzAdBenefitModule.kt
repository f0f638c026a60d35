package com.zenvitec.buzzad.benefit.di

import android.content.Context
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.BuzzBenefitInternal
import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore
import com.zenvitec.buzzad.benefit.core.auth.AuthManager
import com.zenvitec.buzzad.benefit.core.io.DataStore
import com.zenvitec.buzzad.benefit.core.io.PreferenceStore
import com.zenvitec.buzzad.benefit.core.network.BaseRewardServiceApi
import com.zenvitec.buzzad.benefit.core.network.PriorityContentApi
import com.zenvitec.buzzad.benefit.nativead.domain.OverlayConfigProvider
import com.zenvitec.buzzad.benefit.policy.IsRestrictedByFamiliesPolicyUseCase
import com.zenvitec.buzzad.benefit.presentation.navigation.BuzzAdNavigator
import com.zenvitec.buzzbenefit.BuzzBenefitConfig
import com.zenvitec.entrypoint.data.remote.api.EntryPointApi
import com.zenvitec.entrypoint.domain.DefaultOverlayConfigProvider
import retrofit2.Retrofit

/**
 * The SDK's bindings: its core (made by BuzzBenefitInternal.init) and the core's auth, the app's
 * data store, and for its native ads the navigator to the feed's unit, the overlay's config and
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
     * The overlay's config: the native overlay entry point of the entry point server (off, as
     * OverlayConfig.Empty, while BuzzEntryPoint can't load).
     */
    fun provideOverlayConfigProvider(): OverlayConfigProvider = DefaultOverlayConfigProvider()

    fun provideEntryPointApi(retrofit: Retrofit): EntryPointApi =
        retrofit.create(EntryPointApi::class.java)

    fun providePriorityContentHttpClient(retrofit: Retrofit): PriorityContentApi =
        retrofit.create(PriorityContentApi::class.java)

    fun provideBaseRewardHttpClient(retrofit: Retrofit): BaseRewardServiceApi =
        retrofit.create(BaseRewardServiceApi::class.java)

    /** Throws IllegalStateException before BuzzBenefitInternal.init. */
    fun provideCore(): BuzzAdBenefitCore = BuzzBenefitInternal.getCore()

    /** The SDK's one Retrofit, on its base address. */
    fun provideRetrofit(core: BuzzAdBenefitCore): Retrofit = core.retrofit

    fun providesAuthManager(core: BuzzAdBenefitCore): AuthManager = core.authManager

    /**
     * The base component on the SDK's core (made before it by BuzzBenefitInternal.init) and its
     * Retrofit.
     */
    fun provideBaseComponent(
        context: Context,
        appId: String,
        config: BuzzBenefitConfig,
        retrofit: Retrofit,
    ): BuzzAdBenefitBaseComponent =
        DaggerBuzzAdBenefitBaseComponent.factory().create(context, appId, config, retrofit, provideCore())

    /** The families policy of the SDK's base config, over the core's stored user profile. */
    fun providesIsRestrictedByFamiliesPolicyUseCase(core: BuzzAdBenefitCore): IsRestrictedByFamiliesPolicyUseCase =
        IsRestrictedByFamiliesPolicyUseCase(BuzzAdBenefitBase.getInstance().config) { core.userProfile }

    /** The app id's store, the file the base module's store uses too. */
    fun provideDataStore(context: Context, appId: String): DataStore = PreferenceStore(context, "buzzad.benefit.$appId")
}
