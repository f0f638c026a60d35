package com.ironsource.adqualitysdk.sdk.ads;

import com.smaato.sdk.ng.models.Ad;

import java.util.ArrayList;

public final class VastExtractor implements Command {
    @Override
    public final Object execute(ArrayList list, DelegatingAdapter listAdapter2) {
        return ((Ad) list.get(0)).getVast();
    }
}
