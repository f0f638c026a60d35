package com.ironsource.adqualitysdk.sdk.ads;

import com.amazon.device.ads.DTBAdSize;

import java.util.ArrayList;

public final class DtbAdTypeGetter implements Command {
    @Override
    public final Object execute(ArrayList arrayList, DelegatingAdapter ListAdapter2) {
        return ((DTBAdSize) arrayList.get(0)).getDTBAdType();
    }
}
