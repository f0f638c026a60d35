/*
 * Keeps one daily reward state per unit id and exposes it to the UI as LiveData. getInstance
 * reuses one service per unit. Each service builds its use cases over a single repository.
 * getDailyReward and requestAttendance each get a reward from the repository, record the time, and
 * post it to the LiveData on the main thread, or clear it on error. requestAttendance works only
 * after an earlier success has set the reward's callback. Cache expiry and check-in availability
 * are both decided by comparing stored timestamps against today's local calendar day.
 */
package com.zenvitec.buzzad.benefit.base.internal.dailyreward.presentation

import android.os.Handler
import android.os.Looper
import androidx.annotation.RestrictTo
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zenvitec.buzzad.benefit.base.internal.dailyreward.di.DailyRewardProvider
import com.zenvitec.buzzad.benefit.base.internal.dailyreward.domain.model.DailyReward
import com.zenvitec.buzzad.benefit.base.internal.dailyreward.domain.repository.DailyRewardRepository
import com.zenvitec.buzzad.benefit.base.internal.dailyreward.domain.usecase.FetchDailyRewardUseCase
import com.zenvitec.buzzad.benefit.base.internal.dailyreward.domain.usecase.GetDailyRewardUseCase
import com.zenvitec.buzzad.benefit.base.internal.dailyreward.domain.usecase.GetDoNotShowTodayCheckedTimestampUseCase
import com.zenvitec.buzzad.benefit.base.internal.dailyreward.domain.usecase.HasDailyRewardCacheUseCase
import com.zenvitec.buzzad.benefit.base.internal.dailyreward.domain.usecase.RequestDailyRewardAttendanceUseCase
import com.zenvitec.buzzad.benefit.base.internal.dailyreward.domain.usecase.SetDoNotShowTodayCheckedTimestampUseCase
import com.zenvitec.buzzad.benefit.core.ad.AdError
import io.reactivex.Single
import java.util.Calendar
import java.util.Date

@RestrictTo(RestrictTo.Scope.LIBRARY)
class DailyRewardService(private val unitId: String) {

    companion object {
        /**
         * Keyed by unit id, so every caller asking for the same unit shares one LiveData and one
         * lastFetchTimestamp.
         */
        private val instances = mutableMapOf<String, DailyRewardService>()

        fun getInstance(unitId: String): DailyRewardService {
            // The service is created on the first request for a unit id, and later calls return
            // that same object.
            if (!instances.containsKey(unitId)) {
                instances[unitId] = DailyRewardService(unitId)
            }
            return instances[unitId]!!
        }
    }

    private val dailyRewardLiveData = MutableLiveData<DailyReward>()
    val dailyReward: LiveData<DailyReward>
        get() = dailyRewardLiveData

    private val dailyRewardRepository: DailyRewardRepository =
        DailyRewardProvider.getDailyRewardRepository(unitId = unitId)
    private val fetchDailyRewardUseCase = FetchDailyRewardUseCase(dailyRewardRepository)
    private val getDailyRewardUseCase = GetDailyRewardUseCase(dailyRewardRepository)
    private val hasDailyRewardCacheUseCase = HasDailyRewardCacheUseCase(dailyRewardRepository)
    private val requestAttendanceUseCase = RequestDailyRewardAttendanceUseCase(dailyRewardRepository)
    private val getDoNotShowTodayCheckedTimestampUseCase =
        GetDoNotShowTodayCheckedTimestampUseCase(dailyRewardRepository)
    private val setDoNotShowTodayCheckedTimestampUseCase =
        SetDoNotShowTodayCheckedTimestampUseCase(dailyRewardRepository)

    /**
     * A value of 0L means nothing has been loaded yet; that day is never today, so isCacheExpired
     * returns true until the first success.
     */
    private var lastFetchTimestamp: Long = 0L

    fun getDailyReward(): Single<DailyReward> {
        // The value is posted rather than set, so whoever subscribes to the Single can receive the
        // reward before LiveData observers see it.
        return getDailyRewardUseCase()
            .flatMap { dailyReward ->
                lastFetchTimestamp = System.currentTimeMillis()

                // LiveData is updated on the main thread
                Handler(Looper.getMainLooper()).post {
                    dailyRewardLiveData.value = dailyReward
                }
                Single.just(dailyReward)
            }.onErrorResumeNext {
                Handler(Looper.getMainLooper()).post {
                    dailyRewardLiveData.value = null
                }
                Single.error(it)
            }
    }

    fun requestAttendance(): Single<DailyReward> {
        // The callback comes from the current LiveData value. It exists only after a successful
        // load has been delivered on the main thread, and it is null again after an error has
        // cleared the value.
        val rewardCallback = dailyRewardLiveData.value?.entryPoint?.rewardCallback
        return if (rewardCallback != null) {
            requestAttendanceUseCase(rewardCallback)
                .flatMap { dailyReward ->
                    lastFetchTimestamp = System.currentTimeMillis()

                    // LiveData is updated on the main thread
                    Handler(Looper.getMainLooper()).post {
                        dailyRewardLiveData.value = dailyReward
                    }
                    Single.just(dailyReward)
                }.onErrorResumeNext {
                    Handler(Looper.getMainLooper()).post {
                        dailyRewardLiveData.value = null
                    }
                    Single.error(it)
                }
        } else {
            // With no callback, the repository and LiveData are left untouched.
            Single.error(AdError(AdError.AdErrorType.NOT_INITIALIZED))
        }
    }

    fun doNotShowTodayChecked(checkedTimestamp: Long) {
        // isCheckInAvailable reads this stored value back.
        setDoNotShowTodayCheckedTimestampUseCase(checkedTimestamp)
    }

    fun hasDailyRewardCache(): Boolean {
        return hasDailyRewardCacheUseCase()
    }

    fun isCacheExpired(): Boolean {
        return isTimestampExpired(lastFetchTimestamp)
    }

    fun isCheckInAvailable(): Boolean {
        val doNotShowTodayCheckedTimestamp = getDoNotShowTodayCheckedTimestampUseCase()
        // Returns false while the stored timestamp falls on today's local date, and true on any
        // other day.
        return isTimestampExpired(doNotShowTodayCheckedTimestamp)
    }

    /**
     * A timestamp counts as expired if it is not earlier than now, or if it falls on a different
     * calendar day. For example, 23:59 yesterday checked at 00:01 today is expired although only
     * two minutes have passed.
     */
    private fun isTimestampExpired(pastTimestamp: Long): Boolean {
        val currentTimestamp = System.currentTimeMillis()
        return if (pastTimestamp >= currentTimestamp) {
            true
        } else {
            !pastTimestamp.toCalendar().isSameDay(currentTimestamp.toCalendar())
        }
    }

    private fun Long.toCalendar(): Calendar {
        // Calendar.getInstance uses the device's default time zone, so day boundaries follow local
        // midnight.
        return Calendar.getInstance().also {
            it.time = Date(this)
        }
    }

    private fun Calendar.isSameDay(other: Calendar): Boolean {
        // The year is compared as well because DAY_OF_YEAR repeats: 1 January of two different
        // years both give 1.
        return get(Calendar.YEAR) == other.get(Calendar.YEAR) &&
                get(Calendar.DAY_OF_YEAR) == other.get(Calendar.DAY_OF_YEAR)
    }
}
