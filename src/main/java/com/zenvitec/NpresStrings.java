package com.zenvitec;

/**
 * String ids under the merged holder the legacy billing API imports (the app's R.string): the
 * store's delivery and purchase messages.
 */
public final class NpresStrings {
    public static final int npres_store_canceled_purchase_message = R.string.npres_store_canceled_purchase_message;
    public static final int npres_store_delivery_empty_transactions_message = R.string.npres_store_delivery_empty_transactions_message;
    public static final int npres_store_delivery_failed_message = R.string.npres_store_delivery_failed_message;
    public static final int npres_store_delivery_partial_failed_message = R.string.npres_store_delivery_partial_failed_message;
    public static final int npres_store_delivery_success_message = R.string.npres_store_delivery_success_message;
    public static final int npres_store_not_consumed_item_message = R.string.npres_store_not_consumed_item_message;
    public static final int npres_store_pending_purchase_for_google_message = R.string.npres_store_pending_purchase_for_google_message;

    private NpresStrings() {
    }
}
