/*
 * Keeps one lazily created shared instance that holds a copy-on-write list of listeners, and
 * broadcasts transaction processing events to them. Listeners are registered and removed through
 * static methods. willProcess and didProcess then pass the state, together with the result of
 * transaction.copy(), to every registered listener in registration order.
 */
package com.callalin.platform.store.billing;

import java.util.concurrent.CopyOnWriteArrayList;

public class Processor {
    /**
     * Copy-on-write, so the loops in willProcess and didProcess iterate over a snapshot, and a
     * listener may add or remove listeners during a callback without a
     * ConcurrentModificationException.
     */
    private CopyOnWriteArrayList<ProcessingListener> processingListeners;
    private static Processor processor;

    public interface ProcessingListener {
        void willProcess(Transaction.State state, Transaction transaction);

        void didProcess(Transaction.State state, Transaction transaction);
    }

    /**
     * Synchronized so that concurrent first callers cannot create two instances; the listener list
     * is assigned inside the same block, before the instance is returned.
     */
    public static synchronized Processor getProcessor() {
        if (null == processor) {
            processor = new Processor();
            processor.processingListeners = new CopyOnWriteArrayList<>();
        }
        return processor;
    }

    /**
     * A listener already in the list, by equals, is ignored, so registering twice does not produce
     * duplicate callbacks.
     */
    public static void addTransactionListener(ProcessingListener processingListener) {
        if (getProcessor().processingListeners.contains(processingListener)) {
            return;
        }
        getProcessor().processingListeners.add(processingListener);
    }

    public static void removeTransactionListener(ProcessingListener processingListener) {
        getProcessor().processingListeners.remove(processingListener);
    }

    public static void willProcess(Transaction.State state, Transaction transaction) {
        // The copy is taken before the empty check, so the transaction must be non-null even when
        // no listener is registered; all listeners share this one copy.
        final Transaction txn = transaction.copy();
        if (null == getProcessor().processingListeners || getProcessor().processingListeners.isEmpty()) {
            return;
        }

        for (ProcessingListener observer : getProcessor().processingListeners) {
            observer.willProcess(state, txn);
        }
    }

    public static void didProcess(Transaction.State state, Transaction transaction) {
        final Transaction txn = transaction.copy();
        if (null == getProcessor().processingListeners || getProcessor().processingListeners.isEmpty()) {
            return;
        }

        for (ProcessingListener observer : getProcessor().processingListeners) {
            observer.didProcess(state, txn);
        }
    }
}
