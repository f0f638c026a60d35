/*
 * Runs a one-off WorkManager job that starts RouletteNotificationService, calling
 * startForegroundService on Android O and later and startService before that. Callers queue it
 * through enqueueWorker, and doWork then reports success once the start call returns, or failure
 * if it throws.
 */
package com.zenrovel.cashblock.roulette.base.worker

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.zenrovel.cashblock.roulette.base.service.RouletteNotificationService

internal class ServiceStartWorkerManager(
    private val context: Context, workerParams: WorkerParameters
) : Worker(context, workerParams) {

    companion object {
        const val TAG = "ServiceStartWorkerManager"

        /**
         * Each call queues a new one-time request tagged with TAG, so repeated calls queue
         * repeated starts.
         */
        fun enqueueWorker(context: Context) {
            WorkManager.getInstance(context).enqueue(
                OneTimeWorkRequest.Builder(ServiceStartWorkerManager::class.java).addTag(TAG).build()
            )
        }
    }

    override fun doWork(): Result = try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(Intent(context, RouletteNotificationService::class.java))
        } else {
            context.startService(Intent(context, RouletteNotificationService::class.java))
        }
        Result.success()
    } catch (ex: Exception) {
        Result.failure()
    }
}
