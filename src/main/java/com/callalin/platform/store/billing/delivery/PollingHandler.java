/*
 * Repeats a request on the looper it is given. Each MSG_REQUEST fetches a fresh request and posts
 * it with a 30000 ms timeout. The result, or an Error built from a failed one, is forwarded to
 * receiverHandler as message 2023100, and the same request message is scheduled again after
 * pollingFrequencyTimeMs. With a positive retry count each MSG_REQUEST uses up one retry; when
 * none are left, an ExceedRetry error is sent instead and nothing is rescheduled. stop only clears
 * the receiver and task; queued messages end when the owner quits the looper.
 */
package com.callalin.platform.store.billing.delivery;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.callalin.core.requestpostman.NXToyRequestPostman;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.request.NXToyRequest;
import com.callalin.platform.store.billing.Constants;
import com.callalin.platform.store.billing.Error;

public class PollingHandler extends Handler {
    /**
     * Trigger for one poll, separate from the 2023100 code used for replies.
     */
    public static final int MSG_REQUEST = 2023001;

    private ReceiverHandler receiverHandler;
    private PollingRequestFetcher requestFetcher;
    private Runnable executeWorkTask;

    private long pollingFrequencyTimeMs;
    private int pollingRetryCount;
    private boolean isRetryTask;

    /**
     * Defaults to a 3-second interval with no retry limit.
     */
    public PollingHandler(Looper looper, PollingRequestFetcher requestFetcher, ReceiverHandler receiverHandler) {
        this(looper,
                requestFetcher,
                receiverHandler,
                3L,
                0);
    }

    public PollingHandler(Looper looper, PollingRequestFetcher requestFetcher, ReceiverHandler receiverHandler, long pollingFrequencySec, int pollingRetryCount) {
        super(looper);
        this.requestFetcher = requestFetcher;
        this.receiverHandler = receiverHandler;
        // Seconds to milliseconds; 2 gives 2000.
        this.pollingFrequencyTimeMs = pollingFrequencySec * 1000;
        this.pollingRetryCount = pollingRetryCount;
        // A retry count of 0 means polling without a limit
        this.isRetryTask = pollingRetryCount > 0;
    }

    @Override
    public void handleMessage(Message msg) {

        switch(msg.what) {

            case MSG_REQUEST:

                // The count is checked before sending. With 5, the count runs 5→4…1→0 over five
                // requests, and the sixth message finds 0 and reports ExceedRetry.
                if (isRetryTask) {

                    if (pollingRetryCount == 0) {

                        Message message = Message.obtain();
                        message.what = 2023100;
                        message.obj = Error.createError(Constants.ErrorCode.ExceedRetry);
                        if (receiverHandler != null) {
                            receiverHandler.sendMessage(message);
                        }
                        // Returning without rescheduling ends the polling loop.
                        return;

                    } else {
                        pollingRetryCount--;
                    }
                }

                NXToyRequest request = requestFetcher.fetch();
                Message message = Message.obtain();
                // Copies the incoming message because the Looper recycles msg after handleMessage
                // returns; the copy is reused for the next schedule.
                message.copyFrom(msg);
                executeWorkTask = createPollingTask(request, message);
                executeWorkTask.run();
                break;

            default:
                break;
        }
    }

    public void stop() {
        receiverHandler = null;
        executeWorkTask = null;
    }

    private Runnable createPollingTask(NXToyRequest request, Message message) {

        return ()-> {

            NXToyRequestPostman.getInstance().postRequest(request, 30000, 0,
                    result -> {

                        // Null after stop, so responses that arrive later are dropped, though the
                        // next poll is still scheduled below.
                        if (receiverHandler != null) {
                            Message toyMessage = Message.obtain();
                            toyMessage.what = 2023100;
                            // A non-success code becomes an Error carrying the code, text and
                            // detail; on success the result object itself is forwarded.
                            if (result.errorCode != NXToyErrorCode.SUCCESS.getCode()) {

                                toyMessage.obj = Error.createError(result.errorCode, result.errorText, result.errorDetail);
                            }
                            else {
                                toyMessage.obj = result;
                            }
                            receiverHandler.sendMessage(toyMessage);
                        }

                        // Schedule the next poll with the same request message
                        sendMessageDelayed(message, pollingFrequencyTimeMs);
                    });
        };
    }
}
