/*
 * Starts the two restore pipelines, in-app and subscription. Each is a chain of RestoreProcess
 * steps that is built back to front and then started with a null list. Both post their work to the
 * main handler, so each method returns before any step runs, and the chain starts from the main
 * looper. The final completion step hands the user's filtered transactions to the caller's
 * RestoreCallback.
 */
package com.callalin.platform.store.billing;

import com.callalin.core.toylog.ToyLog;
import com.callalin.core.util.NXActivityUtil;

import java.util.List;

class Restore {
    public interface RestoreCallback {
        void onRestored(List<Transaction> restoredTransactions);
    }

    public static void restore(final RestoreInfo restoreInfo, RestoreCallback callback) {
        // Delivery
        NXActivityUtil.getMainHandler().post(() -> {
            ToyLog.dd("==================================================");
            ToyLog.dd("*** Start to Restore for Inapp ***");

            // The chain is assembled from its end: each step receives the step that runs after it,
            // so steps run in the order creator, resolution, delivery, completion.
            RestoreProcess next = new RestoreDeliveryCompletion(restoreInfo, callback::onRestored);

            RestoreProcess requestDeliveryProcess = new RestoreDelivery(restoreInfo, next);
            RestoreProcess requestTransactionsProcess = new RestoreTransactionsResolution(requestDeliveryProcess);
            RestoreProcess requestRestoreTransactionsProcess = new RestoreTransactionsCreator(restoreInfo, requestTransactionsProcess);

            // The first step is given no incoming transactions.
            requestRestoreTransactionsProcess.execute(null);
        });
    }

    public static void restoreSubscriptions(final RestoreInfo restoreInfo, RestoreCallback callback) {
        NXActivityUtil.getMainHandler().post(() -> {
            ToyLog.dd("==================================================");
            ToyLog.dd("*** Start to Restore for Subscriptions ***");

            // callback::onRestored adapts the LinkedList DeliveryCallback to the List-based
            // RestoreCallback.
            RestoreProcess next = new RestoreSubscriptionDeliveryCompletion(restoreInfo, callback::onRestored);
            RestoreProcess requestTransactionsCompletion = new RestoreTransactionsResolution(next);
            RestoreProcess requestSubscriptionWhenActivated = new RestoreActivatedSubscriptionSkip(restoreInfo, requestTransactionsCompletion);
            // Subscription steps run in the order creator, activated-subscription skip,
            // resolution, completion.
            RestoreProcess requestSubscriptionTransactions = new RestoreSubscriptionTransactionsCreator(restoreInfo, requestSubscriptionWhenActivated);
            requestSubscriptionTransactions.execute(null);
        });
    }
}
