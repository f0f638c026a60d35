package com.callalin.nxplay.entity;

import com.callalin.nxplay.network.NXPAPIResult;

import java.util.List;

/**
 * Answer of /game/list.nx: every game of the all-games screen (gameList).
 */
public class NXPAllGameListResult extends NXPAPIResult {
	public List<NXPGameInfo> gameList;

	@Override
	public void parseResult(String jsonString, String requestPath) throws Exception {
		parseResultObject(jsonString, requestPath);
	}
}
