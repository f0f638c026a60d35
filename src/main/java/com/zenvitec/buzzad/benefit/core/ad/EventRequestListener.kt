package com.zenvitec.buzzad.benefit.core.ad

import com.zenvitec.buzzad.benefit.core.ad.reward.RewardError

interface EventRequestListener {
    fun onSuccess()
    fun onFailure(rewardError: RewardError)
}
