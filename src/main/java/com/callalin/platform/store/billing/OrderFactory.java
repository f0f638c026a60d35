/*
 * Picks the Order implementation on each call: BillingProxyOrder whenever getActivityForDebug
 * returns an activity, otherwise the regular BillingOrder.
 */
package com.callalin.platform.store.billing;

import android.app.Activity;

import com.callalin.platform.store.NexonStore;

class OrderFactory {
    public static Order createOrder(Transaction transaction) {
        Activity activity = NexonStore.getActivityForDebug();
        boolean flagTest = activity != null? true : false;

        if (flagTest) {
            return new BillingProxyOrder(transaction);
        } else {
            return new BillingOrder(transaction);
        }
    }
}
