/*
 * Runs one transaction through a chain of OrderState objects and reports back once. process stores
 * the callback and picks the first state from the transaction's state. Each state later calls
 * setOrderState to move on, and that step runs on the UI thread, closing the old state before
 * starting the new one. Processor hooks wrap every state except OrderCompleteState subclasses.
 * completeState hands the transaction to the stored callback a single time and clears the current
 * state.
 */
package com.callalin.platform.store.billing;

import com.callalin.core.toylog.ToyLog;
import com.callalin.core.util.NXActivityUtil;

class BillingOrder extends Order {
    /**
     * Shared by all orders and passed to the Order constructor: the first order gets 1111, the
     * next 1112.
     */
    private static Integer g_serialNumberCounter = 1111;
    private OrderState currentState;
    private ProcessCallback processCallback;
    private static Integer generateSerialNumber() {
        return g_serialNumberCounter++;
    }

    public BillingOrder(Transaction transaction) {
        super(transaction, generateSerialNumber());
    }

    @Override
    public void setOrderState(final OrderState orderState) {
        // Both steps run on the UI thread, so the old state's didProcess always comes before the
        // new state's willProcess, whatever thread the state called from.
        NXActivityUtil.runOnUiThread(() -> {
            didProcess(false);
            processOrderState(orderState);
        });
    }

    @Override
    public void completeState() {
        // The callback is cleared before it is called, so completion happens once; any later
        // completeState call does nothing.
        final ProcessCallback cachedProcessCallback = processCallback;
        processCallback = null;

        if (cachedProcessCallback != null) {
            if (currentState != null) {
                // A completing state is final, so its Processor didProcess hook is skipped,
                // matching willProcess.
                boolean completeState = currentState instanceof OrderCompleteState;
                didProcess(completeState);
            }

            currentState = null;
            ToyLog.dd("--------------------------------------------------");
            ToyLog.dd("[Billing#" + loggerSerialNumber + "] Order Completed.");
            cachedProcessCallback.onCompleted(transaction);
        }
    }

    private void didProcess(boolean completeState) {
        if (currentState == null)
            return;

        ToyLog.dd("[Billing#" + loggerSerialNumber + "] " + currentState.stateName + " did process.");

        if (!completeState)
            Processor.didProcess(currentState.getState(), transaction);
    }

    @Override
    public void process(ProcessCallback processCallback) {
        ToyLog.dd("==================================");

        this.processCallback = processCallback;

        // Example: a VendorPurchased transaction resumes at the purchase state, or at subscription
        // linking when its plan type is Subscription.
        switch (transaction.getState()) {
            case Initialized:
                setOrderState(new OrderVendorCheckState());
                break;
            case RecoverInitialized:
                setOrderState(new OrderRecoverVendorCheckState());
                break;
            case VendorPurchased:
                if (transaction.getBillingPlanType() == Transaction.Type.Subscription) {
                    setOrderState(new OrderSubscriptionLinkState());
                } else {
                    setOrderState(new OrderPurchaseState());
                }
                break;
            case Purchased:
                setOrderState(new OrderVendorConsumeState());
                break;
            case Verified:
                setOrderState(new OrderFinishState());
                break;
            case SimulateInitialized:
                setOrderState(new OrderSimulateVendorCheckState());
                break;
            // Any other state, such as Failed, becomes BillingInvalidTransactionStateError and is
            // sent to the fail state, so the callback still runs.
            default:
                ToyLog.e("In process, transaction state not matched. state:" + transaction.getState());
                transaction.setError(Error.createError(Constants.ErrorCode.BillingInvalidTransactionStateError));
                setOrderState(new OrderFailState());
                break;
        }
    }

    private void processOrderState(OrderState orderState) {
        ToyLog.dd("--------------------------------------------------");

        // currentState is replaced before the new state runs, so the next setOrderState call
        // closes this one.
        currentState = orderState;
        boolean completeState = currentState instanceof OrderCompleteState;
        willProcess(completeState);

        currentState.process(this);
    }

    private void willProcess(boolean completeState) {
        if (currentState == null)
            return;

        ToyLog.dd("[Billing#" + loggerSerialNumber + "] " + currentState.stateName + " will process.");
        ToyLog.dd(transaction.toString());

        if (!completeState)
            Processor.willProcess(currentState.getState(), transaction);
    }
}
