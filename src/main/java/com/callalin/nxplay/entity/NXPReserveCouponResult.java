package com.callalin.nxplay.entity;

/**
 * Answer of the advance reservation / coupon book requests: the server's return value (1 done, 70001/70002 refused), the ATL auth token when asked for, and the coupon book's view (as NXPAdvanceReservationViewResult).
 */
public class NXPReserveCouponResult extends NXPAdvanceReservationViewResult {
	private String encryptToken;
	private String playLockReservationURL;

	public String getEncryptToken() {
		return encryptToken;
	}

	public String getPlayLockReservationURL() {
		return playLockReservationURL;
	}

	@Override
	public void parseResult(String jsonString, String requestPath) throws Exception {
		parseResultObject(jsonString, requestPath);
	}
}
