/*
 * Implements the store billing UI interface by opening the alert and multi-quantity dialogs and
 * turning button presses into callback results. A purchase reports a null error. Cancel or back
 * reports an error built from NXPStoreUIErrors.UserCancel through the billing Error factory.
 */
package kr.co.callalin.toy.android.ui.store;

import android.app.Activity;

import com.callalin.core.locale.NXPStringResourceReader;
import com.callalin.platform.store.billing.interfaces.StoreUIInterface;

import kr.co.callalin.npaccount.NXToyLocaleManager;
import kr.co.callalin.toy.android.ui.common.NXPAlertDialog;

public class NXPStoreUI implements StoreUIInterface {
    /**
     * The confirm label is localized; a null callback is allowed and the press then only closes
     * the alert.
     */
    @Override
    public void showMessageDialog(Activity activity, String message, StoreMessageDialogCallback callback) {
        NXPStringResourceReader r = NXToyLocaleManager.getInstance(activity);
        String confirm = r.getString(com.zenvitec.Strings.confirm);

        new NXPAlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(confirm, view -> {
                    if (callback != null) {
                        callback.onConfirm();
                    }
                })
                .show();
    }

    /**
     * callback is called without a null check, so it must be non-null. A null result means the
     * user agreed to the caution.
     */
    @Override
    public void showMultiQuantityPaymentCautionDialog(Activity activity, int maxQuantity, StoreMultiQuantityPaymentCautionResultCallback callback) {
        NXPStoreMultiQuantityPaymentCautionDialog dialog = NXPStoreMultiQuantityPaymentCautionDialog.newInstance(activity);
        dialog.setPurchaseButtonCallback(() -> {
            callback.onResult(null);
        });
        dialog.setCancelButtonCallback(() -> {
            callback.onResult(com.callalin.platform.store.billing.Error.createError(NXPStoreUIErrors.UserCancel.getErrorCode(), "User canceled.", "Did not agree to payment cancellation."));
        });
        dialog.show(activity.getFragmentManager(), NXPStoreMultiQuantityPaymentCautionDialog.TAG);
    }

    /**
     * Purchase reports the chosen quantity with a null error. Cancel and back report quantity 0
     * with a UserCancel error, so callers should check the error before trusting the quantity.
     */
    @Override
    public void showMultiQuantitySelectionDialog(Activity activity, int maxQuantity, StoreMultiQuantitySelectionResultCallback callback) {
        NXPStoreMultiQuantitySelectionDialog dialog = NXPStoreMultiQuantitySelectionDialog.newInstance(activity, maxQuantity);
        dialog.setPurchaseButtonCallback(quantity -> {
            callback.onResult(quantity, null);
        });
        dialog.setCancelButtonCallback(() -> {
            callback.onResult(0, com.callalin.platform.store.billing.Error.createError(NXPStoreUIErrors.UserCancel.getErrorCode(), "User canceled.", "Did not select quantity."));
        });
        dialog.show(activity.getFragmentManager(), NXPStoreMultiQuantitySelectionDialog.TAG);
    }
}
