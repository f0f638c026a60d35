package com.ironsource.adqualitysdk.sdk.ads;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's event thread: tasks that read or report what the app shows run here one after
 * another, away from the app's main thread; postUi brings a result back to the main thread.
 */
public final class Dispatcher2 {
    public static final ExecutorService ioExecutor = Executors.newCachedThreadPool();
    private static Handler worker;
    private static Handler ui;

    private Dispatcher2() {
    }

    public static synchronized Handler getHandler() {
        if (worker == null) {
            HandlerThread thread = new HandlerThread(StringFog.decrypt("", ""));
            thread.start();
            worker = new Handler(thread.getLooper());
        }
        return worker;
    }

    private static synchronized Handler getUiHandler() {
        if (ui == null) {
            ui = new Handler(Looper.getMainLooper());
        }
        return ui;
    }

    public static void post(Runnable task) {
        getHandler().post(task);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        getHandler().postDelayed(task, delayMillis);
    }

    public static void postUi(Runnable task) {
        getUiHandler().post(task);
    }

    /** Runs the task at once when already on the event thread, else queues it. */
    public static void dispatch(Runnable task) {
        if (Looper.myLooper() == getHandler().getLooper()) {
            task.run();
        } else {
            post(task);
        }
    }

    /** Queues the task behind what the event thread already holds, even from that thread. */
    public static void dispatchLater(Runnable task) {
        post(task);
    }

    public static void execute(Runnable task) {
        post(task);
    }

    public static void submit(Runnable task) {
        post(task);
    }

    public static void schedule(Runnable task) {
        post(task);
    }

    /** Hands a listener's callback to the main thread, where the app expects it. */
    public static void notifyCallback(Runnable callback) {
        postUi(callback);
    }
}
