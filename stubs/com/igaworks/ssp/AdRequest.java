// Stand-in for the AdPopcorn SSP SDK (com.igaworks.ssp), which no registry serves: the members
// that its Moloco mediation adapter (com.igaworks.ssp.common.adapter.MolocoAdapter) calls.
package com.igaworks.ssp;

import java.util.ArrayList;

public class AdRequest {
    private final ArrayList<AdInfo> adInfoList = new ArrayList<>();

    public ArrayList<AdInfo> getAdInfoList() {
        return adInfoList;
    }
}
