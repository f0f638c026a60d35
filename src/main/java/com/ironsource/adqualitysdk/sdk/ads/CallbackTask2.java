/*
 * Wraps an AdSession so that running the task calls its dispatch method, letting scheduled code
 * deliver a session callback later.
 */
package com.ironsource.adqualitysdk.sdk.ads;

public final class CallbackTask2 extends Task2 {
    public final AdSession callback;

    public CallbackTask2(AdSession callback) {
        this.callback = callback;
    }

    @Override
    public final void execute() {
        callback.dispatch();
    }
}
