package com.ironsource.adqualitysdk.sdk.ads;

import com.ironsource.adqualitysdk.sdk.StringFog;

/**
 * A node of the ad quality SDK's script: evaluated against the script's variables
 * ({@link AdSessionRegistry}) for one ad network ({@link AdNetworkAdapter}), giving a value ({@link u1d67}).
 */
public abstract class AbstractValue {

    public abstract u1d67 evaluate(AdSessionRegistry registry, AdNetworkAdapter adapter);

    /** The node's value. */
    public u1d67 resolve(AdSessionRegistry registry, AdNetworkAdapter adapter) {
        return evaluate(registry, adapter);
    }

    /** Nodes of one class are equal when their parts are (the subclasses compare those). */
    @Override
    public boolean equals(Object o) {
        return o != null && getClass() == o.getClass();
    }

    @Override
    public int hashCode() {
        return getClass().hashCode();
    }

    /** The nodes' texts, separated as the script writes a list. */
    public static String joinValues(AbstractValue[] items) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < items.length; i++) {
            if (i > 0) {
                builder.append(StringFog.decrypt("", ""));
            }
            builder.append(items[i]);
        }
        return builder.toString();
    }
}
