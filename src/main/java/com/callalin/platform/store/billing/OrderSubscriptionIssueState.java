/*
 * Asks the billing server to issue a subscription order for the first payment product, then stores
 * the returned payload, subscription id and encrypted user id on the transaction. The order moves
 * on only from the asynchronous request callback. It becomes OrderFailState on an empty product
 * list, an uninitialised store, a server error or a response missing required fields. Otherwise
 * setNextState records the configured state and installs the successor, which is
 * OrderVendorPurchaseState by default. Wrapper states can change the issue type, the recorded
 * state and the successor through the setters before calling process.
 */
package com.callalin.platform.store.billing;

import com.callalin.core.requestpostman.NXToyRequestPostman;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.toylog.ToyLog;
import com.callalin.platform.store.NexonStore;
import com.callalin.platform.store.billing.request.NXToySubscriptionIssueRequest;
import com.callalin.platform.store.billing.result.NXToySubscriptionIssueResult;
import com.callalin.platform.store.internal.Utility;

public class OrderSubscriptionIssueState extends OrderState {

    /**
     * Sent unchanged as the request's issue type, and replaced only through setIssueType.
     */
    private String issueType = "normal";
    private Transaction.State state = Transaction.State.Issued;
    /**
     * Null means getNextOrderState falls back to a new OrderVendorPurchaseState.
     */
    private OrderState nextOrderState = null;

    public OrderSubscriptionIssueState() {
    }

    @Override
    public void process(Order order) {
        Transaction transaction = order.getTransaction();

        if (transaction.getPaymentProductList().isEmpty()) {
            transaction.setError(Error.createError(Constants.ErrorCode.BillingParameterInvalidError));
            order.setOrderState(new OrderFailState());
            return;
        }

        // Only the first product is issued; any further products in the list are ignored here.
        PaymentProduct product = transaction.getPaymentProductList().get(0);
        ToyLog.dd("[Billing#" + order.getLoggerSerialNumber() + "] Attempt to subscription issue request");

        // Checked before the request is built, because the request needs NexonStore.getClientId.
        if (!NexonStore.isInitialized()) {
            transaction.setError(Error.createError(Constants.ErrorCode.BillingIabNotInitializedError));
            order.setOrderState(new OrderFailState());
            return;
        }

        NXToySubscriptionIssueRequest request = new NXToySubscriptionIssueRequest(
                transaction.getUserId(), product.productId, NexonStore.getClientId(),
                transaction.getMeta(), transaction.getServicePayload(), transaction.getStampParameters(),
                issueType);
        // process returns right after posting, so every later state change, success or failure,
        // happens inside this callback.
        NXToyRequestPostman.getInstance().postRequest(request, result -> {
            // Any non-success code is mapped to a store error code. The server's text and detail
            // are kept on the error.
            if (result.errorCode != NXToyErrorCode.SUCCESS.getCode()) {
                transaction.setError(Error.createError(
                        Utility.wrappingToyErrorToStoreErrorCode(result.errorCode),
                        result.errorText, result.errorDetail));
                order.setOrderState(new OrderFailState());
                return;
            }
            NXToySubscriptionIssueResult issueResult = (NXToySubscriptionIssueResult) result;

            String subscriptionId = issueResult.subscription_id;
            String encParameter = issueResult.enc_user_id;
            String developerPayload = issueResult.payload;

            // The subscription id and payload are required, but the encrypted user id is not
            // checked and may be stored as null.
            if (Utility.isNullOrEmpty(subscriptionId) || Utility.isNullOrEmpty(developerPayload)) {
                ToyLog.e("subscriptionId or developerPayload shouldn't be null " +
                        "subscriptionId:" + subscriptionId +
                        ", developerPayload:" + developerPayload);
                transaction.setError(Constants.ErrorCode.ServerResponseInvalidError);
                order.setOrderState(new OrderFailState());
                return;
            }

            ToyLog.dd("transaction.servicePayload:" + transaction.getServicePayload() + " , issueResult.payload:" + developerPayload);

            // OrderVendorPurchaseState passes the payload and encrypted user id to the vendor.
            // OrderSubscriptionLinkState later reads the subscription id back as the stamp id.
            transaction.setPayload(developerPayload);
            transaction.setStampId(subscriptionId);
            transaction.setEncryptedUserId(encParameter);
            setNextState(order);
        });
    }

    @Override
    public Transaction.State getState() {
        return state;
    }

    @Override
    public OrderState getNextOrderState() {
        // A successor set through setNextOrderState is returned as the same instance on every
        // call. The default is built fresh each time.
        if (nextOrderState == null) {
            return new OrderVendorPurchaseState();
        } else {
            return nextOrderState;
        }
    }

    public void setIssueType(String issueType) {
        this.issueType = issueType;
    }

    public void setState(Transaction.State state) {
        this.state = state;
    }

    public void setNextOrderState(OrderState nextOrderState) {
        this.nextOrderState = nextOrderState;
    }
}
