/*
 * Last step of the subscription restore chain. It forwards to the callback only the transactions
 * that are in PaymentCompleted state and belong to the restore user. Null or empty input gives an
 * empty list.
 */
package com.callalin.platform.store.billing;

import com.callalin.platform.store.internal.Utility;

import java.util.LinkedList;
import java.util.List;

class RestoreSubscriptionDeliveryCompletion extends RestoreProcess {
    private RestoreInfo restoreInfo;
    private DeliveryCallback callback;

    public RestoreSubscriptionDeliveryCompletion(RestoreInfo restoreInfo, DeliveryCallback callback) {
        super(null);

        this.restoreInfo = restoreInfo;
        this.callback = callback;
    }

    private void delivery(List<Transaction> restoredTransactions) {
        LinkedList<Transaction> transactions = new LinkedList<>();
        if (Utility.isNullOrEmpty(restoredTransactions)) {
            callback.onDelivery(transactions);
            return;
        }

        final String userId = restoreInfo.getUserId();
        for (Transaction transaction : restoredTransactions) {

            // Both conditions must hold; for example, a transaction for the same user but in
            // Purchased state is dropped.
            if (transaction.getState() == Transaction.State.PaymentCompleted && userId.equals(transaction.getUserId())) {
                transactions.add(transaction);
            }
        }

        callback.onDelivery(transactions);
    }

    @Override
    public void execute(LinkedList<Transaction> restoredTransactions) {
        delivery(restoredTransactions);
    }
}
