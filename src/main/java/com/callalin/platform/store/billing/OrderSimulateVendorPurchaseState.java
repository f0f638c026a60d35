/*
 * Runs the standard vendor purchase but records PaymentCompleted. Through the inherited default
 * successor, it moves the order straight to OrderCompleteState.
 */
package com.callalin.platform.store.billing;

class OrderSimulateVendorPurchaseState extends OrderState {

    private OrderVendorPurchaseState base = new OrderVendorPurchaseState();

    public OrderSimulateVendorPurchaseState() {
    }

    @Override
    public void process(Order order) {
        base.setState(getState());
        base.setNextOrderState(getNextOrderState());
        base.process(order);
    }

    @Override
    public Transaction.State getState() {
        return Transaction.State.PaymentCompleted;
    }
}
