package com.ironsource.adqualitysdk.sdk.ads;

/** Queues a session's follow-up on the SDK's control thread. */
public final class TaskScheduler {
    private TaskScheduler() {
    }

    public static void schedule(Runnable task) {
        FrameDispatch.post(task);
    }
}
