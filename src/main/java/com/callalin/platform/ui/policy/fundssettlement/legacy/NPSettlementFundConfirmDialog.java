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
import com.callalin.platform.ui.base.NUIClickListener;
import com.callalin.platform.ui.legacy.dialog.NPDialogBase;
import com.callalin.platform.ui.policy.fundssettlement.legacy.view.NXPSettlementFundConfirmView;
import com.callalin.platform.ui.util.NUILocaleManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The older age check's question to a minor (the older NUIFundsSettlementParentConfirmDialog):
 * does a parent agree to the purchase. Yes opens the item confirmation, whose result completes
 * this one; no completes with SETTLEMENT_FUND_DISAGREE; back and close tell the listener and close.
 */
@Deprecated
public class NPSettlementFundConfirmDialog extends NPDialogBase {

    public static final String KEY_ITEM_NAME = "itemName";
    public static final String KEY_ITEM_PRICE = "itemPrice";
    private List<NXToyTerm> policyTerms = new ArrayList<>();
    private NPSettlementFundConfirmListener resultListener;
    private String itemName;
    private String itemPrice;

    public static NPSettlementFundConfirmDialog newInstance(Activity activity, String itemName, String itemPrice) {
        NPSettlementFundConfirmDialog dialog = new NPSettlementFundConfirmDialog();
        Bundle arguments = new Bundle();
        arguments.putInt("android:theme", activity.getApplicationInfo().theme);
        arguments.putString(KEY_ITEM_NAME, itemName);
        arguments.putString(KEY_ITEM_PRICE, itemPrice);
        dialog.setArguments(arguments);
        return dialog;
    }

    private void complete(NXToyResult result) {
        if (resultListener != null) {
            resultListener.onComplete(result);
        }
        dismiss();
    }

    private void showSettlementFundItemConfirm() {
        NPFundsSettlementItemConfirmDialog confirmDialog = NPFundsSettlementItemConfirmDialog.newInstance(getActivity(), itemName, itemPrice);
        confirmDialog.setResultListener(new NPFundsSettlementItemConfirmDialog.NPSettlementFundItemConfirmListener() {
            @Override
            public void onConfirm(NXToyResult result) {
                complete(result);
            }

            @Override
            public void onClose(NXToyResult result) {
                complete(result);
            }
        });
        confirmDialog.setPolicyTerms(policyTerms);
        confirmDialog.showDialog(getActivity(), NPFundsSettlementItemConfirmDialog.TAG);
    }

    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        NXPSettlementFundConfirmView view = (NXPSettlementFundConfirmView) inflater.inflate(R.layout.nxp_settlement_fund_confirm_view, container, false);
        Bundle bundle = getArguments();
        itemName = bundle.getString(KEY_ITEM_NAME);
        itemPrice = bundle.getString(KEY_ITEM_PRICE);
        Context jajpLocalizedContext = NUILocaleManager.localizedContext(applicationContext, NXPLocale.LOCALE.JA_JP);

        view.setTitle(jajpLocalizedContext.getString(R.string.npsettlementfund_minor_agree_title));
        view.setDescriptionText(String.format(jajpLocalizedContext.getString(R.string.npsettlementfund_minor_agree_desc), itemName, itemName));
        view.setYesButton(jajpLocalizedContext.getString(R.string.yes), new NUIClickListener() {
            @Override
            public void onSwallowClick(@NonNull View v) {
                showSettlementFundItemConfirm();
            }
        });
        view.setNoButton(jajpLocalizedContext.getString(R.string.no), new NUIClickListener() {
            @Override
            public void onSwallowClick(@NonNull View v) {
                NXToyResult result = new NXToyResult(NXToyErrorCode.SETTLEMENT_FUND_DISAGREE.getCode(), "Not agree", "Not agree");
                result.requestTag = NXToyRequestTag.GetPolicyList.getValue();
                complete(result);
            }
        });
        view.setOnCloseButtonClickListener(new NUIClickListener() {
            @Override
            public void onSwallowClick(@NonNull View v) {
                if (resultListener != null) {
                    resultListener.onClose();
                }
                dismiss();
            }
        });
        view.setOnBackButtonClickListener(new NUIClickListener() {
            @Override
            public void onSwallowClick(@NonNull View v) {
                onBackPressed();
            }
        });
        return view;
    }

    @Override
    public void onBackPressed() {
        if (resultListener != null) {
            resultListener.onCancel();
        }
        super.onBackPressed();
    }

    public void setPolicyTerms(List<NXToyTerm> terms) {
        policyTerms = terms != null ? terms : new ArrayList<>();
    }

    public void setResultListener(NPSettlementFundConfirmListener listener) {
        resultListener = listener;
    }

    public interface NPSettlementFundConfirmListener {
        void onCancel();

        void onClose();

        void onComplete(NXToyResult result);
    }
}
