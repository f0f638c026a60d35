package com.ironsource.adqualitysdk.sdk.ads;

/**
 * Merged holder of the ad quality SDK: carries the object that one of its callers hands on
 * (the script engine's context, a request's model, a builder's target), picked by id.
 */
public final class DelegatingAdapter {
    public final int id;
    public Object delegate;

    public DelegatingAdapter(Object delegate, int id) {
        this.id = id;
        this.delegate = delegate;
    }

    public DelegatingAdapter(int id, byte unused) {
        this.id = id;
    }
}
