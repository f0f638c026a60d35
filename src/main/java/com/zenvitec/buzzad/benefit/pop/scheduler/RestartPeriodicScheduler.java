/*
 * Keeps a service running by having WorkManager run a worker about every 15 minutes, and each run
 * calls StartServiceUseCase. start enqueues the periodic work under the worker's canonical class
 * name, and stop cancels work by that same name, so both methods must keep using the same key.
 */
package com.zenvitec.buzzad.benefit.pop.scheduler;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import com.zenvitec.buzzad.benefit.pop.restart.StartServiceUseCase;
import com.zenvitec.lib.BuzzLog;

import java.util.concurrent.TimeUnit;

/**
 * Periodically runs {@link StartServiceUseCase} to start the service again.
 */
public class RestartPeriodicScheduler implements Scheduler {
    public static class RestartPeriodicSchedulerWorker extends Worker {
        public static final String TAG = "RestartPeriodicWorkerPop";

        public RestartPeriodicSchedulerWorker(Context context, WorkerParameters workerParams) {
            super(context, workerParams);
        }

        @Override
        public Result doWork() {
            BuzzLog.d(TAG, "doWork() called");

            new StartServiceUseCase().execute(getApplicationContext(), true);

            // Success is returned whenever execute returns without throwing, so a normal run never
            // asks WorkManager to retry.
            return Result.success();
        }
    }

    @Override
    public void start(Context context) {
        BuzzLog.d("RestartScheduler", "start() called");

        // 15 minutes is the shortest repeat interval WorkManager allows for periodic work.
        PeriodicWorkRequest.Builder builder = new PeriodicWorkRequest.Builder(RestartPeriodicSchedulerWorker.class, 15, TimeUnit.MINUTES);

        // KEEP leaves already enqueued work with this name untouched, so calling start again
        // neither resets the schedule nor adds a second copy.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(
                RestartPeriodicSchedulerWorker.class.getCanonicalName(),
                ExistingPeriodicWorkPolicy.KEEP,
                builder.build()
        );
    }

    @Override
    public void stop(Context context) {
        BuzzLog.d("RestartScheduler", "stop() called");
        WorkManager.getInstance(context).cancelUniqueWork(RestartPeriodicSchedulerWorker.class.getCanonicalName());
    }
}
