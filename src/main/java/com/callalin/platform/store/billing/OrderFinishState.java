/*
 * Final server step of a purchase: it sends the stamp token obtained by OrderPurchaseState in an
 * NXPFinishRequest and advances on success. A missing token or any non-success response stores an
 * error on the transaction and switches the order to OrderFailState.
 */
package com.callalin.platform.store.billing;

import com.callalin.core.requestpostman.NXToyRequestPostman;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.interfaces.NXToyRequestListener;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.toylog.ToyLog;
import com.callalin.platform.store.billing.request.NXPFinishRequest;
import com.callalin.platform.store.internal.Utility;

public class OrderFinishState extends OrderState {

    public Transaction.State getState() {
        return Transaction.State.Finished;
    }

    @Override
    public void process(final Order order) {
        ToyLog.dd("[Billing#" + order.getLoggerSerialNumber() + "] Attempt to finish at stamp.");
        final Transaction transaction = order.getTransaction();
        final String stampToken = transaction.getStampToken();

        // Checked before sending, so an empty token never reaches the server; the failure uses
        // ParameterInvalidError's message as both text and detail.
        if (Utility.isNullOrEmpty(stampToken)) {
            Constants.ErrorCode errorCode = Constants.ErrorCode.ParameterInvalidError;
            transaction.setError(Error.createError(errorCode.getValue(), errorCode.getMessage(), errorCode.getMessage()));
            order.setOrderState(new OrderFailState());
            ToyLog.e("Parameter is invalid. stampToken:" + stampToken);
            return;
        }

        NXPFinishRequest requestBody = new NXPFinishRequest(stampToken);

        NXToyRequestPostman.getInstance().postRequest(requestBody, new NXToyRequestListener() {
            @Override
            public void onComplete(NXToyResult result) {
                final Transaction transaction = order.getTransaction();

                // The request library's error code is translated with
                // wrappingToyErrorToStoreErrorCode, and the server's text and detail are kept
                // alongside it.
                if (result.errorCode != NXToyErrorCode.SUCCESS.getCode()) {
                    int errorCode = Utility.wrappingToyErrorToStoreErrorCode(result.errorCode);
                    transaction.setError(Error.createError(errorCode, result.errorText, result.errorDetail));
                    order.setOrderState(new OrderFailState());
                    return;
                }

                // Success carries nothing to read here; reaching this line is enough to move on.
                setNextState(order);
            }
        });
    }
}
