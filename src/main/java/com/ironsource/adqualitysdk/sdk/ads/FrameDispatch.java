package com.ironsource.adqualitysdk.sdk.ads;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.ironsource.adqualitysdk.sdk.StringFog;

/**
 * The SDK's control thread: init, config and session tasks run here in order; postAsync hands
 * slow work (network, storage) to the I/O pool so that the control thread stays free.
 */
public final class FrameDispatch {
    private static Handler handler;

    private FrameDispatch() {
    }

    public static synchronized Handler getHandler() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread(StringFog.decrypt("", ""));
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }

    public static void post(Runnable task) {
        getHandler().post(task);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        getHandler().postDelayed(task, delayMillis);
    }

    public static void postAsync(Runnable task) {
        Dispatcher2.ioExecutor.execute(task);
    }

    /** Runs the task at once when already on the control thread, else queues it. */
    public static void dispatch(Runnable task) {
        if (Looper.myLooper() == getHandler().getLooper()) {
            task.run();
        } else {
            post(task);
        }
    }

    public static void schedule(Runnable task) {
        post(task);
    }
}
