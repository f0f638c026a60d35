package com.ironsource.adqualitysdk.sdk.ads;

import com.smaato.sdk.ng.models.Ad;

import java.util.ArrayList;

public final class AdAssetHtmlProvider implements ArgsInvoker {
    @Override
    public Object invoke(ArrayList list, DelegatingAdapter delegate) {
        return ((Ad) list.get(0)).getAssetHtml((String) list.get(1));
    }
}
