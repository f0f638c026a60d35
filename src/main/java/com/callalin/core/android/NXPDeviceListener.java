package com.callalin.core.android;

/**
 * Receives the app set id NXPDevice queries.
 */
public interface NXPDeviceListener {
    void onSuccessGetAppSetId(int scope, String appSetId);

    void onFailureGetAppSetId(int errorCode, String errorMessage);
}
