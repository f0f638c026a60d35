package kr.co.callalin.npaccount.listener;

import kr.co.callalin.npaccount.auth.result.NXToyTrustedDeviceStatusResult;

/** Hears whether this device is a trusted device of the user, or the error. */
public interface NXPTrustedDeviceStatusListener {
    void onResult(NXToyTrustedDeviceStatusResult result);
}
