/*
 * Ignores its arguments and adapter and returns the static Moloco.INSTANCE object.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.moloco.sdk.publisher.Moloco;

import java.util.ArrayList;

public final class MolocoPublisherIdProvider implements ArgsInvoker {
    @Override
    public Object invoke(ArrayList args, DelegatingAdapter adapter) {
        return Moloco.INSTANCE;
    }
}
