/*
 * Terminal state: it logs completion and hands control to the order's completeState without
 * calling setNextState, so nothing runs after it.
 */
package com.callalin.platform.store.billing;

import com.callalin.core.toylog.ToyLog;

class OrderCompleteState extends OrderState {

    public Transaction.State getState() {
        return Transaction.State.Initialized;
    }

    @Override
    public void process(Order order) {
        ToyLog.dd("[Billing#" + order.getLoggerSerialNumber() + "] Complete.");
        order.completeState();
    }
}
