/*
 * Adapts an Action to a Task2, running the action when the task executes.
 */
package com.ironsource.adqualitysdk.sdk.ads;

public final class RunnableTask2 extends Task2 {
    public final Action action;

    public RunnableTask2(Action action) {
        this.action = action;
    }

    @Override
    public final void execute() {
        action.run();
    }
}
