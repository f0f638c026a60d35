/*
 * Callback that gets a granted flag through onResult or a RewardError through onFailure.
 */
package com.zenvitec.buzzad.benefit.core.ad

import androidx.annotation.RestrictTo

import com.zenvitec.buzzad.benefit.core.ad.reward.RewardError

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
interface DeferStatusListener {
    fun onResult(granted: Boolean)
    fun onFailure(error: RewardError)
}
