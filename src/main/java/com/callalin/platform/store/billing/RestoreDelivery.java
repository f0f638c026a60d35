/*
 * Fetches the user's restore stamps from the server, turns each well-formed stamp into an in-app
 * Transaction in PaymentCompleted state, and hands the list to the next step. execute ignores the
 * list it receives; requestRestore always builds a fresh one. With delivery version 1 the list is
 * forwarded as built. Otherwise it first goes through a BillingDeliverer, and the deliverer's
 * result is what moves on. A missing user id, a server error or no stamps forwards an empty list.
 */
package com.callalin.platform.store.billing;

import com.callalin.core.requestpostman.NXToyRequestPostman;
import com.callalin.core.toylog.ToyLog;
import com.callalin.platform.store.NexonStore;
import com.callalin.platform.store.billing.request.NXToyRestoreRequest;
import com.callalin.platform.store.billing.result.NXToyRestoreResult;
import com.callalin.platform.store.internal.Utility;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

/**
 * Requests the user's restore stamps and delivers them as transactions.
 */
class RestoreDelivery extends RestoreProcess {
    private RestoreInfo restoreInfo;

    public RestoreDelivery(RestoreInfo restoreInfo, RestoreProcess next) {
        super(next);
        this.restoreInfo = restoreInfo;
    }

    /**
     * Version 1 bypasses BillingDeliverer entirely, so transactions go onward exactly as built
     * from the stamps.
     */
    private void delivery(LinkedList<Transaction> transactions, DeliveryCallback callback) {
        if (NexonStore.getDeliveryVersion() == 1) {
            callback.onDelivery(transactions);
            return;
        }

        // The list the deliverer reports replaces the input list for the next step.
        BillingDeliverer deliverer = new BillingDeliverer(transactions, deliveredTransactions -> {
            callback.onDelivery(deliveredTransactions);
        });
        deliverer.start();
    }

    private void requestRestore(DeliveryCallback callback) {
        // Created before any check so that every early exit forwards this same empty list, never
        // null.
        final LinkedList<Transaction> transactions = new LinkedList<>();
        final String userId = restoreInfo.getUserId();
        if (Utility.isNullOrEmpty(userId)) {
            callback.onDelivery(transactions);
            ToyLog.dd("Parameter is invalid. userId:" + userId);
            return;
        }

        NXToyRestoreRequest restoreRequest = new NXToyRestoreRequest(userId);
        NXToyRequestPostman requestPostman = NXToyRequestPostman.getInstance();
        requestPostman.postRequest(restoreRequest, result -> {
            // A non-zero error code forwards the empty list and stops here.
            if (result.errorCode != 0) {
                callback.onDelivery(transactions);
                return;
            }

            List<NXToyRestoreResult.RestoreStamp> restoreStamps = ((NXToyRestoreResult) result).restore_stamps;
            // A null or empty stamp list falls through to the final callback with an empty list,
            // and BillingDeliverer is not called.
            if (restoreStamps != null && restoreStamps.size() != 0) {
                for (int i = 0; i < restoreStamps.size(); i++) {
                    NXToyRestoreResult.RestoreStamp restoreItem = restoreStamps.get(i);
                    ToyLog.dd("restoreItem:" + restoreItem);
                    final String stampId = restoreItem.stamp_id;
                    final String consumeToken = restoreItem.stamp_token;

                    final List<NXToyRestoreResult.Product> products = restoreItem.products;
                    // A stamp without an id, a token or any products is skipped; the other stamps
                    // are still converted.
                    if (Utility.isNullOrEmpty(stampId) || Utility.isNullOrEmpty(consumeToken) || Utility.isNullOrEmpty(products)) {
                        ToyLog.e("In makeConsumedStateTransaction, Purchased Info invalid. info:" + restoreItem);
                        continue;
                    }

                    // Both payloads are base64 text holding JSON, and each stays null when its
                    // field is empty.
                    JSONObject servicePayLoad = null;
                    String service_payload = restoreItem.service_payload;
                    if (Utility.isNotEmpty(service_payload)) {
                        String servicePayloadStr = Utility.base64DecodeStr(service_payload);
                        servicePayLoad = Utility.toJSONObject(servicePayloadStr);
                    }
                    JSONObject stampParameters = null;
                    String stamp_payload = restoreItem.stamp_payload;
                    if( Utility.isNotEmpty(stamp_payload)) {
                        String payload = Utility.base64DecodeStr(stamp_payload);
                        stampParameters = Utility.toJSONObject(payload);
                    }

                    Transaction transaction = new Transaction(Transaction.State.PaymentCompleted).setBillingPlanType(Transaction.Type.Inapp).setStampId(stampId).setStampToken(consumeToken).setServicePayload(servicePayLoad).setStampParameters(stampParameters).setUserId(userId);
                    for (NXToyRestoreResult.Product productInStamp : products) {
                        PaymentProduct product = new PaymentProduct();
                        // Quantities below 1 are raised to 1: 0 or -2 becomes 1, while 3 stays 3.
                        product.quantity = Math.max(productInStamp.quantity , 1);
                        product.productId = productInStamp.product_id;
                        transaction.addPaymentProduct(product);
                    }

                    ToyLog.dd("restore Transaction info:" + transaction);
                    transactions.add(transaction);
                }

                // Runs once after the loop; if every stamp was skipped, delivery still receives
                // the empty list.
                delivery(transactions, callback);
                return;
            }

            callback.onDelivery(transactions);
        });
    }

    @Override
    public void execute(LinkedList<Transaction> transactions) {
        // The incoming list is not passed on; only the server's restore stamps reach the next
        // step.
        requestRestore(deliveredTransactions -> {
            next.execute(deliveredTransactions);
        });
    }
}
