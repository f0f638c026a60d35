/*
 * Task that marks the given SdkCore ready by calling setReady(true) when run.
 */
package com.ironsource.adqualitysdk.sdk.ads;

public final class InitCompleteTask extends Task2 {

    public final SdkCore session;

    public InitCompleteTask(SdkCore session) {
        this.session = session;
    }

    @Override
    public void execute() {
        this.session.setReady(true);
    }
}
