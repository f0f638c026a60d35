/*
 * Handles taps on the page's share button by asking the server for a link scheme for this
 * reservation. Only a stored member serial that is present and nonzero starts the request, which
 * shows the loading dialog and hands the reply to a nested listener. Otherwise the tap does
 * nothing.
 */
package com.callalin.nxplay.reserveproduct;

import android.view.View;

import com.fsn.cauly.Y.n;
import com.callalin.nxplay.entity.NXPReserveCouponResult;
import com.callalin.nxplay.network.NXRetrofitAPI;

import java.util.HashMap;

public final class NXPReserveProductInfoActivity$1 implements View.OnClickListener {

	public final NXPReserveProductInfoActivity activity;

	public NXPReserveProductInfoActivity$1(NXPReserveProductInfoActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		long nexonSN = 0L;
		if (n.isNull(activity.pref.getNexonSN()) == false) {
			nexonSN = Long.parseLong(activity.pref.getNexonSN());
		}

		HashMap<String, Object> params;
		// An absent serial leaves nexonSN at 0, so neither the dialog nor the request happens.
		if (nexonSN != 0L) {
			params = new HashMap<>();
			params.put("executionNo", Integer.valueOf(activity.mExecutionNo));
			params.put("nexonSN", Long.valueOf(nexonSN));
			activity.showLoadingDialog();
			new NXRetrofitAPI<>(activity, NXPReserveCouponResult.class, NXRetrofitAPI.CRYPTTYPE.UDID).request(
					"/svc/getAdvanceReservationLinkSchemePlayLock.nx", params,
					new NXPReserveProductInfoActivity$1$1(this));
		}
	}
}
