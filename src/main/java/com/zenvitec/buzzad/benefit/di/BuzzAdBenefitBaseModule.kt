/*
 * Wires the benefit SDK's shared dependencies into Dagger. The object's @Provides methods build
 * concrete instances from the Retrofit client, the Context and the @AppId string. The nested
 * NetworkModule binds each data-source and repository interface to an implementation class.
 * Bindings marked @BuzzAdBenefitScope are cached once per scoped component, and unscoped ones are
 * rebuilt on every injection. provideDataStore and provideSharedPreferences both take their
 * storage name from generateDataStoreKey, so they stay keyed to the same app id.
 */
package com.zenvitec.buzzad.benefit.di

import android.content.Context
import android.content.SharedPreferences
import com.zenvitec.buzzad.benefit.config.BuzzAdBenefitRemoteConfig
import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore
import com.zenvitec.buzzad.benefit.core.ad.data.repository.AdRepositoryImpl
import com.zenvitec.buzzad.benefit.core.ad.data.repository.EventUrlRepositoryImpl
import com.zenvitec.buzzad.benefit.core.ad.data.repository.RewardRepositoryImpl
import com.zenvitec.buzzad.benefit.core.ad.data.service.CreativeSupplementServiceImpl
import com.zenvitec.buzzad.benefit.core.ad.data.source.AdDataSource
import com.zenvitec.buzzad.benefit.core.ad.data.source.EventUrlDataSource
import com.zenvitec.buzzad.benefit.core.ad.data.source.RewardDataSource
import com.zenvitec.buzzad.benefit.core.ad.data.source.remote.AdRemoteDataSourceRetrofit
import com.zenvitec.buzzad.benefit.core.ad.data.source.remote.EventUrlDataSourceRetrofit
import com.zenvitec.buzzad.benefit.core.ad.data.source.remote.RewardDataSourceRetrofit
import com.zenvitec.buzzad.benefit.core.ad.domain.repository.AdRepository
import com.zenvitec.buzzad.benefit.core.ad.domain.repository.EventUrlRepository
import com.zenvitec.buzzad.benefit.core.ad.domain.repository.RewardRepository
import com.zenvitec.buzzad.benefit.core.ad.domain.service.CreativeSupplementService
import com.zenvitec.buzzad.benefit.core.auth.LoadAdIdUseCase
import com.zenvitec.buzzad.benefit.core.haptic.domain.usecase.PerformHapticFeedbackUseCase
import com.zenvitec.buzzad.benefit.core.io.DataStore
import com.zenvitec.buzzad.benefit.core.io.PreferenceStore
import com.zenvitec.buzzad.benefit.core.network.CampaignEventServiceApi
import com.zenvitec.buzzad.benefit.core.video.BuzzCoviAgent
import com.zenvitec.buzzad.benefit.core.video.data.repository.VideoPlayTimeRepositoryImpl
import com.zenvitec.buzzad.benefit.core.video.data.repository.VideoPostbackRepositoryImpl
import com.zenvitec.buzzad.benefit.core.video.data.repository.VideoRepositoryImpl
import com.zenvitec.buzzad.benefit.core.video.data.source.VideoDataSource
import com.zenvitec.buzzad.benefit.core.video.data.source.VideoPlayTimeDataSource
import com.zenvitec.buzzad.benefit.core.video.data.source.VideoPostbackDataSource
import com.zenvitec.buzzad.benefit.core.video.data.source.remote.VideoDataSourceRetrofit
import com.zenvitec.buzzad.benefit.core.video.data.source.remote.VideoEventServiceApi
import com.zenvitec.buzzad.benefit.core.video.data.source.remote.VideoPlayTimeDataSourceRetrofit
import com.zenvitec.buzzad.benefit.core.video.data.source.remote.VideoPostbackDataSourceRetrofit
import com.zenvitec.buzzad.benefit.core.video.domain.repository.VideoPlayTimeRepository
import com.zenvitec.buzzad.benefit.core.video.domain.repository.VideoPostbackRepository
import com.zenvitec.buzzad.benefit.core.video.domain.repository.VideoRepository
import com.zenvitec.buzzad.benefit.policy.IsRestrictedByFamiliesPolicyUseCase
import com.zenvitec.buzzad.benefit.privacy.data.repository.PrivacyPolicyRepositoryImpl
import com.zenvitec.buzzad.benefit.privacy.data.source.PrivacyPolicyDataSource
import com.zenvitec.buzzad.benefit.privacy.data.source.PrivacyPolicyLocalDataSource
import com.zenvitec.buzzad.benefit.privacy.domain.repository.PrivacyPolicyRepository
import com.zenvitec.buzzad.benefit.remoteconfig.BuzzAdBenefitRemoteConfigImpl
import com.zenvitec.buzzbenefit.flexad.data.repository.FlexAdRepositoryImpl
import com.zenvitec.buzzbenefit.flexad.data.source.FlexAdNetworkDataSource
import com.zenvitec.buzzbenefit.flexad.data.source.remote.FlexAdNetworkDataSourceRetrofit
import com.zenvitec.buzzbenefit.flexad.domain.repository.FlexAdRepository
import com.zenvitec.buzzlib.dagger.base.qualifier.AppId
import com.zenvitec.buzzlib.permission.BuzzPermission
import com.zenvitec.buzzsdkmediator.buzzbanner.BuzzBannerFactory
import com.zenvitec.buzzsdkmediator.buzzbanner.BuzzBannerWrapper
import com.zenvitec.featureflag.FeatureFlags
import com.zenvitec.lib.header.HeaderBuilder
import com.google.gson.Gson
import dagger.Binds
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

/**
 * Declared as a Kotlin object, so the component can call these providers without being handed a
 * module instance.
 */
@Module
object BuzzAdBenefitBaseModule {
    /**
     * Scoped, so every consumer in the component shares one FeatureFlags built on the injected
     * Retrofit.
     */
    @BuzzAdBenefitScope
    @Provides
    fun provideFeatureFlags(retrofit: Retrofit): FeatureFlags {
        return FeatureFlags(retrofit)
    }

    /**
     * A single default-configured Gson is shared across the scope, so custom adapters or settings
     * would have to be added here for all users at once.
     */
    @BuzzAdBenefitScope
    @Provides
    fun provideGson(): Gson {
        return Gson()
    }

    /**
     * Scoped, so the same agent instance is injected everywhere within the component.
     */
    @BuzzAdBenefitScope
    @Provides
    fun providesBuzzCoviAgent(): BuzzCoviAgent {
        return BuzzCoviAgent()
    }

    /**
     * The wrapper comes from BuzzBannerFactory rather than a constructor, and because it is
     * scoped, create() runs once per component.
     */
    @Provides
    @BuzzAdBenefitScope
    fun providesBuzzBanner(): BuzzBannerWrapper {
        return BuzzBannerFactory.create()
    }

    /**
     * Returns the object declaration itself rather than building one, so every injection sees the
     * same instance even without a scope annotation.
     */
    @Provides
    fun provideLoadAdIdUseCase(): LoadAdIdUseCase {
        return LoadAdIdUseCase
    }

    /**
     * Unscoped, so each injection builds a new PreferenceStore named from
     * generateDataStoreKey(appId).
     */
    @Provides
    fun provideDataStore(
        context: Context,
        @AppId appId: String,
    ): DataStore {
        return PreferenceStore(context, generateDataStoreKey(appId))
    }

    /**
     * MODE_PRIVATE limits the file to this app. Changing generateDataStoreKey renames this
     * preferences file, and values stored under the old name are no longer read.
     */
    @Provides
    fun provideSharedPreferences(
        context: Context,
        @AppId appId: String,
    ): SharedPreferences {
        return context.getSharedPreferences(generateDataStoreKey(appId), Context.MODE_PRIVATE)
    }

    /**
     * The SDK name, version string and numeric version code are literals passed alongside the app
     * id, so changing the reported version means editing them in this call.
     */
    @Provides
    fun provideHeaderBuilder(
        @AppId appId: String,
    ): HeaderBuilder {
        return HeaderBuilder(
            appId,
            "BuzzAdBenefit",
            "6.9.0",
            60900,
        )
    }

    /**
     * Retrofit generates an implementation of the service interface. This binding is unscoped, so
     * each injection gets a fresh proxy that shares the injected Retrofit's configuration.
     */
    @Provides
    fun provideCampaignEventHttpClient(retrofit: Retrofit): CampaignEventServiceApi {
        return retrofit.create(CampaignEventServiceApi::class.java)
    }

    /**
     * Same pattern as the campaign-event client, applied to the video event service interface.
     */
    @Provides
    fun provideVideoEventHttpClient(retrofit: Retrofit): VideoEventServiceApi {
        return retrofit.create(VideoEventServiceApi::class.java)
    }

    /**
     * Reuses the use case held by the core's authManager instead of constructing one, so injected
     * users and authManager share a single instance.
     */
    @Provides
    fun provideIsRestrictedByFamiliesPolicyUseCase(core: BuzzAdBenefitCore): IsRestrictedByFamiliesPolicyUseCase {
        return core.authManager.isRestrictedByFamiliesPolicyUseCase
    }

    /**
     * Unscoped, so each injection builds a new use case around the given Context.
     */
    @Provides
    fun providePerformHapticFeedbackUseCase(context: Context): PerformHapticFeedbackUseCase {
        return PerformHapticFeedbackUseCase(context)
    }

    @Provides
    fun provideBuzzPermission(): BuzzPermission {
        return BuzzPermission()
    }

    /**
     * Prefixes the app id to form the storage name. For example, appId "abc" yields
     * "buzzad.benefit.abc".
     */
    fun generateDataStoreKey(@AppId appId: String): String = "buzzad.benefit.$appId"

    @Module
    abstract class NetworkModule {
        @BuzzAdBenefitScope
        @Binds
        abstract fun bindAdDataSource(adRemoteDataSourceRetrofit: AdRemoteDataSourceRetrofit): AdDataSource

        @Binds
        abstract fun bindFlexAdNetworkDataSource(flexAdNetworkDataSourceRetrofit: FlexAdNetworkDataSourceRetrofit): FlexAdNetworkDataSource

        @Binds
        abstract fun bindAdRepository(adRepositoryImpl: AdRepositoryImpl): AdRepository

        @Binds
        abstract fun bindFlexAdRepository(flexAdRepositoryImpl: FlexAdRepositoryImpl): FlexAdRepository

        @Binds
        abstract fun bindEventUrlDataSource(eventUrlDataSourceRetrofit: EventUrlDataSourceRetrofit): EventUrlDataSource

        @Binds
        abstract fun bindEventUrlRepository(eventUrlRepositoryImpl: EventUrlRepositoryImpl): EventUrlRepository

        @Binds
        abstract fun bindCreativeSupplementService(creativeSupplementServiceImpl: CreativeSupplementServiceImpl): CreativeSupplementService

        @Binds
        abstract fun bindRewardDataSource(rewardDataSourceRetrofit: RewardDataSourceRetrofit): RewardDataSource

        @Binds
        abstract fun bindRewardRepository(rewardRepositoryImpl: RewardRepositoryImpl): RewardRepository

        @Binds
        abstract fun bindVideoDataSource(videoDataSourceRetrofit: VideoDataSourceRetrofit): VideoDataSource

        @Binds
        abstract fun bindVideoRepository(videoRepositoryImpl: VideoRepositoryImpl): VideoRepository

        /**
         * The privacy policy source is bound to PrivacyPolicyLocalDataSource rather than to a
         * Retrofit class like the sources around it.
         */
        @Binds
        abstract fun bindPrivacyPolicyDataSource(privacyPolicyLocalDataSource: PrivacyPolicyLocalDataSource): PrivacyPolicyDataSource

        @Binds
        abstract fun bindPrivacyPolicyRepository(privacyPolicyRepositoryImpl: PrivacyPolicyRepositoryImpl): PrivacyPolicyRepository

        @Binds
        abstract fun bindVideoPlayTimeRepository(videoPlayTimeRepositoryImpl: VideoPlayTimeRepositoryImpl): VideoPlayTimeRepository

        @Binds
        abstract fun bindVideoPostbackRepository(videoPostbackRepositoryImpl: VideoPostbackRepositoryImpl): VideoPostbackRepository

        @Binds
        abstract fun bindVideoPlayTimeDataSource(videoPlayTimeDataSourceRetrofit: VideoPlayTimeDataSourceRetrofit): VideoPlayTimeDataSource

        @Binds
        abstract fun bindVideoPostbackDataSource(videoPostbackDataSourceRetrofit: VideoPostbackDataSourceRetrofit): VideoPostbackDataSource

        /**
         * Lets consumers depend on the BuzzAdBenefitRemoteConfig interface while Dagger supplies
         * BuzzAdBenefitRemoteConfigImpl.
         */
        @Binds
        abstract fun bindBuzzAdBenefitRemoteConfig(buzzAdBenefitRemoteConfigImpl: BuzzAdBenefitRemoteConfigImpl): BuzzAdBenefitRemoteConfig
    }
}
