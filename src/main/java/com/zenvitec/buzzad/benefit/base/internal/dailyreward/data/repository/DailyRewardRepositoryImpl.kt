package com.zenvitec.buzzad.benefit.base.internal.dailyreward.data.repository

import com.zenvitec.buzzad.benefit.base.internal.dailyreward.data.remote.DailyRewardApi
import com.zenvitec.buzzad.benefit.base.internal.dailyreward.data.remote.DailyRewardResponseDto
import com.zenvitec.buzzad.benefit.base.internal.dailyreward.domain.model.DailyReward
import com.zenvitec.buzzad.benefit.base.internal.dailyreward.domain.repository.DailyRewardRepository
import com.zenvitec.buzzad.benefit.core.io.DataStore
import io.reactivex.Single

/**
 * The page of one unit: the last answer kept in memory, the "do not show today" time in the
 * DataStore. An answer without page id or page detail is unusable and fails the Single.
 */
class DailyRewardRepositoryImpl(
    private val unitId: String,
    private val api: DailyRewardApi,
    private val dataStore: DataStore,
    private val authToken: () -> String,
    private val userId: () -> String,
    private val appId: String,
) : DailyRewardRepository {
    @Volatile
    private var cache: DailyReward? = null

    override fun fetchDailyReward(): Single<DailyReward> =
        api.fetchDailyReward(authToken(), unitId, userId(), appId).map { toDailyReward(it) }

    override fun getDailyReward(): Single<DailyReward> =
        cache?.let { Single.just(it) } ?: fetchDailyReward()

    override fun hasDailyRewardCache(): Boolean = cache != null

    override fun requestAttendance(rewardCallback: String): Single<DailyReward> =
        api.requestRewardAttendance(authToken(), unitId, rewardCallback).map { toDailyReward(it) }

    override fun getDoNotShowTodayCheckedTimestamp(): Long =
        dataStore.get(doNotShowKey(), Long::class.java) ?: 0L

    override fun setDoNotShowTodayCheckedTimestamp(timestamp: Long) {
        dataStore.set(doNotShowKey(), timestamp)
    }

    private fun doNotShowKey() = "daily-reward-do-not-show-today-$unitId"

    private fun toDailyReward(dto: DailyRewardResponseDto): DailyReward {
        val pageId = dto.pageId ?: throw IllegalArgumentException("daily reward page without page_id")
        val detail = dto.pageDetail ?: throw IllegalArgumentException("daily reward page without page_detail")
        return DailyReward(
            pageId = pageId,
            attendedDays = detail.attendedDays,
            maxAttendableDays = detail.maxAttendableDays,
            isAttendedToday = detail.isAttendedToday,
            rewardPointAmount = detail.rewardPointAmount,
            notices = detail.notice.orEmpty(),
            toastMessage = detail.toastMessage,
            entryPoint = DailyReward.EntryPoint(
                detail.entryDescription,
                detail.tooltipMessage,
                detail.rewardCallback,
            ),
        ).also { cache = it }
    }
}
