/*
 * Holds back out-of-app purchase update notifications until the app is in the foreground and a
 * callback is registered, then delivers them once. onUpdated raises a pending flag. sendEvent
 * delivers and clears it only when a callback exists. A process lifecycle observer, registered
 * when the class is first initialised, tracks foreground state. On resume it retries delivery
 * after a one-second delay through a Handler.
 */
package com.callalin.platform.store.billing;

import android.os.Handler;
import android.os.Message;

import com.callalin.core.android.NXPProcessLifecycleCallbackManager;
import com.callalin.core.android.NXPProcessLifecycleObserver;

public class OutOfAppPurchasesProcessor {

    /**
     * A negative id that only this Handler handles.
     */
    private static final int MESSAGE_SEND_RECEIVE_EVENT_FOR_PENDING = -1;
    private static final int SEND_MESSAGE_DELAY_MS = 1000;

    /**
     * Static, so the lifecycle callbacks reach the singleton through getInstance rather than
     * through a stored reference.
     */
    private static NXPProcessLifecycleObserver processLifecycleObserver = new NXPProcessLifecycleObserver() {
        @Override
        public void onResume() {
            OutOfAppPurchasesProcessor processor = getInstance();
            // Set right away, but delivery waits one second on the handler so a resume is not
            // immediately followed by the event.
            processor.canReceiveEvent = true;
            processor.handler.sendEmptyMessageDelayed(MESSAGE_SEND_RECEIVE_EVENT_FOR_PENDING, SEND_MESSAGE_DELAY_MS);
        }

        @Override
        public void onPause() {
            getInstance().canReceiveEvent = false;
        }
    };

    /**
     * False until the first onResume, so updates raised before then wait in updateEvent.
     */
    private boolean canReceiveEvent;
    private boolean updateEvent;
    private OutOfAppPurchasesCallback outOfAppPurchasesCallback;

    /**
     * Created without a Looper argument, so it binds to the Looper of the thread that first calls
     * getInstance; that thread must have one.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case MESSAGE_SEND_RECEIVE_EVENT_FOR_PENDING:
                    sendEvent();
                    return true;
            }
            return false;
        }
    });

    static {
        NXPProcessLifecycleCallbackManager.getInstance().addProcessLifecycleObserver(processLifecycleObserver);
    }

    /**
     * Does not check canReceiveEvent, so the delayed resume message and setCallback can deliver
     * even without a recent resume.
     */
    private void sendEvent() {
        if (!updateEvent) {
            return;
        }
        if (outOfAppPurchasesCallback != null) {
            outOfAppPurchasesCallback.onPurchasesUpdated();
            // Cleared only after delivery, so an update with no callback stays pending until one
            // is set.
            updateEvent = false;
        }
    }

    public void onUpdated() {
        // Set before the check so a blocked update is kept for a later resume or setCallback.
        updateEvent = true;
        if (isNotReceivable()) {
            return;
        }
        sendEvent();
    }

    public void setCallback(OutOfAppPurchasesCallback outOfAppPurchasesCallback) {
        this.outOfAppPurchasesCallback = outOfAppPurchasesCallback;
        // A pending update is delivered at once to a newly set callback.
        sendEvent();
    }

    public static OutOfAppPurchasesProcessor getInstance() {
        return OutOfAppPurchasesProcessor.LazyHolder.INSTANCE;
    }

    private boolean isNotReceivable() {
        return !canReceiveEvent || outOfAppPurchasesCallback == null;
    }

    /**
     * The holder class is loaded on the first getInstance call, which creates the single instance
     * lazily.
     */
    public static class LazyHolder {
        private static final OutOfAppPurchasesProcessor INSTANCE = new OutOfAppPurchasesProcessor();

        private LazyHolder() {
        }
    }

    public void removeCallback() {
        // Pending updates stay flagged and are delivered after the next setCallback.
        outOfAppPurchasesCallback = null;
    }

    public interface OutOfAppPurchasesCallback {
        void onPurchasesUpdated();
    }
}
