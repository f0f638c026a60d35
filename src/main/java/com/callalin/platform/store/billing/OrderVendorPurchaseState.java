/*
 * Starts the vendor purchase flow for the first payment product. It passes the activity, quantity,
 * server payload and encrypted user id to the vendor. On success it stores the vendor's quantity,
 * purchase data and consume token. A subscription purchase must also provide an original id
 * through SubscriptionPurchaseInterface, or it fails with ParameterInvalidError. The successor is
 * the injected state if one is set; otherwise it is subscription link for subscriptions or
 * OrderPurchaseState for other plans. Every failure stores the error and moves the order to
 * OrderFailState.
 */
package com.callalin.platform.store.billing;

import com.callalin.core.toylog.ToyLog;
import com.callalin.platform.store.vendor.VendorHolder;
import com.callalin.platform.store.vendor.interfaces.PurchaseInterface;
import com.callalin.platform.store.vendor.interfaces.SubscriptionPurchaseInterface;
import com.callalin.platform.store.vendor.interfaces.VendorInterface;

class OrderVendorPurchaseState extends OrderState {

    /**
     * Wrappers such as the simulate purchase state replace this with setState before process.
     */
    private Transaction.State state = Transaction.State.VendorPurchased;
    /**
     * Copied from the transaction at the start of process so that getNextOrderState can switch on
     * it.
     */
    private Transaction.Type billingPlanType = null;
    private OrderState nextOrderState = null;

    public OrderVendorPurchaseState() {
    }

    public void process(Order order) {
        ToyLog.dd("[Billing#" + order.getLoggerSerialNumber() + "] Attempt to purchase at vendor. state:" + stateName);
        final Transaction transaction = order.getTransaction();
        // Read before the product check, so it is set even if the order fails right after.
        billingPlanType = transaction.getBillingPlanType();
        if (transaction.getPaymentProductList().isEmpty()) {
            transaction.setError(Error.createError(Constants.ErrorCode.BillingParameterInvalidError));
            order.setOrderState(new OrderFailState());
            return;
        }

        final PaymentProduct product = transaction.getPaymentProductList().get(0);
        VendorInterface vi = VendorHolder.get();
        // The payload and encrypted user id come from the issue step. On an in-app path they are
        // whatever the transaction already holds.
        vi.purchaseProduct(order.getActivity(), product.productId, product.quantity, transaction.getPayload(), transaction.getEncryptedUserId(), new VendorInterface.IABPurchaseCallback() {

            @Override
            public void onFailed(Error e) {
                ToyLog.dd("[Billing#" + order.getLoggerSerialNumber() + "] Vendor purchase failure");
                transaction.setError(e);
                order.setOrderState(new OrderFailState());
            }

            @Override
            public void onSuccess(PurchaseInterface pi) {
                ToyLog.dd("[Billing#" + order.getLoggerSerialNumber() + "] Vendor purchase success");
                // The vendor-reported quantity replaces the requested one on the shared product
                // object.
                product.quantity = pi.getQuantity();
                transaction.setPurchaseData(pi.getPurchaseData());
                transaction.setConsumeToken(pi.getConsumeToken());
                switch (transaction.getBillingPlanType()) {
                    case Subscription:
                        // Without an original id the subscription cannot continue, so failure goes
                        // through this callback's own onFailed.
                        if (pi instanceof SubscriptionPurchaseInterface) {
                            transaction.setOriginalId(((SubscriptionPurchaseInterface) pi).getOriginalId());
                            setNextState(order);
                        } else {
                            onFailed(Error.createError(Constants.ErrorCode.ParameterInvalidError));
                        }
                        break;
                    case Inapp:
                        setNextState(order);
                        break;
                    // For any other plan type, no transition happens and the order stays in this
                    // state.
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public Transaction.State getState() {
        return state;
    }

    @Override
    public OrderState getNextOrderState() {
        if (nextOrderState != null) {
            return nextOrderState;
        }
        // A null plan type would throw here; process sets it from the transaction before any
        // transition.
        switch (billingPlanType) {
            case Subscription:
                return new OrderSubscriptionLinkState();
            default:
                return new OrderPurchaseState();
        }
    }

    public void setState(Transaction.State state) {
        this.state = state;
    }

    public void setNextOrderState(OrderState nextOrderState) {
        this.nextOrderState = nextOrderState;
    }
}
