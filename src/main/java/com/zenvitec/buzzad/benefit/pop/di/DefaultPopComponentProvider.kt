package com.zenvitec.buzzad.benefit.pop.di

import android.content.Context
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore
import com.zenvitec.buzzad.benefit.pop.PopConfig
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.feed.FeedHandler
import com.zenvitec.buzzad.benefit.presentation.feed.game.UnavailableFeedGame
import com.zenvitec.buzzad.benefit.privacy.data.repository.PrivacyPolicyRepositoryImpl
import com.zenvitec.buzzad.benefit.privacy.data.source.PrivacyPolicyLocalDataSource
import com.zenvitec.buzzad.benefit.privacy.domain.usecase.PrivacyPolicyGrantUseCase
import com.zenvitec.buzzad.benefit.privacy.domain.usecase.PrivacyPolicyUiUseCase

/**
 * The SDK's "BuzzAdBenefit-pop" provider (registered by BuzzBenefitInternal.init): one
 * DaggerPopComponent per pop unit, built from the SDK's core and base config. A unit the config
 * doesn't name gets PopConfig.defaultPopConfig of a feed of the same unit.
 */
class DefaultPopComponentProvider(private val core: BuzzAdBenefitCore) : PopComponentProvider {
    private val components = HashMap<String, PopComponent>()

    override fun getPopComponent(context: Context, unitId: String): PopComponent = synchronized(components) {
        components.getOrPut(unitId) { create(unitId) }
    }

    private fun create(unitId: String): PopComponent {
        val baseConfig = BuzzAdBenefitBase.getInstance().config
        val popConfig = baseConfig.getUnitConfig(PopConfig::class.java)?.takeIf { it.unitId == unitId }
            ?: PopConfig.defaultPopConfig(FeedConfig.Builder(unitId).build())
        val context = core.applicationContext
        // The consent store the SDK base reads too ("buzzad.benefit." + app id).
        val privacyRepository = PrivacyPolicyRepositoryImpl(
            PrivacyPolicyLocalDataSource(context.getSharedPreferences("buzzad.benefit." + core.appId, Context.MODE_PRIVATE)),
        )
        return DaggerPopComponent.factory().create(
            context,
            unitId,
            core.appId,
            core.authManager,
            popConfig,
            baseConfig,
            PrivacyPolicyGrantUseCase(privacyRepository),
            PrivacyPolicyUiUseCase(privacyRepository),
            popConfig.feedConfig,
            FeedHandler(popConfig.feedConfig),
            core.retrofit,
            UnavailableFeedGame,
        )
    }
}
