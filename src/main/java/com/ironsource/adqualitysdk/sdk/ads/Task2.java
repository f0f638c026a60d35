package com.ironsource.adqualitysdk.sdk.ads;

import com.ironsource.adqualitysdk.sdk.StringFog;

/**
 * A unit of the SDK's work that its dispatchers run: whatever it throws is logged and kept away
 * from the app's threads.
 */
public abstract class Task2 implements Runnable {
    public static final String TAG = StringFog.decrypt("", "");

    public abstract void execute() throws Exception;

    @Override
    public final void run() {
        try {
            execute();
        } catch (Throwable error) {
            SdkUtils.logException(error, TAG, false, StringFog.decrypt("", ""));
        }
    }
}
