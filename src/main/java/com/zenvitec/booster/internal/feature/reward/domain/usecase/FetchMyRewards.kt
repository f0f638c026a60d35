package com.zenvitec.booster.internal.feature.reward.domain.usecase

import com.zenvitec.booster.internal.feature.reward.domain.model.MyReward
import com.zenvitec.booster.internal.feature.reward.domain.service.MyRewardsService
import io.reactivex.Single

internal class FetchMyRewards(private val service: MyRewardsService) {
    operator fun invoke(): Single<List<MyReward>> = service.fetchMyRewards()
}
