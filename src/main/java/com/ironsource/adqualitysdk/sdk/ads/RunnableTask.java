/*
 * Task2 adapter whose execute runs the wrapped ReportEventTask directly, on whatever thread calls
 * execute.
 */
package com.ironsource.adqualitysdk.sdk.ads;

public final class RunnableTask extends Task2 {
    public final ReportEventTask runnable;

    public RunnableTask(ReportEventTask runnable) {
        this.runnable = runnable;
    }

    @Override // com.ironsource.adqualitysdk.sdk.ads.Task2
    public final void execute() {
        this.runnable.run();
    }
}
