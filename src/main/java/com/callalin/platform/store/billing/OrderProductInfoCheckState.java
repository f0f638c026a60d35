/*
 * Asks the server about the first payment product and copies its remaining quantity,
 * multi-quantity flag and restriction flag onto that product. It then moves on to
 * OrderQuantityCheckState, which uses those values to decide whether a quantity dialog is shown.
 * An empty product list or a non-success response records an error and switches the order to
 * OrderFailState.
 */
package com.callalin.platform.store.billing;

import com.callalin.core.requestpostman.NXToyRequestPostman;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.interfaces.NXToyRequestListener;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.toylog.ToyLog;
import com.callalin.platform.store.billing.request.NXToyProductInfoRequest;
import com.callalin.platform.store.billing.result.NXToyProductInfoResult;
import com.callalin.platform.store.internal.Utility;

public class OrderProductInfoCheckState extends OrderState {

    public Transaction.State getState() {
        return Transaction.State.ProductInfoChecked;
    }

    @Override
    public void process(final Order order) {
        ToyLog.dd("[Billing#" + order.getLoggerSerialNumber() + "] Attempt to check product info.");

        final Transaction transaction = order.getTransaction();
        // Without a first product there is nothing to query, so this fails with
        // BillingParameterInvalidError.
        if (transaction.getPaymentProductList().isEmpty()) {
            transaction.setError(Error.createError(Constants.ErrorCode.BillingParameterInvalidError));
            order.setOrderState(new OrderFailState());
            return;
        }

        final PaymentProduct paymentProduct = transaction.getPaymentProductList().get(0);

        NXToyProductInfoRequest request = new NXToyProductInfoRequest(paymentProduct.productId);
        NXToyRequestPostman.getInstance().postRequest(request, new NXToyRequestListener() {
            @Override
            public void onComplete(NXToyResult result) {
                if (result.errorCode != NXToyErrorCode.SUCCESS.getCode()) {
                    int errorCode = Utility.wrappingToyErrorToStoreErrorCode(result.errorCode);
                    transaction.setError(Error.createError(errorCode, result.errorText, result.errorDetail));
                    order.setOrderState(new OrderFailState());
                    return;
                }

                // The cast relies on a successful request producing an NXToyProductInfoResult;
                // failed results never reach this line.
                NXToyProductInfoResult productInfoResult = (NXToyProductInfoResult) result;
                int availableQuantity = productInfoResult.remain_quantity;
                boolean multiQuantityEnabled = productInfoResult.mq;
                boolean restricted = productInfoResult.restrict;

                // These values go onto the PaymentProduct taken from the list, not the result, so
                // the quantity check can read them. For example, remain_quantity 5 with mq and
                // restrict both true later enables the Google caution dialog, if the other checks
                // pass.
                paymentProduct.availableQuantity = availableQuantity;
                paymentProduct.multiQuantityEnabled = multiQuantityEnabled;
                paymentProduct.restricted = restricted;

                setNextState(order);
            }
        });
    }

    @Override
    public OrderState getNextOrderState() {
        return new OrderQuantityCheckState();
    }
}
