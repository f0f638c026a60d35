package com.callalin.platform.store.billing.delivery;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Hands polling replies to the receiver on the main thread. The receiver is held weakly, so a
 * forgotten tracker can be collected.
 */
public class ReceiverHandler extends Handler {
    private final WeakReference<PollingReceiver> receiver;

    public ReceiverHandler(PollingReceiver receiver) {
        super(Looper.getMainLooper());
        this.receiver = new WeakReference<>(receiver);
    }

    @Override
    public void handleMessage(Message msg) {
        PollingReceiver pollingReceiver = receiver.get();
        if (pollingReceiver != null) {
            pollingReceiver.onReceiveEvent(msg);
        }
    }
}
