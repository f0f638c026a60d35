/*
 * Adapts an IntervalTracker to NativeToHubRepository by handing the last trigger time, in
 * milliseconds, straight through to it. DefaultIntervalTracker is used unless another is passed.
 */
package com.zenvitec.buzzad.benefit.nativead.infrastructure

import com.zenvitec.buzzad.benefit.nativead.domain.NativeToHubRepository

class NativeToHubRepositoryImpl(
    private val intervalTracker: IntervalTracker = DefaultIntervalTracker
) : NativeToHubRepository {
    override fun loadLastTriggeredTimeMillis(): Long = intervalTracker.getLastTriggeredTime()
    override fun saveLastTriggeredTimeMillis(timestamp: Long) = intervalTracker.setLastTriggeredTime(timestamp)
}
