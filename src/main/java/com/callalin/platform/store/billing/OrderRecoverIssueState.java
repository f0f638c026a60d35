/*
 * Restore variant of the issue step. It configures a private OrderIssueState with issue type
 * "restore", state Issued and OrderPurchaseState as the next step, then delegates to it, skipping
 * the vendor purchase.
 */
package com.callalin.platform.store.billing;

class OrderRecoverIssueState extends OrderState {
    private OrderIssueState base = new OrderIssueState();

    public Transaction.State getState() {
        return Transaction.State.Issued;
    }

    @Override
    public OrderState getNextOrderState() {
        return new OrderPurchaseState();
    }

    @Override
    public void process(final Order order) {
        base.setIssueType("restore");
        base.setState(getState());
        base.setNextOrderState(getNextOrderState());
        base.process(order);
    }
}
