/*
 * Decides whether a native ad may trigger the native-to-hub flow. It gates on a remote-config
 * switch, a case-insensitive list of blocked revenue types, and a minimum interval since the last
 * trigger. The last trigger time is read and written through the repository. When tryTrigger
 * returns true it also records the new time, so a successful readiness check starts the next
 * interval.
 */
package com.zenvitec.buzzad.benefit.nativead.presentation

import com.zenvitec.buzzad.benefit.core.io.DataStore
import com.zenvitec.buzzad.benefit.nativead.infrastructure.NativeRemoteConfig
import com.zenvitec.buzzad.benefit.nativead.infrastructure.NativeToHubRepositoryImpl
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzlib.logger.BuzzLog

internal class NativeToHubViewModel {
    internal lateinit var dataStore: DataStore
    private val repository: NativeToHubRepositoryImpl by lazy { NativeToHubRepositoryImpl() }
    private val remoteConfig = NativeRemoteConfig()

    internal suspend fun getNativeToHubRoutePath(): String {
        return remoteConfig.getNativeToHubRoutePath()
    }

    internal suspend fun isNativeToHubReady(nativeAd: NativeAd): Boolean {
        if (!remoteConfig.isNativeToHubEnabled()) {
            return false
        }
        // revenue type이 특정 타입(CPI 등)에 해당하면 동작하지 않아야함
        val revenueType = nativeAd.revenueType
        // "CPI" matches "cpi" because of ignoreCase. A null revenue type passes this check.
        if (revenueType != null && disabledRevenueTypes.any { revenueType.equals(it, ignoreCase = true) }) {
            BuzzLog.d(TAG, "[NTH] Disabled NTH Ads revenue Type : $revenueType")
            return false
        }
        // Runs last, so an ad rejected by config or revenue type does not reset the stored time.
        if (!tryTrigger(System.currentTimeMillis())) {
            return false
        }
        return true
    }

    suspend fun tryTrigger(timestamp: Long): Boolean {
        val lastTriggered = repository.loadLastTriggeredTimeMillis()
        // A stored 0 counts as never triggered. The first call always succeeds and records the
        // time.
        if (lastTriggered == 0L) {
            repository.saveLastTriggeredTimeMillis(timestamp)
            return true
        }
        // 핸드폰의 시간이 과거로 설정된 경우
        if (lastTriggered > timestamp) {
            repository.saveLastTriggeredTimeMillis(timestamp)
            return true
        }

        // Example: an interval of 600 s gives 600000 ms. With last = 1000000 and now = 1300000,
        // remaining is 300000 > 0, so the call returns false. At now = 1600000, remaining is 0,
        // which triggers.
        val nativeToHubIntervalMillis = remoteConfig.getNativeToHubIntervalSec() * 1000L
        val timePassed = timestamp - lastTriggered
        val timeRemaining = nativeToHubIntervalMillis - timePassed
        if (timeRemaining > 0) {
            BuzzLog.d(
                TAG,
                "[NTH] Closed interval NOT passed\n" +
                    ">>> 다시 보이기 까지 남은 시간: ${timeRemaining / 1000L} / ${nativeToHubIntervalMillis / 1000L} 초 <<<",
            )
            return false
        }
        repository.saveLastTriggeredTimeMillis(timestamp)
        return true
    }

    companion object {
        private val TAG = NativeToHubViewModel::class.simpleName.toString()
        private val disabledRevenueTypes = listOf("cpi")
    }
}
