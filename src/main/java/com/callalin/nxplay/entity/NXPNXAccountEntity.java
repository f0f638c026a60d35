package com.callalin.nxplay.entity;

import com.callalin.nxplay.network.NXPAPIResult;

/**
 * Answer of /svc/checkNexonComAccount.nx: the account's ATL version (1: auth with encryptToken needed, 2: done), and whether it has an NX account and may use disposable login.
 */
public class NXPNXAccountEntity extends NXPAPIResult {
	public int nexonComATLVersion;
	public String encryptToken;
	public boolean hasNXAccount;
	public boolean isDisposableLoginUser;

	@Override
	public void parseResult(String jsonString, String requestPath) throws Exception {
		parseResultObject(jsonString, requestPath);
	}
}
