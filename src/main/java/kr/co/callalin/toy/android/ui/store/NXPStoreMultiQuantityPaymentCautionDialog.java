/*
 * Shows a confirmation step before a multi-quantity purchase. It has a localized header, a caution
 * text, a footer, and Cancel and Purchase buttons. createView builds a fresh
 * NXPStoreMultiQuantityPaymentCautionView and fills it from NXToyLocaleManager strings. It routes
 * that view's clicks to one shared listener. Cancel, Purchase and the back key each run their
 * stored Runnable only if one was set, so the caller should set both callbacks before showing the
 * dialog. The two buttons then dismiss the dialog.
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
import kr.co.callalin.toy.android.ui.store.view.NXPStoreMultiQuantityPaymentCautionView;

public class NXPStoreMultiQuantityPaymentCautionDialog extends NPDialogBase {
    /**
     * Also used by NXPStoreUI as the fragment tag when showing the dialog.
     */
    public static final String TAG = "NXPStoreMultiQuantityPaymentCautionDialog";

    private NXPStoreMultiQuantityPaymentCautionView cautionView;
    private Runnable cancelButtonCallback;
    private Runnable purchaseButtonCallback;

    /**
     * The theme is passed only through the arguments Bundle, under the "android:theme" key. The
     * callbacks are not in the Bundle; they are set afterwards through the setters.
     */
    public static NXPStoreMultiQuantityPaymentCautionDialog newInstance(Activity activity) {
        NXPStoreMultiQuantityPaymentCautionDialog dialog = new NXPStoreMultiQuantityPaymentCautionDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("android:theme", NPDialogBase.getToyDefaultTheme(activity));
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public View createView() {
        // Runs again from onConfigurationChanged, so cautionView is replaced by a new, re-filled
        // view each time rather than reused.
        cautionView = new NXPStoreMultiQuantityPaymentCautionView(applicationContext);
        NXPStringResourceReader r = NXToyLocaleManager.getInstance(applicationContext);
        String headerDescription = r.getString(com.zenvitec.Strings.npres_store_multi_quantity_common_header_description);
        String cautionHeaderDescription = r.getString(com.zenvitec.Strings.npres_store_multi_quantity_caution_header_description);
        // Joins the shared multi-quantity header and the caution-specific header with a line
        // break, so they show as two lines in one text field.
        cautionView.setHeaderDescription(String.format("%s\n%s", headerDescription, cautionHeaderDescription));
        cautionView.setCautionDescription(r.getString(com.zenvitec.Strings.npres_store_multi_quantity_caution_description));
        cautionView.setFooterDescription(r.getString(com.zenvitec.Strings.npres_store_multi_quantity_caution_footer_description));
        cautionView.setCancelButtonText(r.getString(com.zenvitec.Strings.npres_cancel));
        cautionView.setPurchaseButtonText(r.getString(com.zenvitec.Strings.npres_store_common_purchase));
        // This is the view's NXClickListener overload, which stores the listener in the view
        // model. It is not View.setOnClickListener.
        cautionView.setOnClickListener(onSwallowClickListener);
        return cautionView;
    }

    /**
     * Dispatches on the clicked view's id; other ids are ignored. The callback runs before
     * dismiss(), so it fires while the dialog is still attached.
     */
    private final NXClickListener onSwallowClickListener = new NXClickListener() {
        @Override
        public void onSwallowClick(View v) {
            if (v.getId() == Ids.cancelButton) {
                if (cancelButtonCallback != null) {
                    cancelButtonCallback.run();
                }

                dismiss();
            } else if (v.getId() == Ids.purchaseButton) {
                if (purchaseButtonCallback != null) {
                    purchaseButtonCallback.run();
                }

                dismiss();
            }
        }
    };

    /**
     * Pressing back counts as a cancel, so the caller gets the same cancel result as from the
     * Cancel button.
     */
    @Override
    public void onBackPressed() {
        if (cancelButtonCallback != null) {
            cancelButtonCallback.run();
        }
        super.onBackPressed();
    }

    /**
     * Swaps in a newly built content view so the layout is inflated again under the new
     * configuration. getDialog() is null when no dialog exists, and then nothing is rebuilt.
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

    public void setPurchaseButtonCallback(Runnable purchaseButtonCallback) {
        this.purchaseButtonCallback = purchaseButtonCallback;
    }
}
