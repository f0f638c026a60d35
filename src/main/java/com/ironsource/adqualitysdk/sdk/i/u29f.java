package com.ironsource.adqualitysdk.sdk.i;

import java.util.ArrayList;

import net.pubnative.lite.sdk.vpaid.models.vast.StaticResource;

public final class u29f implements u3ef {
    @Override
    public final Object ﾒ(ArrayList complete, u283 holder) {
        final StaticResource staticResource = (StaticResource) complete.get(0);
        return staticResource.getText();
    }
}
