package com.zenvitec.buzzad.benefit.pop.scheduler;

import android.content.Context;

/** Starts and stops a recurring job of the pop (RestartPeriodicScheduler). */
public interface Scheduler {
    void start(Context context);

    void stop(Context context);
}
