package com.callalin.nxplay.entity;

import com.callalin.nxplay.network.NXPAPIResult;

import java.util.List;

/**
 * Answer of the DF login session check: whether a session is open (isSession "Y"/"N") and the game sessions.
 */
public class NXPDFLoginSessionEntity extends NXPAPIResult {
	public String isSession;
	public List<NXPNXLoginSessionEntity.GameLoginEntity> gameDunfaLoginEntities;

	@Override
	public void parseResult(String jsonString, String requestPath) throws Exception {
		parseResultObject(jsonString, requestPath);
	}
}
