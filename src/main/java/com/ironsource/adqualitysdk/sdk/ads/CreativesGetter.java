package com.ironsource.adqualitysdk.sdk.ads;

import java.util.ArrayList;

import net.pubnative.lite.sdk.vpaid.models.vast.InLine;

public final class CreativesGetter implements Command {
    @Override // com.ironsource.adqualitysdk.sdk.ads.Command
    public final Object execute(ArrayList arrayList, DelegatingAdapter delegatingAdapter) {
        return ((InLine) arrayList.get(0)).getCreatives();
    }
}
