/*
 * Runnable that AdController posts to its handler, with classId choosing the job. 0 starts the
 * close-ad refresh timer, and every other value asks the controller to serve the head of
 * pendingCodes.
 */
package com.fsn.cauly.ads;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;

public final class DelayedTask implements Runnable {
    public final int classId;
    public final AdController owner;

    @Override
    public final void run() {
        switch (this.classId) {
            case 0:
                {
                    AdController controller = this.owner;
                    AdConfig adConfig = controller.config;
                    if (adConfig != null) {
                        Context context = adConfig.context;
                        // Runs only if the context is an Activity that has window focus. The timer
                        // waits closeCheckDelay, or 600,000 ms when that is 0 or less, and
                        // completes as taskType 11, which prefetches again.
                        if (context != null && adConfig.settings != null && ((Activity) context).hasWindowFocus()) {
                            int closeCheckDelay = controller.config.settings.closeCheckDelay;
                            int delay = closeCheckDelay <= 0 ? 600000 : closeCheckDelay;
                            DelayTimer timer = new DelayTimer(delay);
                            AdController.refreshTimer = timer;
                            timer.callback = controller;
                            timer.taskType = 11;
                            timer.execute();
                        }
                    }
                    return;
                }
            default:
                {
                    AdController controller = this.owner;
                    ArrayList codes = controller.pendingCodes;
                    if (codes.size() > 0) {
                        // The head is read, not removed; handleCloseResult removes it after the
                        // request is handled.
                        controller.requestAdForCode(((Integer) codes.get(0)).intValue(), true, false);
                    }
                    return;
                }
        }
    }

    public DelayedTask(AdController controller, int id) {
        this.classId = id;
        this.owner = controller;
    }
}
