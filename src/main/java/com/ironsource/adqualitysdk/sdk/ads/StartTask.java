/*
 * Task whose only work is calling start on the session it was given.
 */
package com.ironsource.adqualitysdk.sdk.ads;

/** Starts the given session. */
public final class StartTask extends Task2 {

    public final AdSession session;

    public StartTask(AdSession session) {
        this.session = session;
    }

    @Override
    public final void execute() {
        session.start();
    }
}
