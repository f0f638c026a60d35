// Stand-in for the AdPopcorn SSP SDK (com.igaworks.ssp), which no registry serves: the members
// that its Moloco mediation adapter (com.igaworks.ssp.common.adapter.MolocoAdapter) calls.
package com.igaworks.ssp;

import java.util.ArrayList;
import java.util.HashMap;

public class AdInfo {
    private final ArrayList<String> impressionTrackingUrls = new ArrayList<>();
    private final ArrayList<String> clickTrackingUrls = new ArrayList<>();
    private final HashMap<String, String> extraParams = new HashMap<>();
    private String bidResponse;

    public ArrayList<String> getImpressionTrackingUrls() {
        return impressionTrackingUrls;
    }

    public ArrayList<String> getClickTrackingUrls() {
        return clickTrackingUrls;
    }

    public HashMap<String, String> getExtraParams() {
        return extraParams;
    }

    public String getBidResponse() {
        return bidResponse;
    }

    public void setBidResponse(String bidResponse) {
        this.bidResponse = bidResponse;
    }
}
