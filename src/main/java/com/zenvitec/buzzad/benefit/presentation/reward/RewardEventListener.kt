package com.zenvitec.buzzad.benefit.presentation.reward

import com.zenvitec.buzzbenefit.buzznative.BuzzRewardResult

/**
 * Receives the reward events of one ad click: the click, the reward request, and its outcome.
 */
interface RewardEventListener {
    fun onClicked()

    fun onRequested()

    fun onSuccess()

    fun onFailure(buzzRewardResult: BuzzRewardResult)
}
