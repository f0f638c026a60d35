/*
 * Resolves restored transactions one at a time by creating an order for each and collecting what
 * each order reports back, then hands the collected list to the next step. The next transaction is
 * taken only after the previous order's callback fires, so orders never overlap.
 */
package com.callalin.platform.store.billing;

import com.callalin.core.toylog.ToyLog;
import com.callalin.platform.store.internal.Utility;

import java.util.LinkedList;

class RestoreTransactionsResolution extends RestoreProcess {

    /**
     * Filled in the order transactions are popped; created once per instance and never cleared.
     */
    private LinkedList<Transaction> resolvedTransactions = new LinkedList<>();

    public RestoreTransactionsResolution(RestoreProcess next) {
        super(next);
    }

    @Override
    public void execute(LinkedList<Transaction> transactions) {
        if (Utility.isNullOrEmpty(transactions)) {
            next.execute(null);
        } else {
            // Both the passed list and the collected list are handed over only after every pop has
            // finished.
            resolve(transactions, () -> next.execute(resolvedTransactions));
        }
    }

    private void resolve(LinkedList<Transaction> transactions, ResolveCallback callback) {
        if (transactions == null || transactions.isEmpty()) {
            callback.onResolved();
        } else {
            // pop removes from the caller's list, so the list passed to execute is empty once
            // resolution ends.
            Transaction transaction = transactions.pop();
            OrderFactory.createOrder(transaction).process(resolvedTx -> {
                ToyLog.dd("*** Restored - " + resolvedTx);
                resolvedTransactions.add(resolvedTx);
                resolve(transactions, callback);
            });
        }
    }

    public interface ResolveCallback {
        void onResolved();
    }
}
