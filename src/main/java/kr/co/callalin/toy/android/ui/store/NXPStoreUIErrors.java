package kr.co.callalin.toy.android.ui.store;

import com.callalin.platform.store.billing.Constants;

/**
 * Errors the toy store dialogs report to the store: a dialog closed without going on is a user
 * cancel, under the store's own user-cancel code.
 */
public enum NXPStoreUIErrors {
    UserCancel(Constants.ErrorCode.BillingVendorPurchaseUserCancel.getValue());

    private final int errorCode;

    NXPStoreUIErrors(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
