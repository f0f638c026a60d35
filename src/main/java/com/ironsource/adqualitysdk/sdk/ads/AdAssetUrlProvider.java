package com.ironsource.adqualitysdk.sdk.ads;

import com.smaato.sdk.ng.models.Ad;

import java.util.ArrayList;

public final class AdAssetUrlProvider implements ArgsInvoker {
    @Override 
    public final Object invoke(ArrayList constructor, DelegatingAdapter delegate) {
        return ((Ad) constructor.get(0)).getAssetUrl((String) constructor.get(1));
    }
}
