/*
 * Releases the key held by the CacheEditTask that created it, once this task executes.
 */
package com.ironsource.adqualitysdk.sdk.ads;

public final class ReleaseTask extends Task2 {
    public final CacheEditTask task;

    public ReleaseTask(CacheEditTask cacheEditTask) {
        this.task = cacheEditTask;
    }

    @Override
    public final void execute() {
        this.task.key.release();
    }
}
