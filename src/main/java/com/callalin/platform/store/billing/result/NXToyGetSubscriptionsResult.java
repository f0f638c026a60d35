package com.callalin.platform.store.billing.result;

import com.callalin.core.requestpostman.result.NXToyResult;

import java.util.List;

/**
 * The user's active subscriptions.
 */
public class NXToyGetSubscriptionsResult extends NXToyResult {
    public List<StampSubscription> subscriptions;

    public static class StampSubscription {
        public String subscription_key;
        public String user_id;

        @Override
        public String toString() {
            return "StampSubscription{subscription_key:" + subscription_key + ", user_id:" + user_id + "}";
        }
    }
}
