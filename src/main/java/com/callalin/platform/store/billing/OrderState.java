/*
 * Each subclass does its step in process and then calls setNextState. That stamps the subclass's
 * state on the transaction and installs the successor, which defaults to OrderCompleteState.
 */
package com.callalin.platform.store.billing;

abstract class OrderState {

    protected final String stateName = this.getClass().getSimpleName();

    public OrderState() {
    }

    public abstract void process(Order order);

    public void setNextState(Order order) {
        order.transaction.setState(getState());
        order.setOrderState(this.getNextOrderState());
    }

    public abstract Transaction.State getState();

    public OrderState getNextOrderState() {
        return new OrderCompleteState();
    }
}
