package com.callalin.nxplay.entity;

import com.callalin.nxplay.network.NXPAPIResult;

/**
 * Answer of /svc/getOTPForPCBangLogin.nx: the one-time number for the PC-bang login (otp, eight digits).
 */
public class NXPOTPLoginEntity extends NXPAPIResult {
	public String otp;

	public String getOTPToken() {
		return otp;
	}

	@Override
	public void parseResult(String jsonString, String requestPath) throws Exception {
		parseResultObject(jsonString, requestPath);
	}
}
