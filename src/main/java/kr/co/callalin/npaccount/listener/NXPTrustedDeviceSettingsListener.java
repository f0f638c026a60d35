package kr.co.callalin.npaccount.listener;

import kr.co.callalin.npaccount.auth.result.NXToyTrustedDeviceStatusResult;

/** Hears the close of the trusted device settings with the device's status, or the error. */
public interface NXPTrustedDeviceSettingsListener {
    void onResult(NXToyTrustedDeviceStatusResult result);
}
