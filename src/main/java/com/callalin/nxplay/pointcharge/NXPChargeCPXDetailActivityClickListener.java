package com.callalin.nxplay.pointcharge;

import android.view.View;

import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.util.AdvertisingIDLoader;

import java.util.HashMap;

/**
 * The CPX detail screen's buttons: mode 0 (cancel) closes the screen; mode 1 (join) reads the
 * advertising ID and joins the offer with it (NXPChargeCPXDetailActivityJoinListener). Without the
 * offer's detail nothing is joined.
 */
public final class NXPChargeCPXDetailActivityClickListener implements View.OnClickListener {
    public final NXPChargeCPXDetailActivity activity;
    public final int mode;

    public NXPChargeCPXDetailActivityClickListener(NXPChargeCPXDetailActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        if (mode == 0) {
            activity.finish();
            return;
        }
        if (activity.mADInfo == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("Contract", String.valueOf(activity.mContractNo));
        new PlayLog(activity).SendA2SClickLog("ChargeCPX", "ChargeCPX_Join", map);
        new AdvertisingIDLoader().getAdvertisingID(activity.getApplicationContext(), new NXPChargeCPXDetailActivityJoinListener(activity));
    }
}
