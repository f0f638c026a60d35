/*
 * Receives the advertising ID lookup result for company code 2 and sends the point-station detail
 * request. The request map holds adID and the activity's contractNo. Its response goes to
 * NXPChargeCPXDetailActivityPointStationInfoListener, which reaches the activity through this
 * listener's activity field.
 */
package com.callalin.nxplay.pointcharge;

import com.fsn.cauly.Y.e$b$EnumUnboxingLocalUtility;
import com.callalin.nxplay.entity.NXPCPXDetailInfoResult;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.util.AdvertisingIDLoader;

import java.util.HashMap;

public final class NXPChargeCPXDetailActivityAdIDListener implements AdvertisingIDLoader.AdvertisingIDLoadingListener {
    public final NXPChargeCPXDetailActivity activity;

    public NXPChargeCPXDetailActivityAdIDListener(final NXPChargeCPXDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onAdIDComplete(final String adID, final boolean isLAT, final boolean isAdIDLoaded) {
        // The advertising ID is sent only when tracking is allowed and the ID was loaded
        final HashMap<String, Object> map = e$b$EnumUnboxingLocalUtility.m_3("adID", isLAT || !isAdIDLoaded ? "" : adID);
        map.put("contractNo", this.activity.mContractNo);
        // The loading dialog starts only now, after the lookup, and is dismissed in both callbacks
        // of the point-station listener.
        this.activity.showLoadingDialog();
        new NXRetrofitAPI<NXPCPXDetailInfoResult>(this.activity, NXPCPXDetailInfoResult.class, NXRetrofitAPI.CRYPTTYPE.UDID).request("/svc/getCPXDetailInfoForPointStationPlayLock.nx", map, new NXPChargeCPXDetailActivityPointStationInfoListener(this));
    }
}
