/*
 * Receives the advertising ID result for the package receiver and sends a notify-complete request
 * built from that ID and the collected list. It posts the parameters through NXRetrofitAPI with
 * the UDID crypt type and hands the response to a nested callback.
 */
package com.callalin.nxplay.receiver;

import com.callalin.nxplay.entity.NXPPlayLockNotifyCompleteEntity;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.util.AdvertisingIDLoader$AdvertisingIDLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;

public final class NXPPackageReceiver$1 implements AdvertisingIDLoader$AdvertisingIDLoadingListener {

    public final NXPPackageReceiver receiver;
    public final ArrayList arrSendInfo;
    public NXPPackageReceiver$1(NXPPackageReceiver receiver, ArrayList arrSendInfo) {
        this.receiver = receiver;
        this.arrSendInfo = arrSendInfo;
    }

    @Override
    public final void onAdIDComplete(String ttidid, boolean isLAT, boolean isGooglePlayServiceUsed) {

        HashMap<String, Object> params = new HashMap<String, Object>();
        // The ID is sent only when limit ad tracking is off and Google Play services supplied it;
        // otherwise adID is "", e.g. isLAT true gives "".
        String nxToken = ((isLAT != true && isGooglePlayServiceUsed != false) ? ttidid : "");
        params.put("adID", nxToken);

        // The list key is left out when the list is empty, so the request then carries only adID.
        if(arrSendInfo.size() > 0) {
            params.put("notifyActionCompleteList", arrSendInfo);
        }

        // Uses the application context rather than the receiver's stored context.
        NXRetrofitAPI<NXPPlayLockNotifyCompleteEntity> retrofitAPI = new NXRetrofitAPI<NXPPlayLockNotifyCompleteEntity>(
                receiver.mContext.getApplicationContext(),
                NXPPlayLockNotifyCompleteEntity.class,
                NXRetrofitAPI.CRYPTTYPE.UDID
        );

        retrofitAPI.request("/svc/isNotifyCompletePlayLock.nx", params, new NXPPackageReceiver$1$1(this));
    }
}
