/*
 * Command returning the creatives of the InLine object passed as the first argument. It ignores
 * the adapter and any further arguments.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import java.util.ArrayList;

import net.pubnative.lite.sdk.vpaid.models.vast.InLine;

public final class CreativesGetter implements Command {
    @Override // com.ironsource.adqualitysdk.sdk.ads.Command
    public final Object execute(ArrayList args, DelegatingAdapter adapter) {
        return ((InLine) args.get(0)).getCreatives();
    }
}
