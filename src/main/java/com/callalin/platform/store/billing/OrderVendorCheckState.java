/*
 * Looks up the first payment product at the vendor and decides the billing plan from the type the
 * vendor reports. It copies the vendor's price and currency into the transaction's stamp
 * parameters. It stores the plan type on both the transaction and this state, then advances with
 * setNextState. The successor is taken from setNextOrderState if set, otherwise chosen by plan
 * type: subscription issue or product info check. The lookup is asynchronous, so every transition,
 * including failures to OrderFailState, happens inside the vendor callback.
 */
package com.callalin.platform.store.billing;

import com.callalin.core.toylog.ToyLog;
import com.callalin.platform.store.vendor.VendorHolder;

import org.json.JSONException;
import org.json.JSONObject;

class OrderVendorCheckState extends OrderState {

    /**
     * Defaults to VendorChecked. Wrapper states may set it again with the same value through
     * setState.
     */
    private Transaction.State state = Transaction.State.VendorChecked;
    private OrderState nextOrderState = null;
    /**
     * Null until the vendor callback runs. getNextOrderState must not be reached before then
     * unless nextOrderState is set.
     */
    private Transaction.Type billingPlanType = null;

    public OrderVendorCheckState() {
    }

    public void process(Order order) {
        ToyLog.dd("[Billing#" + order.getLoggerSerialNumber() + "] Attempt to check product at vendor. state:" + stateName);
        Transaction transaction = order.getTransaction();

        if (transaction.getPaymentProductList().isEmpty()) {
            transaction.setError(Error.createError(Constants.ErrorCode.BillingParameterInvalidError));
            order.setOrderState(new OrderFailState());
            return;
        }

        // Only the first product is checked, and its type is updated below.
        PaymentProduct product = transaction.getPaymentProductList().get(0);
        VendorHolder.get().checkPurchasableProduct(product.productId, (pi, e) -> {
            // A vendor error is stored as is, and the order fails.
            if (e != null) {
                transaction.setError(e);
                order.setOrderState(new OrderFailState());
                return;
            }

            // A null product with no error is treated as an unknown error, not a missing product.
            if (pi == null) {
                ToyLog.e("In OrderVendorCheckState, productDetails is null!!! internal logic error.");
                transaction.setError(Error.createError(Constants.ErrorCode.UnknownError));
                order.setOrderState(new OrderFailState());
                return;
            }

            // The parameter object is changed in place and then set back on the transaction.
            JSONObject stampParameters = transaction.getStampParameters();
            try {
                // The amount is stored as the decimal string of the micros value, for example
                // 1990000 becomes "1990000".
                stampParameters.put("price", String.valueOf(pi.getPriceAmountMicros()));
                stampParameters.put("currency", pi.getPriceCurrencyCode());
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            transaction.setStampParameters(stampParameters);

            // Vendor product types that denote an auto-renewing subscription
            String type = pi.getType();
            // Any of these three strings means an auto-renewing subscription. Every other value,
            // including null, becomes an in-app consumable.
            if ("subs".equals(type) || "auto".equals(type) || "subscription".equals(type)) {
                billingPlanType = Transaction.Type.Subscription;
                product.type = ProductType.AutoRenewable;
            } else {
                billingPlanType = Transaction.Type.Inapp;
                product.type = ProductType.Consumable;
            }
            // Stored on the transaction because the purchase and consume states switch on it
            // later.
            transaction.setBillingPlanType(billingPlanType);
            setNextState(order);
        });
    }

    @Override
    public Transaction.State getState() {
        return state;
    }

    @Override
    public OrderState getNextOrderState() {
        // An injected successor wins, which is how wrapper states bypass the plan-based choice.
        if (nextOrderState != null) {
            return nextOrderState;
        }

        switch (billingPlanType) {
            case Subscription:
                return new OrderSubscriptionIssueState();
            default:
                return new OrderProductInfoCheckState();
        }
    }

    public void setState(Transaction.State state) {
        this.state = state;
    }

    public void setNextOrderState(OrderState nextOrderState) {
        this.nextOrderState = nextOrderState;
    }
}
