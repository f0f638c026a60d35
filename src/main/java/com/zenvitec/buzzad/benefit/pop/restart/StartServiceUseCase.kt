package com.zenvitec.buzzad.benefit.pop.restart

import android.content.Context
import androidx.core.content.ContextCompat
import com.zenvitec.buzzad.benefit.pop.BuzzAdPop
import com.zenvitec.buzzad.benefit.pop.PopControlService
import com.zenvitec.buzzad.benefit.pop.eventbus.PopControlServiceOnStartCommandEvent
import com.zenvitec.lib.BuzzLog
import com.zenvitec.lib.rxbus.RxBus

/**
 * Starts the pop's control service (PopConfig.popControlServiceClass) in the foreground when the
 * pop is enabled and may draw over other apps. A restart (the SDK's start, the periodic restart)
 * stays quiet otherwise; an activation hears the refusal as a not-started event.
 */
class StartServiceUseCase {
    fun execute(context: Context, isRestart: Boolean) {
        val buzzAdPop = BuzzAdPop.getInstance()
        if (!buzzAdPop.optInManager.isPopEnabledAndHasPermission(context)) {
            BuzzLog.d(TAG, "pop is disabled or has no overlay permission; service not started")
            if (!isRestart) {
                RxBus.publish(PopControlServiceOnStartCommandEvent(false))
            }
            return
        }
        val intent = buzzAdPop.createServiceIntent(context, buzzAdPop.config)
            .setAction(PopControlService.ACTION_START)
            .putExtra(PopControlService.EXTRA_IS_RESTART, isRestart)
        try {
            ContextCompat.startForegroundService(context, intent)
        } catch (e: IllegalStateException) {
            BuzzLog.e(TAG, "cannot start the pop service", e)
            if (!isRestart) {
                RxBus.publish(PopControlServiceOnStartCommandEvent(false))
            }
        }
    }

    private companion object {
        const val TAG = "StartServiceUseCase"
    }
}
