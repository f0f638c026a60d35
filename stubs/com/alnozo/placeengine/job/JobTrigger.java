// Stand-in for the loplat place engine's job scheduling (com.alnozo.placeengine.job.JobTrigger),
// which no registry serves: it schedules the engine's PeriodicJobService, now or after the
// monitoring interval.
package com.alnozo.placeengine.job;

import android.content.Context;

import com.alnozo.placeengine.PlaceEngine;
import com.alnozo.placeengine.service.PeriodicJobService;

public final class JobTrigger {
    private JobTrigger() {
    }

    public static void triggerJob(Context context) {
        PeriodicJobService.scheduleJob(context, 0L);
    }

    public static void scheduleNextScan(Context context) {
        PeriodicJobService.scheduleJob(context, PlaceEngine.getMinuteOfInterval() * 60_000L);
    }
}
