package com.callalin.platform.store.billing;

import com.callalin.core.toylog.ToyLog;
import com.callalin.platform.store.billing.delivery.BillingDeliveryTracker;
import com.callalin.platform.store.billing.delivery.StampStatus;

import java.util.LinkedList;

/**
 * Tracks the delivery of each transaction's stamp, one after the other, and reports the
 * transactions whose stamp reached Finished (marked Finished). A transaction without a stamp id,
 * or whose tracking fails, is left out.
 */
class BillingDeliverer {
    interface DeliveryCallback {
        void onDelivered(LinkedList<Transaction> deliveredTransactions);
    }

    private final LinkedList<Transaction> pending;
    private final LinkedList<Transaction> delivered = new LinkedList<>();
    private final DeliveryCallback callback;

    BillingDeliverer(LinkedList<Transaction> transactions, DeliveryCallback callback) {
        this.pending = new LinkedList<>(transactions);
        this.callback = callback;
    }

    void start() {
        next();
    }

    private void next() {
        final Transaction transaction = pending.poll();
        if (transaction == null) {
            callback.onDelivered(delivered);
            return;
        }

        String stampId = transaction.getStampId();
        if (stampId == null || stampId.isEmpty()) {
            ToyLog.e("[stamp delivery] no stamp id, transaction:" + transaction);
            next();
            return;
        }

        new BillingDeliveryTracker(stampId, (status, error) -> {
            if (error == null && status == StampStatus.Finished) {
                transaction.setState(Transaction.State.Finished);
                delivered.add(transaction);
            } else {
                ToyLog.e("[stamp delivery] not delivered, status:" + status + ", error:" + error);
            }
            next();
        }).start();
    }
}
