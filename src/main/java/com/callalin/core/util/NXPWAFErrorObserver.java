package com.callalin.core.util;

/**
 * Told when the Toy server's web application firewall blocks the device.
 */
public interface NXPWAFErrorObserver {
    void onWafError(int errorCode);
}
