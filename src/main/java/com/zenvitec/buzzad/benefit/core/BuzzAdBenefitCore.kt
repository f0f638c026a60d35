package com.zenvitec.buzzad.benefit.core

import android.content.Context
import com.zenvitec.buzzad.benefit.core.ad.CampaignEventDispatcher
import com.zenvitec.buzzad.benefit.core.ad.data.repository.RewardRepositoryImpl
import com.zenvitec.buzzad.benefit.core.ad.data.source.remote.RewardDataSourceRetrofit
import com.zenvitec.buzzad.benefit.core.ad.domain.repository.RewardRepository
import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.RequestDeferPostbackStatusUseCase_Factory
import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.RequestDeferredReturnUseCase_Factory
import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.RequestLandingInfoUseCase_Factory
import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.RequestTaskCompletionUseCase
import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.RequestTaskCompletionUseCase_Factory
import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.ResolveClickUseCase
import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.ResolveClickUseCase_Factory
import com.zenvitec.buzzad.benefit.core.auth.AuthManager
import com.zenvitec.buzzad.benefit.core.auth.SessionServiceApi
import com.zenvitec.buzzad.benefit.core.io.PreferenceStore
import com.zenvitec.buzzad.benefit.core.models.UserProfileInternal
import com.zenvitec.buzzad.benefit.core.network.BaseRewardServiceApi
import com.zenvitec.buzzad.benefit.core.unit.UnitManager
import com.zenvitec.buzzad.benefit.core.video.VideoEventDispatcher
import com.zenvitec.buzzad.benefit.core.video.data.source.remote.VideoEventServiceApi
import retrofit2.Retrofit

/**
 * The SDK's core for one app id: the user's auth and the reward calls, all on the one Retrofit
 * of the SDK's base address. Connects the reward classes the way their dagger factories do.
 */
class BuzzAdBenefitCore(
    context: Context,
    val appId: String,
    val retrofit: Retrofit,
) {
    val applicationContext: Context = context.applicationContext

    val authManager: AuthManager = AuthManager(
        appId,
        PreferenceStore(applicationContext, "buzzad.benefit.$appId"),
        retrofit.create(SessionServiceApi::class.java),
    )

    private val baseRewardServiceApi: BaseRewardServiceApi = retrofit.create(BaseRewardServiceApi::class.java)

    val rewardRepository: RewardRepository = RewardRepositoryImpl(RewardDataSourceRetrofit(baseRewardServiceApi))

    val resolveClickUseCase: ResolveClickUseCase = ResolveClickUseCase_Factory.newInstance(
        RequestLandingInfoUseCase_Factory.newInstance(rewardRepository),
        authManager,
    )

    val requestTaskCompletionUseCase: RequestTaskCompletionUseCase =
        RequestTaskCompletionUseCase_Factory.newInstance(rewardRepository)

    val campaignEventDispatcher: CampaignEventDispatcher = CampaignEventDispatcher(
        RequestDeferPostbackStatusUseCase_Factory.newInstance(rewardRepository),
        RequestDeferredReturnUseCase_Factory.newInstance(rewardRepository),
        baseRewardServiceApi,
    )

    /** The settings of each unit the SDK serves (its feeds' banners and blending). */
    val unitManager: UnitManager = UnitManager()

    val videoEventDispatcher: VideoEventDispatcher =
        VideoEventDispatcher(retrofit.create(VideoEventServiceApi::class.java))

    val userProfile: UserProfileInternal?
        get() = authManager.userProfile
}
