/*
 * Given an argument list whose first element is a DTBAdResponse, returns that response's rendering
 * map; any other element type throws ClassCastException.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.amazon.device.ads.DTBAdResponse;

import java.util.ArrayList;

public final class AmazonRenderingMapGetter implements ArgsInvoker {
    @Override // com.ironsource.adqualitysdk.sdk.ads.ArgsInvoker
    public final Object invoke(ArrayList args, DelegatingAdapter adapter) {
        return ((DTBAdResponse) args.get(0)).getRenderingMap();
    }
}
