package com.callalin.nxplay.entity;

import com.callalin.nxplay.network.NXPAPIResult;

/**
 * Answer of /svc/sendNexonComNote.nx: the note that was sent (noteSN) and the server's return value.
 */
public class NXPNoteSendEntity extends NXPAPIResult {
	public long noteSN;
	public int returnValue;

	@Override
	public void parseResult(String jsonString, String requestPath) throws Exception {
		parseResultObject(jsonString, requestPath);
	}
}
