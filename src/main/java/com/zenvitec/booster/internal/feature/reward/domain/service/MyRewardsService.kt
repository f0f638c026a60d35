package com.zenvitec.booster.internal.feature.reward.domain.service

import com.zenvitec.booster.internal.feature.reward.domain.model.MyReward
import io.reactivex.Single

internal interface MyRewardsService {
    fun fetchMyRewards(): Single<List<MyReward>>
}
