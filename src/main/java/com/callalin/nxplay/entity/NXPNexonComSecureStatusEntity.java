package com.callalin.nxplay.entity;

import com.callalin.nxplay.network.NXPAPIResult;

/**
 * Answer of /svc/getNexonComSecureStatus.nx: which Nexon.com protections are on (region login block, OTP, cash use block, identity block against fake auth, MVNO auth).
 */
public class NXPNexonComSecureStatusEntity extends NXPAPIResult {
	public boolean isLimitedRegion;
	public boolean isUseOTP;
	public boolean isCashUseBlock;
	public boolean isFakeAuth;
	public boolean isMvnoAuth;
	/** Whether the account uses the play pass (its removal is refused then). */
	public boolean isUsePlayPass;

	@Override
	public void parseResult(String jsonString, String requestPath) throws Exception {
		parseResultObject(jsonString, requestPath);
	}
}
