/*
 * Finalises a vendor purchase using the transaction's consume token. A subscription is
 * acknowledged, which requires a vendor that implements VendorSubscriptionInterface. An in-app
 * product is consumed. On success, setNextState records PaymentCompleted and installs the
 * inherited successor, OrderCompleteState. On failure, the vendor error is stored and the order
 * moves to OrderFailState.
 */
package com.callalin.platform.store.billing;

import com.callalin.core.toylog.ToyLog;
import com.callalin.platform.store.vendor.VendorHolder;
import com.callalin.platform.store.vendor.interfaces.VendorInterface;
import com.callalin.platform.store.vendor.interfaces.VendorSubscriptionInterface;

class OrderVendorConsumeState extends OrderState {

    public OrderVendorConsumeState() {
    }

    @Override
    public void process(Order order) {
        final Transaction transaction = order.getTransaction();
        ToyLog.dd("[Billing#" + order.getLoggerSerialNumber() + "] Attempt to consume at vendor.");
        // One callback serves both branches, so success and failure are handled the same way for
        // acknowledge and consume.
        VendorInterface.IABConsumeCallback callback = new VendorInterface.IABConsumeCallback() {
            @Override
            public void onFailed(Error e) {
                ToyLog.dd("[Billing#" + order.getLoggerSerialNumber() + "] Vendor consume failure, errorCode:" + e.getCode() + ", errorMessage:" + e.getMessage());
                transaction.setError(e);
                order.setOrderState(new OrderFailState());
            }

            @Override
            public void onSuccess() {
                setNextState(order);
            }
        };

        final VendorInterface vi = VendorHolder.get();
        switch (transaction.getBillingPlanType()) {
            case Subscription:
                // A vendor that does not implement VendorSubscriptionInterface fails at once with
                // ParameterInvalidError, through the same callback.
                if (vi instanceof VendorSubscriptionInterface) {
                    ((VendorSubscriptionInterface) vi).acknowledgePurchase(transaction.getConsumeToken(), callback);
                } else {
                    callback.onFailed(Error.createError(Constants.ErrorCode.ParameterInvalidError));
                }
                break;
            case Inapp:
                vi.consumeProduct(transaction.getConsumeToken(), callback);
                break;
            // For any other plan type, neither callback method is called and the order's state is
            // not changed.
            default:
                break;
        }
    }

    @Override
    public Transaction.State getState() {
        return Transaction.State.PaymentCompleted;
    }
}
