package com.iab.omid.library.covi.adsession;

/** Whether a TV device has an audio output plugged in (HDMI): NOT_DETECTED when unplugged. */
public enum OutputDeviceStatus {
    UNKNOWN("unknown"),
    NOT_DETECTED("noOutputDevice");

    private final String status;

    OutputDeviceStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return this.status;
    }
}
