package com.callalin.platform.store.billing.interfaces;

import android.app.Activity;

import com.callalin.platform.store.billing.Error;

/**
 * The store's dialogs (kr.co.callalin.toy.android.ui.store.NXPStoreUI). A null error in a result
 * means the user went on.
 */
public interface StoreUIInterface {
    void showMessageDialog(Activity activity, String message, StoreMessageDialogCallback callback);

    void showMultiQuantityPaymentCautionDialog(Activity activity, int maxQuantity, StoreMultiQuantityPaymentCautionResultCallback callback);

    void showMultiQuantitySelectionDialog(Activity activity, int maxQuantity, StoreMultiQuantitySelectionResultCallback callback);

    interface StoreMessageDialogCallback {
        void onConfirm();
    }

    interface StoreMultiQuantityPaymentCautionResultCallback {
        void onResult(Error error);
    }

    interface StoreMultiQuantitySelectionResultCallback {
        void onResult(int quantity, Error error);
    }

    interface PopupClose extends StoreMultiQuantityPaymentCautionResultCallback {
        void onClose(Error error);

        @Override
        default void onResult(Error error) {
            onClose(error);
        }
    }

    interface QuantitySelect extends StoreMultiQuantitySelectionResultCallback {
        void onSelect(int quantity, Error error);

        @Override
        default void onResult(int quantity, Error error) {
            onSelect(quantity, error);
        }
    }
}
