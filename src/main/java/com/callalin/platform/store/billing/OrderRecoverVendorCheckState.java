/*
 * Runs the standard vendor check in a recovery flow, forcing VendorChecked and sending the order
 * on to a recovery issue state.
 */
package com.callalin.platform.store.billing;

class OrderRecoverVendorCheckState extends OrderState {

    private OrderVendorCheckState base = new OrderVendorCheckState();
    private Transaction.Type billingPlanType = null;

    public OrderRecoverVendorCheckState() {
    }

    @Override
    public void process(Order order) {
        Transaction transaction = order.getTransaction();
        // Must run before getNextOrderState below, since switching on a null plan type throws
        // NullPointerException. The successor therefore follows the transaction's plan type from
        // before the check runs.
        billingPlanType = transaction.getBillingPlanType();
        base.setState(getState());
        base.setNextOrderState(getNextOrderState());
        base.process(order);
    }

    @Override
    public Transaction.State getState() {
        return Transaction.State.VendorChecked;
    }

    public OrderState getNextOrderState() {
        switch (billingPlanType) {
            case Subscription:
                return new OrderRecoverSubscriptionIssueState();
            default:
                return new OrderRecoverIssueState();
        }
    }
}
