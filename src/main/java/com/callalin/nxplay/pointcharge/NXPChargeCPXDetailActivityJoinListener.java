package com.callalin.nxplay.pointcharge;

import com.callalin.nxplay.entity.NXPADInfo;
import com.callalin.nxplay.entity.NXPRequestJoinResult;
import com.callalin.nxplay.network.NXPath;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.util.AdvertisingIDLoader;

import java.util.HashMap;

/**
 * The advertising ID for joining the CPX offer of the detail screen: with ad tracking limited the
 * opt-out notice shows and nothing is sent; otherwise the join request goes out
 * (adCategory, adID, pointStationCode, adKey, bonusKey: the offer's own values, or its point
 * station's when it has one) and NXPChargeCPXDetailActivityJoinResultListener handles the answer.
 */
public final class NXPChargeCPXDetailActivityJoinListener implements AdvertisingIDLoader.AdvertisingIDLoadingListener {
    public final NXPChargeCPXDetailActivity activity;

    public NXPChargeCPXDetailActivityJoinListener(NXPChargeCPXDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdIDComplete(String adID, boolean isLAT, boolean isAdIDLoaded) {
        if (activity.isFinishing()) {
            return;
        }
        if (isLAT) {
            try {
                activity.mAdIDOptOutDlg = new NXPAdIDOptOutConfirmDialog(activity);
                activity.mAdIDOptOutDlg.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        NXPADInfo adInfo = activity.mADInfo;
        String pointStationCode = "";
        String adKey = String.valueOf(adInfo.execNo);
        int adCategory = adInfo.adCategory;
        int bonusKey = adInfo.bonusKey;
        if (adInfo.pointStationADInfo != null) {
            pointStationCode = adInfo.pointStationADInfo.agencyCode;
            adKey = adInfo.pointStationADInfo.adKey;
            adCategory = adInfo.pointStationADInfo.adCategory;
            bonusKey = adInfo.pointStationADInfo.bonusKey;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("adCategory", adCategory);
        params.put("adID", isAdIDLoaded ? adID : "");
        params.put("pointStationCode", pointStationCode);
        params.put("adKey", adKey);
        params.put("bonusKey", bonusKey);
        activity.showLoadingDialog();
        new NXRetrofitAPI<NXPRequestJoinResult>(activity, NXPRequestJoinResult.class, NXRetrofitAPI.CRYPTTYPE.UDID)
                .request(NXPath.MSERVER_REQUEST_JOIN_PLAYLOCK_PATH, params, new NXPChargeCPXDetailActivityJoinResultListener(this));
    }
}
