package com.zenvitec.buzzad.benefit.base.internal.dailyreward.di

import com.zenvitec.buzzad.benefit.BuzzBenefitInternal
import com.zenvitec.buzzad.benefit.base.internal.dailyreward.data.remote.DailyRewardApi
import com.zenvitec.buzzad.benefit.base.internal.dailyreward.data.repository.DailyRewardRepositoryImpl
import com.zenvitec.buzzad.benefit.base.internal.dailyreward.domain.repository.DailyRewardRepository
import com.zenvitec.buzzad.benefit.core.io.PreferenceStore

/**
 * Builds the daily reward repository of a unit on the SDK's core: its Retrofit, its DataStore
 * file, and the session and user of the moment of each call. Throws before the SDK is
 * initialised.
 */
object DailyRewardProvider {
    fun getDailyRewardRepository(unitId: String): DailyRewardRepository {
        val core = BuzzBenefitInternal.getCore()
        return DailyRewardRepositoryImpl(
            unitId = unitId,
            api = core.retrofit.create(DailyRewardApi::class.java),
            dataStore = PreferenceStore(core.applicationContext, "buzzad.benefit.${core.appId}"),
            authToken = { core.authManager.getAuthToken().token.orEmpty() },
            userId = { core.authManager.userProfile.userId.orEmpty() },
            appId = core.appId,
        )
    }
}
