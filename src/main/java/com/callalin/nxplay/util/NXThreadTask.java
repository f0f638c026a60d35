package com.callalin.nxplay.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A background job with its result on the main thread (the AsyncTask shape): onPreExecute runs on
 * the caller's thread, doInBackground on one worker, one job after another as AsyncTask.execute runs
 * them (the chat adapter's merges change one list), onProgressUpdate and onPostExecute (or
 * onCancelled) on the main thread.
 */
public abstract class NXThreadTask<Params, Progress, Result> {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(job -> {
        Thread worker = new Thread(job, "NXThreadTask");
        worker.setDaemon(true);
        return worker;
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private volatile boolean mCancelled = false;

    protected void onPreExecute() {
    }

    protected abstract Result doInBackground(Params... params);

    protected void onProgressUpdate(Progress... values) {
    }

    protected void onPostExecute(Result result) {
    }

    protected void onCancelled() {
    }

    @SafeVarargs
    public final NXThreadTask<Params, Progress, Result> execute(final Params... params) {
        onPreExecute();
        EXECUTOR.execute(() -> {
            final Result result = doInBackground(params);
            MAIN.post(() -> {
                if (mCancelled) {
                    onCancelled();
                } else {
                    onPostExecute(result);
                }
            });
        });
        return this;
    }

    @SafeVarargs
    protected final void publishProgress(final Progress... values) {
        if (!mCancelled) {
            MAIN.post(() -> onProgressUpdate(values));
        }
    }

    public final boolean cancel() {
        mCancelled = true;
        return true;
    }

    public final boolean isCancelled() {
        return mCancelled;
    }
}
