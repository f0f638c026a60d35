/*
 * Links a completed vendor subscription purchase to the server account. It sends the subscription
 * id, stored as the stamp id by the issue step, and the vendor purchase data. On success the
 * server's user id and subscription id replace the transaction's values, and the order records
 * Purchased and moves to OrderVendorConsumeState. A missing input or a failed request sets an
 * error and moves the order to OrderFailState.
 */
package com.callalin.platform.store.billing;

import com.callalin.core.requestpostman.NXToyRequestPostman;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.interfaces.NXToyRequestListener;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.toylog.ToyLog;
import com.callalin.platform.store.billing.request.NXToySubscriptionLinkRequest;
import com.callalin.platform.store.billing.result.NXToySubscriptionLinkResult;
import com.callalin.platform.store.internal.Utility;

public class OrderSubscriptionLinkState extends OrderState {

    @Override
    public void process(Order order) {
        Transaction transaction = order.getTransaction();
        ToyLog.dd("[Billing#" + order.getLoggerSerialNumber() + "] Attempt to server link");

        // The stamp id is written by OrderSubscriptionIssueState, and the purchase data by
        // OrderVendorPurchaseState.
        String subscriptionId = transaction.getStampId();
        String receipt = transaction.getPurchaseData();

        // Checked before any request, so no network call is made when either value is null or
        // empty.
        if (Utility.isNullOrEmpty(subscriptionId) || Utility.isNullOrEmpty(receipt)) {
            Constants.ErrorCode errorCode = Constants.ErrorCode.ParameterInvalidError;
            // The error code's message is used as both the error message and the detail.
            transaction.setError(Error.createError(errorCode.getValue(), errorCode.getMessage(), errorCode.getMessage()));
            order.setOrderState(new OrderFailState());
            ToyLog.e("Parameter is invalid. " +
                    "subscriptionId:" + subscriptionId +
                    ", purchaseData:" + receipt);
            return;
        }

        NXToySubscriptionLinkRequest request = new NXToySubscriptionLinkRequest(subscriptionId, receipt);
        NXToyRequestPostman.getInstance().postRequest(request, new NXToyRequestListener() {
            @Override
            public void onComplete(NXToyResult result) {
                // As in the issue step, the server code is mapped to a store error code.
                if (result.errorCode != NXToyErrorCode.SUCCESS.getCode()) {
                    transaction.setError(Error.createError(
                            Utility.wrappingToyErrorToStoreErrorCode(result.errorCode),
                            result.errorText, result.errorDetail));
                    order.setOrderState(new OrderFailState());
                    return;
                }
                NXToySubscriptionLinkResult linkResult = (NXToySubscriptionLinkResult) result;

                // These overwrite the local values with the ones the server returns, so the
                // consume step and later steps see the server's view.
                transaction.setUserId(linkResult.user_id);
                transaction.setStampId(linkResult.subscription_id);
                setNextState(order);
            }
        });
    }

    @Override
    public Transaction.State getState() {
        return Transaction.State.Purchased;
    }

    @Override
    public OrderState getNextOrderState() {
        return new OrderVendorConsumeState();
    }
}
