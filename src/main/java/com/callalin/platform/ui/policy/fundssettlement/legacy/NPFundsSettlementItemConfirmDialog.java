/*
 * Shows the item name and price with links to the given policy terms and asks the user to confirm
 * the purchase, reporting the outcome to an NPSettlementFundItemConfirmListener. Confirming
 * through a yes/no alert sends a result with error code 0 to onConfirm and dismisses the dialog.
 * The close button and back both send a SETTLEMENT_FUND_USER_CANCELED result to onClose. Both
 * results carry the GetPolicyList tag. setResultListener must be called before any of these
 * actions, since the listener is used without a null check.
 */
package com.callalin.platform.ui.policy.fundssettlement.legacy;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.model.NXToyTerm;
import com.callalin.core_ktx.localization.NXPLocale;
import com.callalin.platform.ui.R;
import com.callalin.platform.ui.auth.terms.NXPTermsManager;
import com.callalin.platform.ui.base.NUIClickListener;
import com.callalin.platform.ui.common.NUIAlertDialog;
import com.callalin.platform.ui.legacy.dialog.NPDialogBase;
import com.callalin.platform.ui.policy.fundssettlement.legacy.view.NXPSettlementFundItemConfirmView;
import com.callalin.platform.ui.util.NUILocaleManager;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class NPFundsSettlementItemConfirmDialog extends NPDialogBase {

    public static final String TAG = "NPFundsSettlementItemConfirmDialog";

    public static final String KEY_ITEM_NAME = "itemName";
    public static final String KEY_ITEM_PRICE = "itemPrice";
    /**
     * JA_JP-localized context set in createView and used for the title and button labels.
     */
    Context jajpLocalizedContext;
    private List<NXToyTerm> policyTerms;
    private NPSettlementFundItemConfirmListener resultListener;
    private String itemName;
    private String itemPrice;

    public static NPFundsSettlementItemConfirmDialog newInstance(Activity activity, String itemName, String itemPrice) {
        NPFundsSettlementItemConfirmDialog dialog = new NPFundsSettlementItemConfirmDialog();
        Bundle arguments = new Bundle();

        arguments.putInt("android:theme", activity.getApplicationInfo().theme);
        arguments.putString(KEY_ITEM_NAME, itemName);
        arguments.putString(KEY_ITEM_PRICE, itemPrice);
        dialog.setArguments(arguments);

        return dialog;
    }

    /**
     * The message text is built inline in Japanese rather than from resources, with the item name
     * and price in brackets.
     */
    private void onConfirm() {
        NUIAlertDialog alert = new NUIAlertDialog(getActivity());
        String message = String.format("この内容で間違いありませんか？\n\n商品: [%s]\n価格: [%s]\n\n", this.itemName, this.itemPrice);
        alert.setMessage(message);
        alert.setPositiveButton(this.jajpLocalizedContext.getString(R.string.yes), new NUIClickListener() {
            @Override
            public void onSwallowClick(@NonNull View view) {
                NXToyResult result = new NXToyResult(0, "", "");
                result.requestTag = NXToyRequestTag.GetPolicyList.getValue();

                // The listener is called before this dialog is dismissed.
                NPFundsSettlementItemConfirmDialog.this.resultListener.onConfirm(result);
                NPFundsSettlementItemConfirmDialog.this.dismiss();
            }
        });

        // A null listener on the negative button just closes the alert and leaves the user on this
        // screen.
        alert.setNegativeButton(this.jajpLocalizedContext.getString(R.string.no), null);
        alert.show();
    }

    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        NXPSettlementFundItemConfirmView view = (NXPSettlementFundItemConfirmView) inflater.inflate(R.layout.nxp_settlement_fund_item_confirm_view, container, false);
        Bundle bundle = this.getArguments();
        this.itemName = bundle.getString(KEY_ITEM_NAME);
        this.itemPrice = bundle.getString(KEY_ITEM_PRICE);
        this.jajpLocalizedContext = NUILocaleManager.localizedContext(this.applicationContext, NXPLocale.LOCALE.JA_JP);

        view.setTitle(this.jajpLocalizedContext.getString(R.string.npsettlementfund_item_confirm_title));
        view.setItemNameText("商品: [" + this.itemName + "]");
        view.setItemPriceText("価格: [" + this.itemPrice + "]");

        // policyTerms is null when setPolicyTerms was never called, and then no term links are
        // added; null entries in the list are skipped.
        if (this.policyTerms != null) {
            for (int i = 0; i < this.policyTerms.size(); ++i) {
                final NXToyTerm nxToyTerm = this.policyTerms.get(i);
                if (nxToyTerm != null) {
                    view.addTerm(nxToyTerm.title, new NUIClickListener() {
                        @Override
                        public void onSwallowClick(@NonNull View v) {
                            // Each link opens the detail of its own term by termID, captured per
                            // iteration in nxToyTerm.
                            NXPTermsManager.getInstance().showTermsDetail(NPFundsSettlementItemConfirmDialog.this.getActivity(), nxToyTerm.termID);
                        }
                    });
                }
            }
        }

        view.setOnConfirmButton(this.jajpLocalizedContext.getString(R.string.npsettlementfund_item_purchase), new NUIClickListener() {
            @Override
            public void onSwallowClick(@NonNull View view) {
                NPFundsSettlementItemConfirmDialog.this.onConfirm();
            }
        });
        // Close goes through onBackPressed, so both exits report the same cancel result.
        view.setOnCloseButtonClickListener(new NUIClickListener() {
            @Override
            public void onSwallowClick(@NonNull View view) {
                NPFundsSettlementItemConfirmDialog.this.onBackPressed();
            }
        });

        return view;
    }

    @Override
    public void onBackPressed() {
        // Cancel result with "user cancel" text, reported to onClose before the base class handles
        // the back press.
        NXToyResult result = new NXToyResult(NXToyErrorCode.SETTLEMENT_FUND_USER_CANCELED.getCode(), "user cancel", "user cancel");
        result.requestTag = NXToyRequestTag.GetPolicyList.getValue();
        this.resultListener.onClose(result);
        super.onBackPressed();
    }

    /**
     * A null list becomes an empty one; a non-null list is kept as given.
     */
    public void setPolicyTerms(List<NXToyTerm> terms) {
        this.policyTerms = new ArrayList<>();
        if (terms != null) {
            this.policyTerms = terms;
        }
    }

    public void setResultListener(NPSettlementFundItemConfirmListener listener) {
        this.resultListener = listener;
    }

    /**
     * onConfirm gets a result with error code 0 after the user accepts the purchase alert; onClose
     * gets the user-cancel result.
     */
    public interface NPSettlementFundItemConfirmListener {
        void onConfirm(NXToyResult result);

        void onClose(NXToyResult result);
    }
}
