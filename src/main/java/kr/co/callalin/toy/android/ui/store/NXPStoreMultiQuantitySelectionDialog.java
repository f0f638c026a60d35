/*
 * Lets the user pick a purchase quantity with a stepper before a multi-quantity purchase.
 * newInstance stores the theme and an optional maximum quantity in the fragment arguments.
 * createView reads them back while building a fresh NXPStoreMultiQuantitySelectionView with
 * localized texts. Purchase reports the stepper's current value through PurchaseButtonCallback.
 * Cancel and the back key run the cancel Runnable. Either button then dismisses the dialog, and a
 * null callback is simply skipped.
 */
package kr.co.callalin.toy.android.ui.store;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import com.zenvitec.Ids;
import com.callalin.core.locale.NXPStringResourceReader;

import kr.co.callalin.mdev.android.view.listener.NXClickListener;
import kr.co.callalin.npaccount.NXToyLocaleManager;
import kr.co.callalin.toy.android.ui.NPDialogBase;
import kr.co.callalin.toy.android.ui.store.view.NXPStoreMultiQuantitySelectionView;

public class NXPStoreMultiQuantitySelectionDialog extends NPDialogBase {
    public static final String TAG = "NXPStoreMultiQuantitySelectionDialog";

    /**
     * Arguments key written by newInstance and read in createView.
     */
    public static final String KEY_MAX_QUANTITY = "maxQuantity";

    private NXPStoreMultiQuantitySelectionView selectionView;
    private Runnable cancelButtonCallback;
    private PurchaseButtonCallback purchaseButtonCallback;

    /**
     * maxQuantity is stored unchecked; the range check happens later in createView.
     */
    public static NXPStoreMultiQuantitySelectionDialog newInstance(Activity activity, int maxQuantity) {
        NXPStoreMultiQuantitySelectionDialog dialog = new NXPStoreMultiQuantitySelectionDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("android:theme", NPDialogBase.getToyDefaultTheme(activity));
        bundle.putInt(KEY_MAX_QUANTITY, maxQuantity);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public View createView() {
        // Called again on every configuration change, which replaces selectionView. The stepper in
        // the new view then starts from its default value, not the previous choice.
        selectionView = new NXPStoreMultiQuantitySelectionView(applicationContext);
        NXPStringResourceReader r = NXToyLocaleManager.getInstance(applicationContext);
        String headerDescription = r.getString(com.zenvitec.Strings.npres_store_multi_quantity_common_header_description);
        String description = r.getString(com.zenvitec.Strings.npres_store_multi_quantity_selection_header_description);
        selectionView.setHeaderDescription(String.format("%s\n%s", headerDescription, description));
        selectionView.setQuantityLabel(r.getString(com.zenvitec.Strings.npres_store_common_quantity_label));
        selectionView.setCancelButtonText(r.getString(com.zenvitec.Strings.npres_cancel));
        selectionView.setPurchaseButtonText(r.getString(com.zenvitec.Strings.npres_store_common_purchase));
        selectionView.setOnClickListener(onSwallowClickListener);
        // Requires arguments to be set, as newInstance does; if they are absent, getArguments()
        // returns null here. A missing key reads as 0.
        int maxQuantity = getArguments().getInt(KEY_MAX_QUANTITY);
        // For example, maxQuantity 5 is applied as the stepper maximum, while 0 or 10 is ignored.
        if (maxQuantity > 0 && maxQuantity < 10) {
            // Other values keep the stepper's default maximum
            selectionView.setMaxQuantity(maxQuantity);
        }
        return selectionView;
    }

    private final NXClickListener onSwallowClickListener = new NXClickListener() {
        @Override
        public void onSwallowClick(View v) {
            // Ids other than cancelButton and purchaseButton fall through, and the dialog stays
            // open.
            if (v.getId() == Ids.cancelButton) {
                if (cancelButtonCallback != null) {
                    cancelButtonCallback.run();
                }

                dismiss();
            } else if (v.getId() == Ids.purchaseButton) {
                if (purchaseButtonCallback != null) {
                    // Reads the quantity at click time. getQuantity truncates the stepper's double
                    // value to an int.
                    purchaseButtonCallback.onPurchase(selectionView.getQuantity());
                }

                dismiss();
            }
        }
    };

    /**
     * Back is handled like Cancel, so the caller always hears about a dismissal caused by the
     * user.
     */
    @Override
    public void onBackPressed() {
        if (cancelButtonCallback != null) {
            cancelButtonCallback.run();
        }

        super.onBackPressed();
    }

    /**
     * getDialog() is null when no dialog exists; otherwise the content is rebuilt with the same
     * maxQuantity from the arguments.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setContentView(createView());
        }
    }

    public void setCancelButtonCallback(Runnable cancelButtonCallback) {
        this.cancelButtonCallback = cancelButtonCallback;
    }

    public void setPurchaseButtonCallback(PurchaseButtonCallback purchaseButtonCallback) {
        this.purchaseButtonCallback = purchaseButtonCallback;
    }

    /**
     * Receives the quantity chosen at the moment Purchase is pressed.
     */
    public interface PurchaseButtonCallback {
        void onPurchase(int quantity);
    }
}
