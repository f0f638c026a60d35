package com.ironsource.adqualitysdk.sdk.ads;

import com.inmobi.media.ads.network.common.model.AdResponse;

import java.util.ArrayList;

public final class PlacementIdGetter implements Command {
    @Override
    public final Object execute(ArrayList arrayList, DelegatingAdapter ListAdapter2) {
        return ((AdResponse) arrayList.get(0)).getPlacementId();
    }
}
