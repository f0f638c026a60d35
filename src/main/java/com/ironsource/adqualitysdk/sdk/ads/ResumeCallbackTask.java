/*
 * Task posted by ActivityResumedTask that forwards onActivityResumed for the parent's activity to
 * the parent tracker's delegate, without checking shouldTrack again.
 */
package com.ironsource.adqualitysdk.sdk.ads;

public final class ResumeCallbackTask extends Task2 {

    public final ActivityResumedTask parent;

    public ResumeCallbackTask(ActivityResumedTask parent) {
        this.parent = parent;
    }

    @Override 
    public void execute() {
        ActivityResumedTask t = this.parent;
        t.tracker.delegate.onActivityResumed(t.activity);
    }
}
