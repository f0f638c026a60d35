package com.ironsource.adqualitysdk.sdk.ads;

/** A listener that the SDK set in place of a publisher's one, which it keeps and calls on. */
public class ListenerWrapperBase implements Wrapper {
    public final Object delegate;

    public ListenerWrapperBase(Object delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object unwrap() {
        return this.delegate;
    }
}
