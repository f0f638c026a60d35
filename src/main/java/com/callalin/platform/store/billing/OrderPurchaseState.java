/*
 * Verifies the vendor purchase with the server. It sends the stamp id from the issue step with the
 * vendor's purchase data and, on success, stores the returned stamp id and stamp token before
 * moving on to OrderVendorConsumeState. A failed response records the mapped error and ends in
 * OrderFailState. For four server codes it first asks the vendor to consume the purchase and
 * switches to OrderFailState only once the vendor answers.
 */
package com.callalin.platform.store.billing;

import com.callalin.core.requestpostman.NXToyRequestPostman;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.interfaces.NXToyRequestListener;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.toylog.ToyLog;
import com.callalin.platform.store.billing.request.NXToyPurchaseRequest;
import com.callalin.platform.store.billing.result.NXToyPurchaseResult;
import com.callalin.platform.store.internal.Utility;
import com.callalin.platform.store.vendor.VendorHolder;
import com.callalin.platform.store.vendor.interfaces.VendorInterface;

import org.json.JSONException;
import org.json.JSONObject;

class OrderPurchaseState extends OrderState {
    public OrderPurchaseState() {
        super();
    }

    public Transaction.State getState() {
        return Transaction.State.Purchased;
    }

    @Override
    public OrderState getNextOrderState() {
        return new OrderVendorConsumeState();
    }

    @Override
    public void process(final Order order) {
        final Transaction transaction = order.getTransaction();

        ToyLog.dd("[Billing#" + order.getLoggerSerialNumber() + "] Attempt to purchase at stamp.");

        String stampId = transaction.getStampId();
        final String purchaseData = transaction.getPurchaseData();
        // Both values must have been set by earlier states; if either is empty, the request is
        // never sent and the order fails with ParameterInvalidError.
        if (Utility.isNullOrEmpty(stampId) || Utility.isNullOrEmpty(purchaseData)) {
            Constants.ErrorCode errorCode = Constants.ErrorCode.ParameterInvalidError;
            transaction.setError(Error.createError(errorCode.getValue(), errorCode.getMessage(), errorCode.getMessage()));
            order.setOrderState(new OrderFailState());
            ToyLog.e("Parameter is invalid. stampId:" + stampId + ", purchaseData:" + purchaseData);
            return;
        }

        NXToyPurchaseRequest requestBody = new NXToyPurchaseRequest(stampId, purchaseData);

        NXToyRequestPostman.getInstance().postRequest(requestBody, new NXToyRequestListener() {
            @Override
            public void onComplete(NXToyResult result) {
                int errorCode = result.errorCode;
                if (errorCode != NXToyErrorCode.SUCCESS.getCode()) {

                    //apply reason code from http status code
                    transaction.setError(Error.createError(Utility.wrappingToyErrorToStoreErrorCode(result.errorCode), result.errorText, result.errorDetail));

                    // These codes are compared against the raw error from the response, not
                    // against the mapped store code stored just above.
                    if (errorCode == Constants.ErrorCode.AlreadyConsumedReceipt.getValue() ||
                            errorCode == Constants.ErrorCode.PurchaseCanceled.getValue() ||
                            errorCode == Constants.ErrorCode.InvalidTransactionFlow.getValue() ||
                            errorCode == Constants.ErrorCode.ExceedLimitPurchase.getValue()) {

                        //force consume logic
                        String productId = null;
                        // The product id is decoded from the base64 JSON purchase data only for
                        // the log line; a JSON error leaves it null and the consume still runs.
                        String validPayload = order.getTransaction().getPurchaseData();
                        try {
                            JSONObject data = new JSONObject(Utility.base64DecodeStr(validPayload));
                            productId = data.optString("product_id");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Consumption uses the transaction's consume token. Both outcomes end in
                        // OrderFailState, so the order still fails with the server error already
                        // stored; the state changes only when the vendor calls back.
                        VendorHolder.get().consumeProduct(transaction.getConsumeToken(), new VendorInterface.IABConsumeCallback() {
                            @Override
                            public void onFailed(Error error) {
                                ToyLog.dd("[Billing#" + order.getLoggerSerialNumber() + "] Failed to consume at store");
                                order.setOrderState(new OrderFailState());
                            }

                            @Override
                            public void onSuccess() {
                                ToyLog.dd("[Billing#" + order.getLoggerSerialNumber() + "] Success to consume at store");
                                order.setOrderState(new OrderFailState());
                            }
                        });

                        ToyLog.i("receipt is invalid. force consume completed. productId:" + productId);
                    } else {
                        // Any other server error fails at once without touching the vendor
                        // purchase.
                        order.setOrderState(new OrderFailState());
                    }
                    return;
                }

                NXToyPurchaseResult purchaseResult = (NXToyPurchaseResult) result;
                String stampId = purchaseResult.stamp_id;
                String stampToken = purchaseResult.stamp_token;

                // OrderFinishState later sends the stamp token, so a success response missing it
                // or the stamp id fails with ServerResponseInvalidError.
                if (Utility.isNullOrEmpty(stampId) || Utility.isNullOrEmpty(stampToken)) {
                    ToyLog.e("stampId shouldn't be null  stampId:" + stampId + ", stampToken:" + stampToken);
                    transaction.setError(Constants.ErrorCode.ServerResponseInvalidError);
                    order.setOrderState(new OrderFailState());
                    return;
                }

                // The stamp id from the response overwrites the one used in the request.
                transaction.setStampId(stampId);
                transaction.setStampToken(stampToken);
                setNextState(order);
            }
        });
    }
}
