/*
 * Carries the parameters of one SDK initialization request and, when run, posts an
 * AdQualityInitTask that reads them back. Of these fields, that task reads sdkState, enabled and
 * context; debug, sdkKey and force are only stored here.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import android.content.Context;

public final class SdkInitTask implements Executable {
    public final SdkState sdkState;
    public final boolean enabled;
    public final Context context;
    public final boolean debug;
    public final String sdkKey;
    public final boolean force;

    public SdkInitTask(SdkState sdkState, boolean enabled, Context context, boolean debug, String sdkKey, boolean force) {
        this.sdkState = sdkState;
        this.enabled = enabled;
        this.context = context;
        this.debug = debug;
        this.sdkKey = sdkKey;
        this.force = force;
    }

    @Override
    public final void run() {
        FrameDispatch.post(new AdQualityInitTask(this));
    }
}
