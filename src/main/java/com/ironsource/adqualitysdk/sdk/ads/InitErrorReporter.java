package com.ironsource.adqualitysdk.sdk.ads;

import android.content.Context;

import com.ironsource.adqualitysdk.sdk.ISAdQualityInitError;

/** Tells the publisher's init listener, on the main thread, why the SDK could not start. */
public final class InitErrorReporter {
    public final Context context;
    public final InitListener listener;

    public InitErrorReporter(Context context, InitListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public final void report(Context context, final ISAdQualityInitError error, final String message) {
        Logger.warn(InitState.TAG, error + " " + message);
        if (this.listener != null) {
            Dispatcher2.postUi(new Runnable() {
                @Override
                public void run() {
                    InitErrorReporter.this.listener.adQualitySdkInitFailed(error, message);
                }
            });
        }
    }
}
