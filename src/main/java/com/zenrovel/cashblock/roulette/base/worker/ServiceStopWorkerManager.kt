/*
 * Runs a one-off WorkManager job that stops RouletteNotificationService and is the counterpart of
 * ServiceStartWorkerManager. Callers queue it through enqueueWorker, and doWork fails only if the
 * stop call throws.
 */
package com.zenrovel.cashblock.roulette.base.worker

import android.content.Context
import android.content.Intent
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.zenrovel.cashblock.roulette.base.service.RouletteNotificationService

internal class ServiceStopWorkerManager(
    private val context: Context, workerParams: WorkerParameters
) : Worker(context, workerParams) {

    companion object {
        const val TAG = "ServiceStopWorkerManager"

        fun enqueueWorker(context: Context) {
            WorkManager.getInstance(context).enqueue(
                OneTimeWorkRequest.Builder(ServiceStopWorkerManager::class.java).addTag(TAG).build()
            )
        }
    }

    override fun doWork(): Result = try {
        // The Boolean from stopService is ignored, so the job succeeds even when the service was
        // not running.
        context.stopService(Intent(context, RouletteNotificationService::class.java))
        Result.success()
    } catch (ex: Exception) {
        Result.failure()
    }
}
