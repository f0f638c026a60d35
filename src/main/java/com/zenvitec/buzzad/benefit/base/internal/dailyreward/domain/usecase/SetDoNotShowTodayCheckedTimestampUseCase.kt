package com.zenvitec.buzzad.benefit.base.internal.dailyreward.domain.usecase

import com.zenvitec.buzzad.benefit.base.internal.dailyreward.domain.repository.DailyRewardRepository

class SetDoNotShowTodayCheckedTimestampUseCase(
    private val repository: DailyRewardRepository,
) {
    operator fun invoke(timestamp: Long): Unit = repository.setDoNotShowTodayCheckedTimestamp(timestamp)
}
