package com.ironsource.adqualitysdk.sdk.ads;

import java.util.HashMap;

/** The variables of a running script: values kept under their names. */
public final class AdSessionRegistry {
    public final HashMap<String, Object> values = new HashMap<>();

    public void register(Object value, String name) {
        values.put(name, value);
    }

    public Object lookup(String name) {
        return values.get(name);
    }
}
