package com.callalin.nxplay.service;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;

import com.callalin.nxplay.NXPModel;
import com.callalin.nxplay.PlayLockAdIdListener;
import com.callalin.nxplay.util.AdvertisingIDLoader;
import com.callalin.nxplay.util.NXPRockUtil;

import java.util.ArrayList;

/**
 * From Android 8 (Oreo) a manifest receiver no longer hears package installs, so the ad installs
 * that wait in the NotifyComplete table are reported by this periodic job: each run sends them to
 * /svc/isNotifyCompletePlayLock.nx (PlayLockAdIdListener), which marks the rewarded contracts
 * complete and refreshes the point balance. The point charge screen schedules it.
 */
public class NXPOreoPackageJobService extends JobService {

    public static final int JOB_ID = 0x4f50;

    /** Schedules the job once; a job already pending is kept. */
    public static void scheduleJob(Context context) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (scheduler == null || scheduler.getPendingJob(JOB_ID) != null) {
            return;
        }
        JobInfo job = new JobInfo.Builder(JOB_ID, new ComponentName(context, NXPOreoPackageJobService.class))
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setPeriodic(JobInfo.getMinPeriodMillis())
                .build();
        scheduler.schedule(job);
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        ArrayList notifyList = NXPRockUtil.queryNotifyCompleteList(getApplicationContext());
        if (notifyList == null || notifyList.isEmpty()) {
            return false;
        }
        NXPModel.PlayLockImpressionLoader loader = new NXPModel.PlayLockImpressionLoader(null, getApplicationContext());
        new AdvertisingIDLoader().getAdvertisingID(getApplicationContext(), new PlayLockAdIdListener(loader, notifyList));
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return true;
    }
}
