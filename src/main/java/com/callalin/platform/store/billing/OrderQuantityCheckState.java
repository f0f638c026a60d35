/*
 * Decides how many units of the first payment product to buy before issuing. When a store UI class
 * can be loaded and the vendor supports multi-quantity payment, Google purchases fix the quantity
 * at 1 and may show a caution dialog, while ONE purchases may let the user pick a quantity. Other
 * vendors, a missing UI or unsupported multi-quantity all skip straight to OrderIssueState.
 * Closing either dialog with an error is recorded as a user cancellation and ends in
 * OrderFailState.
 */
package com.callalin.platform.store.billing;

import com.callalin.core.toylog.ToyLog;
import com.callalin.platform.store.billing.interfaces.StoreUIInterface;
import com.callalin.platform.store.vendor.VendorHolder;

public class OrderQuantityCheckState extends OrderState {

    /**
     * Loaded afresh in each process call and used by the dialog methods, so those methods must run
     * after process has set it.
     */
    private StoreUIInterface storeUI;

    @Override
    public OrderState getNextOrderState() {
        return new OrderIssueState();
    }

    public Transaction.State getState() {
        return Transaction.State.QuantityChecked;
    }

    @Override
    public void process(final Order order) {
        ToyLog.dd("[Billing#" + order.getLoggerSerialNumber() + "] Attempt to check quantity.");

        // Without a UI no dialog can be shown, so the order advances with the quantity already on
        // the product.
        this.storeUI = getStoreUI();
        if (this.storeUI == null) {
            ToyLog.dd("skip dialog. StoreUI is null.");
            setNextState(order);
            return;
        }

        // Checked before the vendor type, so vendors without multi-quantity support never reach
        // either dialog.
        if (!VendorHolder.get().isAvailableMultiQuantityPayment()) {
            ToyLog.dd("no action for multi quantity payment selection dialog. availableMultiQuantityPayment(vendor): false");
            setNextState(order);
            return;
        }

        switch (VendorHolder.getType()) {
            case GOOGLE:
                processForGoogle(order);
                break;
            case ONE:
                processForOne(order);
                break;
            default:
                setNextState(order);
        }
    }

    public void processForGoogle(final Order order) {
        final Transaction transaction = order.getTransaction();
        if (transaction.getPaymentProductList().isEmpty()) {
            transaction.setError(Error.createError(Constants.ErrorCode.BillingParameterInvalidError));
            order.setOrderState(new OrderFailState());
            return;
        }

        PaymentProduct paymentProduct = transaction.getPaymentProductList().get(0);
        // Google purchases always go out as a single unit; the dialog below only warns and never
        // changes this value.
        paymentProduct.quantity = 1;

        // Example: with multiQuantityEnabled and restricted both true, availableQuantity 3 shows
        // the caution dialog, while availableQuantity 0 or 10 skips it.
        if (!shouldShowMultiQuantityPaymentCautionDialog(paymentProduct)) {
            setNextState(order);
            return;
        }

        this.storeUI.showMultiQuantityPaymentCautionDialog(order.getActivity(),
                paymentProduct.availableQuantity,
                new StoreUIInterface.PopupClose() {
                    @Override
                    public void onClose(Error e) {
                        // Any error from the dialog, whatever its code, is rewritten as
                        // BillingVendorPurchaseUserCancel, which OrderFailState does not log as an
                        // error.
                        if (e != null) {
                            transaction.setError(Error.createError(Constants.ErrorCode.BillingVendorPurchaseUserCancel.getValue(), e.getMessage(), e.getDescription()));
                            order.setOrderState(new OrderFailState());
                            return;
                        }

                        setNextState(order);
                    }
                });
    }

    public void processForOne(final Order order) {
        final Transaction transaction = order.getTransaction();
        if (transaction.getPaymentProductList().isEmpty()) {
            transaction.setError(Error.createError(Constants.ErrorCode.BillingParameterInvalidError));
            order.setOrderState(new OrderFailState());
            return;
        }

        final PaymentProduct paymentProduct = transaction.getPaymentProductList().get(0);
        // Unlike the Google path, the quantity keeps its current value unless the user picks one
        // in the dialog.
        if (!shouldShowMultiQuantitySelectionDialog(transaction)) {
            setNextState(order);
            return;
        }

        this.storeUI.showMultiQuantitySelectionDialog(order.getActivity(),
                paymentProduct.availableQuantity,
                new StoreUIInterface.QuantitySelect() {
                    @Override
                    public void onSelect(int quantity, Error error) {
                        if (error != null) {
                            transaction.setError(Error.createError(Constants.ErrorCode.BillingVendorPurchaseUserCancel.getValue(), error.getMessage(), error.getDescription()));
                            order.setOrderState(new OrderFailState());
                            return;
                        }

                        // The chosen quantity is what OrderIssueState later sends in the issue
                        // request.
                        paymentProduct.quantity = quantity;
                        setNextState(order);
                    }
                });
    }

    /**
     * Builds a new instance on each call. Any Throwable, including a missing class, yields null.
     * The UI class (kr.co.callalin.toy.android.ui.store.NXPStoreUI) is looked up by name, so a
     * build without it still runs the order with no dialogs.
     */
    private StoreUIInterface getStoreUI() {
        StoreUIInterface storeInterface;
        try {
            storeInterface = (StoreUIInterface) Class.forName("kr.co.callalin.toy.android.ui.store.NXPStoreUI").newInstance();
        } catch (Throwable tr) {
            ToyLog.dd("exception : " + tr.getMessage());
            storeInterface = null;
        }

        return storeInterface;
    }

    /**
     * Returns true only when the product allows multiple quantities, is restricted, and has an
     * availableQuantity from 1 to 9.
     */
    private boolean shouldShowMultiQuantityPaymentCautionDialog(PaymentProduct paymentProduct) {
        if (!paymentProduct.multiQuantityEnabled) {
            ToyLog.dd("no action for multi quantity payment caution dialog. multiQuantityEnabled(transaction): " + false);
            return false;
        }

        if (!paymentProduct.restricted) {
            ToyLog.dd("no action for multi quantity payment caution dialog. restricted(transaction): " + false);
            return false;
        }

        final int minQuantity = 0;
        final int maxQuantity = 9; //10개 이상은 제한
        if (paymentProduct.availableQuantity <= minQuantity
                || paymentProduct.availableQuantity > maxQuantity) {
            ToyLog.dd("no action for multi quantity payment caution dialog. availableQuantity(transaction): " + paymentProduct.availableQuantity);
            return false;
        }

        return true;
    }

    /**
     * Returns true only when the product allows multiple quantities, the transaction asks for the
     * quantity dialog, and more than one unit remains; for example, availableQuantity 1 skips the
     * dialog while 2 shows it. It reads the first product without an emptiness check, so it relies
     * on processForOne having checked the list.
     */
    private boolean shouldShowMultiQuantitySelectionDialog(Transaction transaction) {
        PaymentProduct paymentProduct = transaction.getPaymentProductList().get(0);

        if (!paymentProduct.multiQuantityEnabled) {
            ToyLog.dd("no action for multi quantity payment selection dialog. multiQuantityEnabled(transaction): " + false);
            return false;
        }

        if (!transaction.getQuantityDialogFlag()) {
            ToyLog.dd("no action for multi quantity payment selection dialog. quantityDialogFlag(transaction): " + false);
            return false;
        }

        final int minQuantity = 1;
        if (paymentProduct.availableQuantity <= minQuantity) {
            ToyLog.dd("no action for multi quantity payment selection dialog. availableQuantity(transaction): " + paymentProduct.availableQuantity);
            return false;
        }

        return true;
    }
}
