package com.callalin.nxplay.entity;

import com.callalin.nxplay.network.NXPAPIResult;

/**
 * Answer of the Nexon.com account login: the Nexon account (loginID, nexonSN, nexonNickname, isNewNexonID), the app nickname and play code, and whether the user may still be recommended.
 */
public class NXPNXAccountLoginEntity extends NXPAPIResult {
	public String loginID;
	public String nexonSN;
	public String nexonNickname;
	public boolean isNewNexonID;
	public String nickname;
	public String playCode;
	public boolean isCanRecommend;

	@Override
	public void parseResult(String jsonString, String requestPath) throws Exception {
		parseResultObject(jsonString, requestPath);
	}
}
