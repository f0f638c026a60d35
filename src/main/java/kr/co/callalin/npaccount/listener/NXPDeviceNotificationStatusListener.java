package kr.co.callalin.npaccount.listener;

import kr.co.callalin.npaccount.push.NPDeviceNotificationStatus;

/** Hears whether the device lets the app show notifications. */
public interface NXPDeviceNotificationStatusListener {
    void onResult(NPDeviceNotificationStatus status);
}
