package com.callalin.core.concurrent;

import java.util.ArrayDeque;

/**
 * Runs its tasks one at a time in the order submitted: a task starts when the one before it
 * has completed (on the thread that completed it, or the submitter's when the queue is idle).
 */
public class NXPToySerialTaskQueue {
    private final ArrayDeque<NXPToySerialTask<?, ?>> waiting = new ArrayDeque<>();
    private NXPToySerialTask<?, ?> running;
    private boolean shutdown;

    public void submit(NXPToySerialTask<?, ?> task) {
        synchronized (this) {
            if (shutdown) {
                return;
            }
            task.queue = this;
            waiting.add(task);
            if (running != null) {
                return;
            }
        }
        startNext();
    }

    /** Drops the waiting tasks; a running task's result is no longer dispatched. */
    public synchronized void shutdownNow() {
        shutdown = true;
        waiting.clear();
    }

    synchronized boolean isShutdown() {
        return shutdown;
    }

    void onTaskEnded(NXPToySerialTask<?, ?> task) {
        synchronized (this) {
            if (running != task) {
                return;
            }
            running = null;
        }
        startNext();
    }

    private void startNext() {
        NXPToySerialTask<?, ?> next;
        synchronized (this) {
            if (running != null || shutdown || waiting.isEmpty()) {
                return;
            }
            next = waiting.poll();
            running = next;
        }
        next.startTask();
    }
}
