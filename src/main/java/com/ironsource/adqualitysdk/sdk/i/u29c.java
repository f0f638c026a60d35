/*
 * A u3ee subclass that has a fixed ﻛ string, returns a new empty map from each ﾇ call, and returns
 * null from ﾒ_3 for any input.
 */
package com.ironsource.adqualitysdk.sdk.i;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.HashMap;

public final class u29c extends u3ee {
    @Override
    public final String ﻛ() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final HashMap ﾇ() {
        return new HashMap<>();
    }

    @Override
    public final Class ﾒ_3(String appInfo) {
        return null;
    }

    public u29c(String js) {
        super(js);
    }
}
