/*
 * Gates each state change of a BillingOrder on a server breakpoint check keyed by the next state's
 * class name.
 */
package com.callalin.platform.store.billing;

class BillingProxyOrder extends BillingOrder {
    public BillingProxyOrder(Transaction transaction) {
        super(transaction);
    }

    @Override
    public void setOrderState(OrderState orderState) {
        String breakPointToken = orderState.getClass().getSimpleName();

        // 실패 상태이면 토큰에 에러코드를 덧붙인다
        if (orderState instanceof OrderFailState && transaction.getError() != null) {
            breakPointToken += "("+ transaction.getError().getCode() +")";
        }

        // An error from the check ends the order: the transaction fails with that error and
        // completes without entering the requested state.
        BreakPoint.checkContinue(breakPointToken, false, serverError -> {
            if (serverError != null) {
                transaction.setError(serverError);
                transaction.setState(Transaction.State.Failed);
                this.completeState();
            }
            else {
                super.setOrderState(orderState);
            }
        });
    }
}
