package com.zenvitec.booster.internal.feature.reward.infrastructure.service

import com.zenvitec.booster.internal.feature.reward.domain.model.MyReward
import com.zenvitec.booster.internal.feature.reward.domain.service.MyRewardsService
import com.zenvitec.booster.internal.library.network.BuzzBoosterApi
import io.reactivex.Single

/** The rewards of the user [userId]; ones without an id are left out. */
internal class MyRewardsServiceImpl(
    private val api: BuzzBoosterApi,
    private val userId: String,
) : MyRewardsService {
    override fun fetchMyRewards(): Single<List<MyReward>> =
        api.getMyRewards(userId).map { dto ->
            dto.rewards.orEmpty().mapNotNull {
                val id = it.id ?: return@mapNotNull null
                MyReward(id, it.title.orEmpty(), it.amount ?: 0, it.createdAt ?: 0)
            }
        }
}
