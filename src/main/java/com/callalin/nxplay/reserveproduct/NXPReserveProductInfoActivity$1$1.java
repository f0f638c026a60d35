package com.callalin.nxplay.reserveproduct;

import com.callalin.nxplay.entity.NXPReserveCouponResult;
import com.callalin.nxplay.network.NXPAPIResult;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.util.BroadcastUtil;

/**
 * Result of the share button's link request (/svc/getAdvanceReservationLinkSchemePlayLock.nx):
 * the reservation's recommend text, a newline and the link are shared as plain text. A failure
 * shows the error.
 */
public final class NXPReserveProductInfoActivity$1$1 implements NXRetrofitAPI.NXAPIListener {
	public final NXPReserveProductInfoActivity$1 outer;

	public NXPReserveProductInfoActivity$1$1(NXPReserveProductInfoActivity$1 outer) {
		this.outer = outer;
	}

	@Override
	public void onComplete(NXPAPIResult apiResult) {
		NXPReserveProductInfoActivity activity = outer.activity;
		activity.dismissLoadingDialog();
		NXPReserveCouponResult result = (NXPReserveCouponResult) apiResult;
		BroadcastUtil.shareText(activity, "text/plain", "", "", activity.mRecommendText + '\n' + result.getPlayLockReservationURL());
	}

	@Override
	public void onError(int errorCode, String errorMessage, NXPAPIResult apiResult, Exception exception) {
		NXPReserveProductInfoActivity activity = outer.activity;
		activity.dismissLoadingDialog();
		activity.showErrorAlertMessage(errorCode, errorMessage, null, false);
	}
}
