package com.callalin.platform.store.billing;

/**
 * Store error codes. The stamp server's codes keep the server's numbers (24xxx, 29xxx), the
 * store's own the 100010 range; the billing client's start at 100100.
 */
public class Constants {
    public enum ErrorCode {
        UnknownError(100010, "Unknown error."),
        NetworkError(100011, "Network error."),
        InternalParseError(100012, "Internal parse error."),
        ParameterInvalidError(100013, "Invalid parameter."),
        ServerResponseInvalidError(100014, "Invalid server response."),
        ExceedRetry(100015, "Exceeded the retry count."),
        AlreadyConsumedReceipt(24702, "Already consumed receipt."),
        PurchaseCanceled(24703, "Purchase canceled."),
        ExceedLimitPurchase(24705, "Exceeded the purchase limit."),
        InvalidTransactionFlow(29013, "Invalid transaction flow."),
        BillingIabNotInitializedError(100100, "Billing is not initialized."),
        BillingIabInProgressError(100101, "Billing initialization is in progress."),
        BillingParameterInvalidError(100102, "Invalid billing parameter."),
        BillingInvalidTransactionStateError(100103, "Invalid transaction state."),
        BillingInvalidFailStateError(100104, "Failed without an error."),
        BillingVendorServiceUnavailableError(100105, "The store's billing service is unavailable."),
        BillingVendorPurchaseUserCancel(100106, "User canceled."),
        BillingVendorPurchasePendingTransaction(100107, "The purchase is pending."),
        BillingItemNotVendorConsumedError(100108, "The item is not consumed at the store."),
        BillingPaymentDeliveryError(100109, "Delivery of the payment failed."),
        BillingRestoreEmptyTransactions(100110, "No transactions to restore."),
        BillingRestoreDeliveryError(100111, "Delivery of the restored transactions failed."),
        BillingRestorePartialDeliveryError(100112, "Some restored transactions were not delivered."),
        StoreNotSupport(100113, "Not supported."),
        StoreUserSettingError(100114, "Invalid store setting."),
        StoreInitializeFailError(100115, "Store initialization failed.");

        private final int value;
        private final String message;

        ErrorCode(int value, String message) {
            this.value = value;
            this.message = message;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }
    }

    /**
     * Codes of the delivery tracking; getFailureReason is a format taking the stamp status.
     */
    public enum InternalErrorCode {
        InvalidDeliveryStatus(100200, "Invalid delivery status.", "delivery status: %d"),
        CheckDeliveryForceStop(100201, "Delivery check stopped.", "delivery check stopped.");

        private final int code;
        private final String errorDescription;
        private final String failureReason;

        InternalErrorCode(int code, String errorDescription, String failureReason) {
            this.code = code;
            this.errorDescription = errorDescription;
            this.failureReason = failureReason;
        }

        public int getCode() {
            return code;
        }

        public String getErrorDescription() {
            return errorDescription;
        }

        public String getFailureReason() {
            return failureReason;
        }
    }
}
