/*
 * Last step of the in-app restore chain. It keeps only the transactions whose user id equals the
 * restore user's id and passes them to the callback. It never calls a next step. Null or empty
 * input gives the callback an empty list.
 */
package com.callalin.platform.store.billing;

import com.callalin.platform.store.internal.Utility;

import java.util.LinkedList;
import java.util.List;

class RestoreDeliveryCompletion extends RestoreProcess {
    private RestoreInfo restoreInfo;
    private DeliveryCallback callback;

    public RestoreDeliveryCompletion(RestoreInfo restoreInfo, DeliveryCallback callback) {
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
            // equals is called on the restore user's id, so transactions whose user id is null or
            // different are dropped.
            if (!userId.equals(transaction.getUserId()))
                continue;

            transactions.add(transaction);
        }

        callback.onDelivery(transactions);
    }

    @Override
    public void execute(LinkedList<Transaction> restoredTransactions) {
        delivery(restoredTransactions);
    }
}
