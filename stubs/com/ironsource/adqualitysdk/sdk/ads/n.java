// Stands in for an internal of the ironSource AdQuality SDK (no registry serves it): the SDK's
// worker thread; ｋ runs a task on it, in order.
package com.ironsource.adqualitysdk.sdk.ads;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class n {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    private n() {
    }

    public static void ｋ(Runnable task) {
        WORKER.execute(task);
    }
}
