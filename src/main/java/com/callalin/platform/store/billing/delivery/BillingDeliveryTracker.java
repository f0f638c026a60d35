/*
 * Polls the server for a stamp's delivery status and reports a single outcome through Callback.
 * start registers for process lifecycle events, starts a background HandlerThread and builds a
 * PollingHandler that asks fetch for a request every 2 seconds. Replies go to receiverHandler, and
 * onReceiveEvent decides whether to keep polling or finish. Any outcome, whether Finished, an
 * error, an unexpected status or the app pausing, goes through dispatchResult. dispatchResult
 * tears polling down and delivers only the first result.
 */
package com.callalin.platform.store.billing.delivery;

import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import com.callalin.core.android.NXPProcessLifecycleCallbackManager;
import com.callalin.core.android.NXPProcessLifecycleObserver;
import com.callalin.core.requestpostman.request.NXToyRequest;
import com.callalin.core.toylog.ToyLog;
import com.callalin.platform.store.billing.Constants;
import com.callalin.platform.store.billing.Error;
import com.callalin.platform.store.billing.request.NXPToyStampStatusRequest;
import com.callalin.platform.store.billing.result.NXPToyStampStatusResult;

public class BillingDeliveryTracker implements PollingReceiver, PollingRequestFetcher, NXPProcessLifecycleObserver {

    /**
     * Built in the constructor around this tracker and handed to PollingHandler as the reply
     * target.
     */
    private final ReceiverHandler receiverHandler;
    private final String stampId;

    private HandlerThread pollingThread;
    private PollingHandler pollingHandler;

    /**
     * Cleared on the first dispatch, so any later result is dropped.
     */
    private Callback resultCallback;

    public interface Callback {

        void onResult(StampStatus status, Error error);
    }

    public BillingDeliveryTracker(String stampId, Callback callback) {
        this.stampId = stampId;
        this.resultCallback = callback;
        this.receiverHandler = new ReceiverHandler(this);
    }

    /**
     * Registers as an observer before polling starts so a pause at any point ends tracking. With a
     * limit of 5, five status requests are sent before an ExceedRetry error arrives.
     */
    public void start() {
        ToyLog.dd("[stamp delivery] start tracking...");

        NXPProcessLifecycleCallbackManager.getInstance().addProcessLifecycleObserver(this);

        pollingThread = new HandlerThread("Delivery Polling Thread", Process.THREAD_PRIORITY_BACKGROUND);
        pollingThread.start();
        // Poll every 2 seconds, giving up after 5 requests
        pollingHandler = new PollingHandler(
                pollingThread.getLooper(),
                this,
                receiverHandler,
                2L,
                5
        );

        Message pollingMessage = Message.obtain();
        pollingMessage.what = PollingHandler.MSG_REQUEST;
        // The first poll waits the same 2000 ms as the later interval instead of firing at once.
        pollingHandler.sendMessageDelayed(pollingMessage, 2000);
    }

    /**
     * Each field is read and cleared before use, so a repeated stop only repeats the observer
     * removal. quit discards queued poll messages, and PollingHandler.stop keeps an in-flight
     * response from being forwarded.
     */
    private void stop() {
        ToyLog.dd("[stamp delivery] stop tracking...");

        NXPProcessLifecycleCallbackManager.getInstance().removeProcessLifecycleObserver(this);

        HandlerThread tempThread = pollingThread;
        pollingThread = null;
        if (tempThread != null) {
            tempThread.quit();
        }

        PollingHandler tempHandler = pollingHandler;
        pollingHandler = null;
        if (tempHandler != null) {
            tempHandler.stop();
        }
    }

    /* PollingReceiver */

    @Override
    public void onReceiveEvent(Message msg) {

        Object message = msg.obj;
        // Covers both request failures and the ExceedRetry error raised by PollingHandler, each
        // reported with status Unknown.
        if (message instanceof Error) {

            Error error = (Error) message;
            dispatchResult(StampStatus.Unknown, error);

        } else if (!(message instanceof NXPToyStampStatusResult)) {

            // Only logged; polling continues because PollingHandler reschedules on its own.
            ToyLog.e("msg.obj is not instanceof NXPToyStampStatusResult");
        } else {

            NXPToyStampStatusResult result = (NXPToyStampStatusResult) message;
            StampStatus deliveryStatus = StampStatus.convertIntToStatus(result.tx_status);

            // Verified and DeliveryFailed are treated as intermediate states and keep polling;
            // Finished succeeds. Any other status ends tracking with InvalidDeliveryStatus, with
            // the raw tx_status formatted into the failure reason.
            switch (deliveryStatus) {
                case Verified:
                case DeliveryFailed:
                    ToyLog.dd("[stamp delivery] continue...");
                    break;
                case Finished:
                    ToyLog.dd("[stamp delivery] finished...");
                    dispatchResult(deliveryStatus, null);
                    break;
                default:
                    Constants.InternalErrorCode errorCode = Constants.InternalErrorCode.InvalidDeliveryStatus;
                    Error error = Error.createError(errorCode.getCode(),
                            errorCode.getErrorDescription(),
                            String.format(errorCode.getFailureReason(), result.tx_status));

                    dispatchResult(deliveryStatus, error);
                    break;
            }
        }

    }

    /* PollingRequestFetcher */

    @Override
    public NXToyRequest fetch() {
        // A new request for the same stamp id is built on every poll.
        NXToyRequest request = new NXPToyStampStatusRequest(stampId);
        return request;
    }

    /* NXPProcessLifecycleObserver */

    @Override
    public void onResume() {
        ToyLog.dd("[stamp delivery] onResume...");
    }

    /**
     * Moving to the background ends tracking with a CheckDeliveryForceStop error and status
     * Unknown.
     */
    @Override
    public void onPause() {
        ToyLog.dd("[stamp delivery] onPause...");

        Constants.InternalErrorCode errorCode = Constants.InternalErrorCode.CheckDeliveryForceStop;
        Error error = Error.createError(
                errorCode.getCode(),
                errorCode.getErrorDescription(),
                "Did enter background."
        );

        dispatchResult(StampStatus.Unknown, error);
    }

    /**
     * Stops polling before the callback runs. Reading and then clearing the callback gives at most
     * one onResult, even when a pause and a server result both arrive.
     */
    private void dispatchResult(StampStatus deliveryStatus, Error error) {
        stop();
        ToyLog.dd("[stamp delivery] dispatch result...");

        Callback tempCallback = resultCallback;
        resultCallback = null;
        if (tempCallback != null) {
            tempCallback.onResult(deliveryStatus, error);
        }
    }
}
