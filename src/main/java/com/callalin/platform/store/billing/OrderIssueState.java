/*
 * Registers a purchase with the server before the vendor purchase runs. It sends the first payment
 * product together with the transaction's user, meta, payloads and stamp parameters, then stores
 * the returned payload, stamp id and encrypted user id on the transaction. Restore flows reuse
 * this class through wrappers that change the issue type, reported state and next state with the
 * setters before calling process. Each failure records an error and switches the order to
 * OrderFailState instead of advancing.
 */
package com.callalin.platform.store.billing;

import com.callalin.core.requestpostman.NXToyRequestPostman;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.interfaces.NXToyRequestListener;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.toylog.ToyLog;
import com.callalin.platform.store.NexonStore;
import com.callalin.platform.store.billing.request.NXToyIssueRequest;
import com.callalin.platform.store.billing.result.NXToyIssueResult;
import com.callalin.platform.store.internal.Utility;
import com.callalin.platform.store.vendor.VendorHolder;

class OrderIssueState extends OrderState {
    /**
     * Sent as the issue type; it stays "normal" unless a recover wrapper sets "restore".
     */
    private String issueType = "normal";
    private Transaction.State state = Transaction.State.Issued;
    /**
     * Null means the default next step, a new OrderVendorPurchaseState built on each call.
     */
    private OrderState nextOrderState = null;

    public OrderIssueState() {
        super();
    }

    @Override
    public Transaction.State getState() {
        return this.state;
    }

    @Override
    public OrderState getNextOrderState() {
        if (nextOrderState == null) {
            return new OrderVendorPurchaseState();
        }

        return this.nextOrderState;
    }

    @Override
    public void process(final Order order) {
        final Transaction transaction = order.getTransaction();
        // Only the first product is issued, so an empty list fails with
        // BillingParameterInvalidError before the store initialisation check runs.
        if (transaction.getPaymentProductList().isEmpty()) {
            transaction.setError(Error.createError(Constants.ErrorCode.BillingParameterInvalidError));
            order.setOrderState(new OrderFailState());
            return;
        }

        PaymentProduct paymentProduct = transaction.getPaymentProductList().get(0);

        ToyLog.dd("[Billing#" + order.getLoggerSerialNumber() + "] Attempt to issue at stamp. state:" + stateName);

        // The request needs the store's client id, so an uninitialised store fails with
        // BillingIabNotInitializedError.
        if (!NexonStore.isInitialized()) {
            transaction.setError(Error.createError(Constants.ErrorCode.BillingIabNotInitializedError));
            order.setOrderState(new OrderFailState());
            return;
        }

        NXToyIssueRequest request = new NXToyIssueRequest(
                transaction.getUserId(),
                paymentProduct.productId,
                NexonStore.getClientId(),
                transaction.getMeta(),
                transaction.getServicePayload(),
                transaction.getStampParameters(),
                this.issueType,
                transaction.getInflowPath(),
                paymentProduct.quantity
        );

        // The issue type and the other fields were read when the request was built, so setters
        // called after this point do not change this request.
        NXToyRequestPostman.getInstance().postRequest(request, new NXToyRequestListener() {
            @Override
            public void onComplete(NXToyResult result) {
                if (result.errorCode != NXToyErrorCode.SUCCESS.getCode()) {
                    int errorCode = Utility.wrappingToyErrorToStoreErrorCode(result.errorCode);
                    transaction.setError(Error.createError(errorCode, result.errorText, result.errorDetail));
                    order.setOrderState(new OrderFailState());
                    return;
                }

                NXToyIssueResult issueResult = (NXToyIssueResult) result;
                String stampId = issueResult.stamp_id;
                // The store type is only logged; it does not affect the stored values.
                String storeType = VendorHolder.get().getStoreType();
                String encUserId = issueResult.enc_user_id;

                ToyLog.dd("storeType:" + storeType);
                String developerPayload = issueResult.payload;
                // A success response without a stamp id or payload fails with
                // ServerResponseInvalidError; OrderPurchaseState needs the stamp id, while the
                // encrypted user id is stored even if it is empty.
                if (Utility.isNullOrEmpty(stampId) || Utility.isNullOrEmpty(developerPayload)) {
                    ToyLog.e("stampId or developerPayload shouldn't be null stampId:" + stampId + ", developerPayload:" + developerPayload);
                    transaction.setError(Constants.ErrorCode.ServerResponseInvalidError);
                    order.setOrderState(new OrderFailState());
                    return;
                }
                ToyLog.dd("transaction.servicePayload:" + transaction.getServicePayload() + " , issueResult.payload:" + developerPayload);
                // The server's payload goes into the transaction's payload field; the service
                // payload sent in the request is kept separately.
                transaction.setPayload(developerPayload);
                transaction.setStampId(stampId);
                transaction.setEncryptedUserId(encUserId);
                setNextState(order);
            }
        });
    }

    public void setIssueType(String issueType) {
        this.issueType = issueType;
    }

    public void setNextOrderState(OrderState orderState) {
        this.nextOrderState = orderState;
    }

    public void setState(Transaction.State state) {
        this.state = state;
    }
}
