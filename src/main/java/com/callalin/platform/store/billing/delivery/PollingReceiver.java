package com.callalin.platform.store.billing.delivery;

import android.os.Message;

/**
 * Gets each polling reply (a result or an Error in msg.obj) on the receiver's thread.
 */
public interface PollingReceiver {
    void onReceiveEvent(Message msg);
}
