/*
 * Runs the legacy funds-settlement flow. The user picks a birth year and month and confirms them
 * in an alert, and the value is sent with NXPPolicyManager.putFundsSettlementPolicy. The
 * isSubscription value in the response then chooses the next dialog: 0 or 2 opens
 * NPSettlementFundConfirmDialog, and 1 opens NPFundsSettlementItemConfirmDialog. All visible text
 * comes from a context localized to Japanese. The child dialogs' completion and close results, and
 * the user's own close or back press, reach resultListener through handleResult, which then
 * dismisses this dialog.
 */
package com.callalin.platform.ui.policy.fundssettlement.legacy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.model.NXToyTerm;
import com.callalin.core.toylog.ToyLog;
import com.callalin.core.util.NXToastUtil;
import com.callalin.core_ktx.localization.NXPLocale;
import com.callalin.platform.ui.R;
import com.callalin.platform.ui.base.NUIClickListener;
import com.callalin.platform.ui.common.NUIAlertDialog;
import com.callalin.platform.ui.legacy.compatible.NUILegacyListener;
import com.callalin.platform.ui.legacy.dialog.NPDialogBase;
import com.callalin.platform.ui.policy.NXPPolicyManager;
import com.callalin.platform.ui.policy.fundssettlement.legacy.view.NXPDatePickerView;
import com.callalin.platform.ui.policy.fundssettlement.legacy.view.NXPSettlementFundView;
import com.callalin.platform.ui.util.NUILocaleManager;

import java.util.ArrayList;
import java.util.List;

import kr.co.callalin.npaccount.auth.result.NXToyFundsSettlementPolicyResult;

@Deprecated
public class NPFundsSettlementDialog extends NPDialogBase {

    public static final String TAG = "NPFundsSettlementDialog";

    public static final String KEY_ITEM_NAME = "itemName";
    public static final String KEY_ITEM_PRICE = "itemPrice";
    /**
     * Context localized to JA_JP and set in createView; every string resource shown here is read
     * through it, so texts stay Japanese whatever the device locale.
     */
    Context jajpLocalizedContext;
    private List<NXToyTerm> policyTerms;
    private NUILegacyListener resultListener;
    private String itemName;
    private String itemPrice;
    /**
     * -1 means no date has been picked yet; onConfirm ignores taps until the picker has set both
     * fields to values of at least 1.
     */
    private int currentYear = -1;
    private int currentMonth = -1;

    /**
     * Static bridge for the putFundsSettlementPolicy callback; it forwards to the dialog instance
     * captured in validatePolicy.
     */
    private static void onValidatePolicyResult(final NPFundsSettlementDialog dialog, final NXToyResult result) {
        dialog.handlePolicyValidation(result);
    }

    /**
     * Each path that ends the flow comes through here, so the listener is called before this
     * dialog is dismissed. With no listener set, the dialog is still dismissed.
     */
    private void handleResult(NXToyResult result) {
        if (this.resultListener != null) {
            this.resultListener.onResult(result);
        }

        this.dismiss();
    }

    /**
     * Runs on the policy callback, and the progress dialog opened by validatePolicy is dismissed
     * first on every outcome.
     */
    private void handlePolicyValidation(NXToyResult result) {
        dismissProgressDialog();
        if (result.errorCode == NXToyErrorCode.SUCCESS.getCode()) {
            NXToyFundsSettlementPolicyResult fundsSettlementPolicyResult = (NXToyFundsSettlementPolicyResult) result;

            // For an isSubscription value other than 0, 1 or 2 no branch matches, so nothing
            // further is shown and this dialog stays open.
            switch (fundsSettlementPolicyResult.result.isSubscription) {
                case 0:
                case 2:
                    // Values 0 and 2 share this path. The child's back action only logs, its close
                    // reports a user cancel through onClose, and its completion result is
                    // forwarded as it is.
                    NPSettlementFundConfirmDialog confirmDialog = NPSettlementFundConfirmDialog.newInstance(getActivity(), itemName, itemPrice);
                    confirmDialog.setPolicyTerms(policyTerms);
                    confirmDialog.setResultListener(new NPSettlementFundConfirmDialog.NPSettlementFundConfirmListener() {
                        @Override
                        public void onCancel() {
                            ToyLog.d("On click back button - NPSettlementFundConfirmDialog");
                        }

                        @Override
                        public void onClose() {
                            NPFundsSettlementDialog.this.onClose();
                        }

                        @Override
                        public void onComplete(NXToyResult result) {
                            handleResult(result);
                        }
                    });
                    confirmDialog.showDialog(getActivity(), "NPSettlementFundConfirmDialog");
                    return;
                // 1 skips the subscription confirmation and goes straight to the item
                // confirmation.
                case 1:
                    this.showSettlementFundItemConfirm();
                    return;
            }
        } else {
            // On failure the error text is shown as a short toast on the UI thread and the dialog
            // stays open, so the user can pick a date and try again.
            runOnUiThread(() -> NXToastUtil.show(applicationContext, result.errorText, Toast.LENGTH_SHORT));
        }
    }

    /**
     * Stores the application theme and the item name and price in the arguments; createView reads
     * the name and price back from them.
     */
    public static NPFundsSettlementDialog newInsatnce(Activity activity, String itemName, String itemPrice) {
        NPFundsSettlementDialog dialog = new NPFundsSettlementDialog();
        Bundle arguments = new Bundle();
        arguments.putInt("android:theme", activity.getApplicationInfo().theme);
        arguments.putString(KEY_ITEM_NAME, itemName);
        arguments.putString(KEY_ITEM_PRICE, itemPrice);
        dialog.setArguments(arguments);

        return dialog;
    }

    /**
     * Builds the cancel result handed to the listener: SETTLEMENT_FUND_USER_CANCELED with "user
     * cancel" text and the GetPolicyList tag, the same tag the item-confirm dialog uses.
     */
    private void onClose() {
        NXToyResult result = new NXToyResult();
        result.errorCode = NXToyErrorCode.SETTLEMENT_FUND_USER_CANCELED.getCode();
        result.errorText = "user cancel";
        result.errorDetail = "user cancel";
        result.requestTag = NXToyRequestTag.GetPolicyList.getValue();
        handleResult(result);
    }

    @SuppressLint("StringFormatMatches")
    private void onConfirm() {
        // Guard against the -1 sentinel values, so no confirmation appears before a date has been
        // picked.
        if (this.currentYear < 1 || this.currentMonth < 1) {
            return;
        }

        String formatString = this.jajpLocalizedContext.getString(R.string.npsettlementfund_birthday_confirm_desc);
        // Year and month fill the localized format string in that order, for example 1990 then 3.
        String message = String.format(formatString, this.currentYear, this.currentMonth);
        NUIAlertDialog alert = new NUIAlertDialog(getActivity());
        alert.setMessage(message);
        alert.setPositiveButton(this.jajpLocalizedContext.getString(R.string.yes), new NUIClickListener() {
            @Override
            public void onSwallowClick(@NonNull View view) {
                // Only the positive answer sends the date; the negative button just closes the
                // alert.
                validatePolicy();
            }
        });
        alert.setNegativeButton(this.jajpLocalizedContext.getString(R.string.no), null);
        alert.show();
    }

    /**
     * Both outcomes of the item confirmation, purchase or close, are forwarded to the listener and
     * end this dialog.
     */
    private void showSettlementFundItemConfirm() {
        NPFundsSettlementItemConfirmDialog confirmDialog = NPFundsSettlementItemConfirmDialog.newInstance(getActivity(), itemName, itemPrice);
        confirmDialog.setResultListener(new NPFundsSettlementItemConfirmDialog.NPSettlementFundItemConfirmListener() {
            @Override
            public void onConfirm(NXToyResult result) {
                handleResult(result);
            }

            @Override
            public void onClose(NXToyResult result) {
                handleResult(result);
            }
        });
        confirmDialog.setPolicyTerms(policyTerms);
        confirmDialog.showDialog(getActivity(), NPFundsSettlementItemConfirmDialog.TAG);
    }

    private void validatePolicy() {
        // Year and month are joined as decimal digits with no separator, so 1990 and 3 give
        // "19903", and 1990 and 12 give "199012".
        String birthDay = "" + this.currentYear + this.currentMonth;
        // The progress dialog stays up until handlePolicyValidation dismisses it.
        this.showProgressDialog();
        NXPPolicyManager.getInstance().putFundsSettlementPolicy(getActivity(), birthDay, result -> NPFundsSettlementDialog.onValidatePolicyResult(NPFundsSettlementDialog.this, result));
    }

    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        NXPSettlementFundView settlementFundView = (NXPSettlementFundView) inflater.inflate(R.layout.nxp_settlement_fund_view, container, false);

        // Item name and price come from the arguments written by newInsatnce.
        Bundle bundle = getArguments();
        this.itemName = bundle.getString(KEY_ITEM_NAME);
        this.itemPrice = bundle.getString(KEY_ITEM_PRICE);
        this.jajpLocalizedContext = NUILocaleManager.localizedContext(this.applicationContext, NXPLocale.LOCALE.JA_JP);

        settlementFundView.setTitle(this.jajpLocalizedContext.getString(R.string.npsettlementfund_title));
        String description = String.format(this.jajpLocalizedContext.getString(R.string.npsettlementfund_desc), this.itemName);
        settlementFundView.setDescriptionText(description);

        // The picker reports the chosen year and month. Storing them lets onConfirm proceed, and
        // the listener also shows the formatted birthday and enables the confirm button.
        NXPDatePickerView.NXPDatePcikerListener pcikerListener = new NXPDatePickerView.NXPDatePcikerListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm(int yearOfNow, int monthOfNow) {
                NPFundsSettlementDialog.this.currentYear = yearOfNow;
                NPFundsSettlementDialog.this.currentMonth = monthOfNow;

                String birthday = String.format(NPFundsSettlementDialog.this.jajpLocalizedContext.getString(R.string.npsettlementfund_birthday), NPFundsSettlementDialog.this.currentYear, NPFundsSettlementDialog.this.currentMonth);
                settlementFundView.setBirthDay(birthday);
                settlementFundView.setConfirmButtonEnabled(true);
            }
        };

        settlementFundView.setConfirmButton(this.jajpLocalizedContext.getString(R.string.confirm), new NUIClickListener() {
            @Override
            public void onSwallowClick(@NonNull View view) {
                NPFundsSettlementDialog.this.onConfirm();
            }
        });

        settlementFundView.setOnBirthDayEditTextClickListener(new NUIClickListener() {
            @Override
            public void onSwallowClick(@NonNull View view) {
                // The dialog may already be detached when the click arrives; without an activity,
                // no picker is shown.
                Activity activity = NPFundsSettlementDialog.this.getActivity();
                if (null == activity) {
                    return;
                }

                NXPDatePickerDialog datePickerDialog = NXPDatePickerDialog.newInstance(activity);
                datePickerDialog.setDatePickerListener(pcikerListener);
                datePickerDialog.showDialog(activity, "NXPDatePickerDialog");
            }
        });

        settlementFundView.setOnCloseButtonClickListener(new NUIClickListener() {
            @Override
            public void onSwallowClick(@NonNull View view) {
                NPFundsSettlementDialog.this.onClose();
            }
        });

        return settlementFundView;
    }

    /**
     * Back behaves like the close button and reports a user cancel.
     */
    @Override
    public void onBackPressed() {
        this.onClose();
    }

    /**
     * A null list becomes an empty one. If this is never called, policyTerms stays null and is
     * passed to the child dialogs that way.
     */
    public void setPolicyTerms(List<NXToyTerm> terms) {
        if (terms != null) {
            this.policyTerms = terms;
        } else {
            this.policyTerms = new ArrayList<>();
        }
    }

    public void setResultListener(NUILegacyListener listener) {
        this.resultListener = listener;
    }
}
