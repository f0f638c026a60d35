package com.iab.omid.library.unity3d.utils;

import com.iab.omid.library.unity3d.adsession.OutputDeviceStatus;

/**
 * The device's output status as the HDMI plug receiver (e$a) last saw it; UNKNOWN until a plug
 * event arrives.
 */
public final class e {

    public static OutputDeviceStatus a = OutputDeviceStatus.UNKNOWN;

    private e() {
    }
}
