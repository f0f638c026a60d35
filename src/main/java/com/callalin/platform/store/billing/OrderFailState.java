/*
 * Failure state that the other states switch to after recording an error. It makes sure the
 * transaction carries an error, logs it, then advances via setNextState.
 */
package com.callalin.platform.store.billing;

import com.callalin.core.toylog.ToyLog;

class OrderFailState extends OrderState {

    public Transaction.State getState() {
        return Transaction.State.Failed;
    }

    @Override
    public void process(Order order) {
        ToyLog.dd("[Billing#" + order.getLoggerSerialNumber() + "] Failure during processing.");

        Transaction transaction = order.getTransaction();
        Error error = transaction.getError();
        if (error == null) {
            error = Error.createError(Constants.ErrorCode.BillingInvalidFailStateError);
            transaction.setError(error);
        }

        // User cancellation, which OrderQuantityCheckState reports with this code, is expected and
        // is not logged as an error.
        if (error.getCode() != Constants.ErrorCode.BillingVendorPurchaseUserCancel.getValue()) {
            ToyLog.e("Failure during processing purchase. code:" + error.getCode() + ", message:" + error.getMessage() + ", transaction:" + transaction);
        }

        setNextState(order);
    }
}
