package com.callalin.core.concurrent;

/**
 * A task of an NXPToySerialTaskQueue: startTask begins the work, which ends by calling
 * onComplete; the result then goes to the listener and the queue starts its next task.
 */
public abstract class NXPToySerialTask<L, R> {
    private final L listener;
    NXPToySerialTaskQueue queue;
    private boolean completed;

    protected NXPToySerialTask(L listener) {
        this.listener = listener;
    }

    public abstract void startTask();

    public abstract void dispatchResult(L listener, R result);

    /** Ends the task once: later calls are ignored, and a task of a queue shut down meanwhile dispatches nothing. */
    public void onComplete(R result) {
        synchronized (this) {
            if (completed) {
                return;
            }
            completed = true;
        }
        NXPToySerialTaskQueue owner = queue;
        if (owner == null || !owner.isShutdown()) {
            dispatchResult(listener, result);
        }
        if (owner != null) {
            owner.onTaskEnded(this);
        }
    }
}
