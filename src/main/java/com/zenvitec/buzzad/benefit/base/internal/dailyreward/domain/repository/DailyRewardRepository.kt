package com.zenvitec.buzzad.benefit.base.internal.dailyreward.domain.repository

import com.zenvitec.buzzad.benefit.base.internal.dailyreward.domain.model.DailyReward
import io.reactivex.Single

interface DailyRewardRepository {
    /** Always asks the server; keeps the answer as the cache. */
    fun fetchDailyReward(): Single<DailyReward>

    /** The cached page if there is one, else fetchDailyReward(). */
    fun getDailyReward(): Single<DailyReward>

    fun hasDailyRewardCache(): Boolean

    fun requestAttendance(rewardCallback: String): Single<DailyReward>

    /** 0 when never checked. */
    fun getDoNotShowTodayCheckedTimestamp(): Long

    fun setDoNotShowTodayCheckedTimestamp(timestamp: Long)
}
