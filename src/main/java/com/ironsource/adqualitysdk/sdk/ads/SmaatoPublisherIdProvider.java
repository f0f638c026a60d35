/*
 * Ignores its arguments and returns the publisher id from the static SmaatoSdk.getPublisherId
 * call.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.smaato.sdk.core.SmaatoSdk;

import java.util.ArrayList;

public final class SmaatoPublisherIdProvider implements ArgsInvoker {
    @Override 
    public Object invoke(ArrayList args, DelegatingAdapter adapter) {
        return SmaatoSdk.getPublisherId();
    }
}
