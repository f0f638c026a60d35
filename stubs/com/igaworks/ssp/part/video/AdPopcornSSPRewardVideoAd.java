// Stand-in for the AdPopcorn SSP SDK (com.igaworks.ssp), which no registry serves: the members
// that its Moloco mediation adapter (com.igaworks.ssp.common.adapter.MolocoAdapter) calls.
package com.igaworks.ssp.part.video;

import android.content.Context;
import android.widget.FrameLayout;

public class AdPopcornSSPRewardVideoAd extends FrameLayout {
    public AdPopcornSSPRewardVideoAd(Context context) {
        super(context);
    }

    private long networkScheduleTimeout;

    public long getNetworkScheduleTimeout() {
        return networkScheduleTimeout;
    }

    public void setNetworkScheduleTimeout(long networkScheduleTimeout) {
        this.networkScheduleTimeout = networkScheduleTimeout;
    }
}
