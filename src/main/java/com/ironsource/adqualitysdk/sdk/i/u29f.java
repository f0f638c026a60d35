/*
 * Returns the text of the StaticResource at index 0 of args and ignores the adapter; an empty list
 * or another type there throws.
 */
package com.ironsource.adqualitysdk.sdk.i;

import com.ironsource.adqualitysdk.sdk.ads.ArgsInvoker;
import com.ironsource.adqualitysdk.sdk.ads.DelegatingAdapter;

import java.util.ArrayList;

import net.pubnative.lite.sdk.vpaid.models.vast.StaticResource;

public final class u29f implements ArgsInvoker {
    @Override
    public final Object invoke(ArrayList args, DelegatingAdapter adapter) {
        final StaticResource staticResource = (StaticResource) args.get(0);
        return staticResource.getText();
    }
}
