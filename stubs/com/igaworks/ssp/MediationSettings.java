// Stand-in for the AdPopcorn SSP SDK (com.igaworks.ssp), which no registry serves: the members
// that its Moloco mediation adapter (com.igaworks.ssp.common.adapter.MolocoAdapter) calls.
package com.igaworks.ssp;

import java.util.HashMap;

public class MediationSettings {
    private final HashMap<String, String> values = new HashMap<>();

    public MediationSettings put(String key, String value) {
        values.put(key, value);
        return this;
    }

    public String getValue(String key) {
        return values.get(key);
    }
}
