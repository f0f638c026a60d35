package com.callalin.nxplay.reserveproduct;

import android.view.View;

import com.callalin.nxplay.entity.NXPReserveCouponResult;
import com.callalin.nxplay.network.NXPath;
import com.callalin.nxplay.network.NXRetrofitAPI;

import java.util.HashMap;

/**
 * The reserve button: registers the reservation of the shown product ("executionNo"); the answer is
 * handled by NXPReserveProductInfoActivity$2$1.
 */
public final class NXPReserveProductInfoActivity$2 implements View.OnClickListener {
    public final NXPReserveProductInfoActivity activity;

    public NXPReserveProductInfoActivity$2(NXPReserveProductInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("executionNo", activity.mExecutionNo);
        activity.showLoadingDialog();
        new NXRetrofitAPI<>(activity, NXPReserveCouponResult.class, NXRetrofitAPI.CRYPTTYPE.UDID)
                .request(NXPath.MSERVER_REGISTER_ADVANCE_RESERVATION_PLAYLOCK, params, new NXPReserveProductInfoActivity$2$1(this));
    }
}
