package com.ironsource.adqualitysdk.sdk.ads;

/** Something the SDK set in place of a publisher's listener or callback: gives back the original. */
public interface Wrapper {
    Object unwrap();
}
