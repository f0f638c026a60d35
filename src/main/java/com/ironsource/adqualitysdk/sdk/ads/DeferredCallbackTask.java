/*
 * Hands a session callback to the controller: if the controller's ready flag is set, it schedules
 * the callback now, otherwise it queues it in the controller's pending list. The check and the
 * queueing run under the controller's lock, so code that drains the list under that lock sees the
 * callback.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import java.util.ArrayList;

public final class DeferredCallbackTask extends Task2 {
    public final AdSession callback;
    public final AdQualitySdkController session;

    public DeferredCallbackTask(AdQualitySdkController session, AdSession callback) {
        this.session = session;
        this.callback = callback;
    }

    @Override
    public final void execute() {
        AdQualitySdkController session = this.session;
        AdSession callback = this.callback;
        synchronized (session) {
            // Dispatch right away once ready, otherwise keep the callback for later.
            if (session.ready.get()) {
                TaskScheduler.schedule(new CallbackTask2(callback));
            } else {
                // The inner block locks the same monitor again; Java locks are reentrant, so this
                // does not block.
                ArrayList pending;
                synchronized (session) {
                    pending = session.pendingCallbacks;
                }
                pending.add(callback);
            }
        }
    }
}
