// Stands in for an internal of the ironSource AdQuality SDK (no registry serves it): the task the
// SDK's worker (n) runs for an activity event of a watched activity; the stand-in reports nothing.
package com.ironsource.adqualitysdk.sdk.ads;

import android.app.Activity;

public final class u14d2 implements Runnable {
    public final Object owner;
    public final String event;
    public final Activity activity;

    public u14d2(Object owner, String event, Activity activity) {
        this.owner = owner;
        this.event = event;
        this.activity = activity;
    }

    @Override
    public void run() {
    }
}
