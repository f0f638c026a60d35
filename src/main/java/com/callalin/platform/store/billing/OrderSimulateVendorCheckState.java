/*
 * Runs the standard vendor product check, but overrides its successor so that a VendorChecked
 * order goes straight to the simulated vendor purchase instead of a server issue step.
 */
package com.callalin.platform.store.billing;

class OrderSimulateVendorCheckState extends OrderState {

    private OrderVendorCheckState base = new OrderVendorCheckState();

    public OrderSimulateVendorCheckState() {
    }

    public void process(Order order) {
        base.setState(getState());
        base.setNextOrderState(getNextOrderState());
        base.process(order);
    }

    @Override
    public Transaction.State getState() {
        return Transaction.State.VendorChecked;
    }

    @Override
    public OrderState getNextOrderState() {
        return new OrderSimulateVendorPurchaseState();
    }
}
