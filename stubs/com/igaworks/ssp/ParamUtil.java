// Stand-in for the AdPopcorn SSP SDK (com.igaworks.ssp), which no registry serves: the members
// that its Moloco mediation adapter (com.igaworks.ssp.common.adapter.MolocoAdapter) calls.
package com.igaworks.ssp;

import java.util.Map;

public final class ParamUtil {
    private ParamUtil() {
    }

    public static String getValue(Map<String, String> params, String key) {
        return params == null ? null : params.get(key);
    }
}
