/*
 * Base for each restore step: it holds the following step, and execute takes a list that may be
 * null.
 */
package com.callalin.platform.store.billing;

import java.util.LinkedList;

public abstract class RestoreProcess {
    public interface DeliveryCallback {
        void onDelivery(LinkedList<Transaction> deliveredTransactions);
    }

    /**
     * Null for completion steps, which end the chain.
     */
    RestoreProcess next;

    public RestoreProcess(RestoreProcess next) {
        this.next = next;
    }

    public abstract void execute(LinkedList<Transaction> transactions);
}
