package com.callalin.platform.ui.obd.worker

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.callalin.platform.ui.obd.NUIObd

/**
 * Started with a download: when the user swipes the app's task away, the download work is
 * cancelled as for a finishing app, and the service stops.
 */
class NUIObdTaskSwipeDetectorService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int = START_NOT_STICKY

    override fun onTaskRemoved(rootIntent: Intent?) {
        NUIObd.workerCancel(applicationContext, isFinishing = true)
        stopSelf()
        super.onTaskRemoved(rootIntent)
    }
}
