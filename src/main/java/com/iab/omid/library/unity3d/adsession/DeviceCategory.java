package com.iab.omid.library.unity3d.adsession;

/** The kind of device the measured ad plays on, from the system's UI mode. */
public enum DeviceCategory {
    CTV("ctv"),
    MOBILE("mobile"),
    OTHER("other");

    private final String deviceCategory;

    DeviceCategory(String deviceCategory) {
        this.deviceCategory = deviceCategory;
    }

    @Override
    public String toString() {
        return this.deviceCategory;
    }
}
