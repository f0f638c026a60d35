/*
 * Receives the advertising ID for NXPPointChargeFragment and sends the point-charge list request,
 * carrying the fragment and refresh type on to NXPPointChargeFragmentADListListener.
 */
package com.callalin.nxplay.pointzone;

import com.fsn.cauly.Y.e$b$EnumUnboxingLocalUtility;
import com.callalin.nxplay.entity.NXPPointChargeListResult;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.util.AdvertisingIDLoader;

import java.util.HashMap;

public final class NXPPointChargeFragmentAdIDListener implements AdvertisingIDLoader.AdvertisingIDLoadingListener {
    public final NXPPointChargeFragment fragment;
    public final int refreshType;

    public NXPPointChargeFragmentAdIDListener(NXPPointChargeFragment fragment, int refreshType) {
        super();
        this.fragment = fragment;
        this.refreshType = refreshType;
    }

    @Override
    public final void onAdIDComplete(String _adID, boolean _isInit, boolean _isSuccess) {
        int refreshType = this.refreshType;
        // Only broadcast reloads (type 1) show a loading dialog, which the list listener closes on
        // success or error.
        if (refreshType == 1) {
            this.fragment.showLoadingDialog();
        }
        // The adID parameter is sent blank when the loader reports init or failure, and holds the
        // ID only on a successful non-init load.
        HashMap param = e$b$EnumUnboxingLocalUtility.m_3("adID", _isInit || !_isSuccess ? "" : _adID);
        new NXRetrofitAPI<NXPPointChargeListResult>(this.fragment.mActivity, NXPPointChargeListResult.class, NXRetrofitAPI.CRYPTTYPE.UDID).request("/svc/getPointStationADListAdvanceReservationList.nx", param, new NXPPointChargeFragmentADListListener(this));
    }
}
