package com.zenvitec.buzzad.benefit.presentation.nativead;

/** The options of one native ad load (the older API); it carries none, BuzzAdNative loads one ad. */
public class NativeAdRequest {
    private NativeAdRequest() {
    }

    public static class Builder {
        public NativeAdRequest build() {
            return new NativeAdRequest();
        }
    }
}
