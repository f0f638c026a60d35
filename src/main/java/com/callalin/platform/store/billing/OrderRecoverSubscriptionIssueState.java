/*
 * Restore variant of the subscription issue step. It sets issue type "restore", state Issued and
 * OrderSubscriptionLinkState as the next step on a private OrderSubscriptionIssueState, then lets
 * that state run the request.
 */
package com.callalin.platform.store.billing;

class OrderRecoverSubscriptionIssueState extends OrderState {

    private OrderSubscriptionIssueState base = new OrderSubscriptionIssueState();

    public Transaction.State getState() {
        return Transaction.State.Issued;
    }

    @Override
    public OrderState getNextOrderState() {
        return new OrderSubscriptionLinkState();
    }

    @Override
    public void process(final Order order) {
        base.setIssueType("restore");
        base.setState(getState());
        base.setNextOrderState(getNextOrderState());
        base.process(order);
    }
}
