/*
 * Updates vendor subscription transactions that appear in the server's list of activated
 * subscriptions for the user, then passes the list to the next step. The lookup is an asynchronous
 * NXToyGetSubscriptionsRequest. Its callback returns the same list with matched transactions
 * changed in place, or null when the user id is missing, the request fails or the server list is
 * absent. A null or empty input skips the request and forwards null.
 */
package com.callalin.platform.store.billing;

import com.callalin.core.requestpostman.NXToyRequestPostman;
import com.callalin.core.toylog.ToyLog;
import com.callalin.platform.store.NexonStore;
import com.callalin.platform.store.billing.request.NXToyGetSubscriptionsRequest;
import com.callalin.platform.store.billing.result.NXToyGetSubscriptionsResult;
import com.callalin.platform.store.internal.Utility;

import java.util.LinkedList;
import java.util.List;

/**
 *
 * Begin to #getSubscriptions to process the activated subscriptions, which need to be excluded from the processing list.
 *
 * @see NXToyGetSubscriptionsRequest
 */
class RestoreActivatedSubscriptionSkip extends RestoreProcess {
    private RestoreInfo restoreInfo;

    /**
     * Receives either the list that was passed in, with some entries modified, or null.
     */
    public interface RestoreSubscriptionCallback {
        void onRestored(LinkedList<Transaction> transactions);
    }

    public RestoreActivatedSubscriptionSkip(RestoreInfo restoreInfo, RestoreProcess next) {
        super(next);

        this.restoreInfo = restoreInfo;
    }

    private void skipSubscriptionLinkWhenActivated(LinkedList<Transaction> transactions, RestoreSubscriptionCallback callback) {
        final String userId = restoreInfo.getUserId();
        if (Utility.isNullOrEmpty(userId)) {
            // Null here reaches the next step as null, not as an empty list.
            callback.onRestored(null);
            ToyLog.dd("in skipSubscriptionLinkWhenActivated, Parameter is invalid. userId:" + userId);
            return;
        }

        NXToyGetSubscriptionsRequest getSubscriptionsRequest = new NXToyGetSubscriptionsRequest(userId);
        NXToyRequestPostman requestPostman = NXToyRequestPostman.getInstance();
        requestPostman.postRequest(getSubscriptionsRequest, result -> {
            if (result.errorCode != 0) {
                ToyLog.e("in skipSubscriptionLinkWhenActivated, stamp error:" + result.errorCode + ", " + result.errorText);
                callback.onRestored(null);
                return;
            }

            // The cast relies on the postman answering this request type with an
            // NXToyGetSubscriptionsResult.
            List<NXToyGetSubscriptionsResult.StampSubscription> activatedSubscriptions = ((NXToyGetSubscriptionsResult) result).subscriptions;
            if (activatedSubscriptions == null) {
                callback.onRestored(null);
                ToyLog.dd("in skipSubscriptionLinkWhenActivated, stamp subscription is empty.");
                return;
            }

            for (NXToyGetSubscriptionsResult.StampSubscription subscription : activatedSubscriptions) {
                ToyLog.dd("in skipSubscriptionLinkWhenActivated, stamp subscription:" + subscription);
                final String subscription_key = subscription.subscription_key;
                final String user_id = subscription.user_id;

                // Entries lacking a key or a user id are skipped one by one; the remaining entries
                // are still matched.
                if (Utility.isNullOrEmpty(subscription_key) || Utility.isNullOrEmpty(user_id)) {
                    ToyLog.e("In skipSubscriptionLinkWhenActivated, Subscription Info invalid. info:" + subscription);
                    continue;
                }

                for (Transaction transaction : transactions) {
                    // The match key is "<package>:<originalId>", and the server key only has to
                    // end with it. For example, package "app.pkg" and originalId "A1" give
                    // "app.pkg:A1", which matches a server key "x:app.pkg:A1".
                    String purchaseKey = String.format("%s:%s", NexonStore.getPackageName(), transaction.getOriginalId());

                    if (!subscription_key.endsWith(purchaseKey))
                        continue;

                    // The transaction is updated in place. If several server entries match the
                    // same transaction, the last entry's user id is kept.
                    transaction.setUserId(user_id);
                    transaction.setState(Transaction.State.Purchased);
                    ToyLog.i("in skipSubscriptionLinkWhenActivated, update vendor subscription transaction :" + transaction);
                }
            }


            // Called even when nothing matched, so the list continues unchanged.
            callback.onRestored(transactions);
        });
    }

    @Override
    public void execute(LinkedList<Transaction> transactions) {
        // Both null and empty input reach the next step as null.
        if (Utility.isNullOrEmpty(transactions)) {
            next.execute(null);
            return;
        }

        skipSubscriptionLinkWhenActivated(transactions, subscribedBillingSet -> {
            next.execute(subscribedBillingSet);
        });
    }
}
