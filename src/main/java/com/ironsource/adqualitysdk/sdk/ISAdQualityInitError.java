package com.ironsource.adqualitysdk.sdk;

/** Reasons the ad quality SDK gives its init listener when it can't start. */
public enum ISAdQualityInitError {
    CONNECTOR_LOAD_TIMEOUT,
    NO_NETWORK_CONNECTION,
    CONFIG_LOAD_TIMEOUT,
    AD_NETWORK_SDK_REQUIRES_NEWER_AD_QUALITY_SDK,
    AD_NETWORK_VERSION_NOT_SUPPORTED_YET
}
