package com.callalin.nxplay.entity;

import com.callalin.nxplay.network.NXPAPIResult;

import java.util.List;

/**
 * Answer of /playlock/arQuestInfo.nx: the AR quest's target places (targetLocationList) and the texts of its camera and share screens.
 */
public class NXPArQuestInfoResult extends NXPAPIResult {
	public List<TargetLocation> targetLocationList;
	public String targetDetectMsg;
	public String photoTopMsg;
	public String photoBottomMsg;
	public String shareMsg;

	/** One target place of the quest: where it is, its ad (execNo), its index and its landing URL. */
	public static class TargetLocation {
		public double latitude;
		public double longitude;
		public int execNo;
		public int index;
		public String targetUrl;
	}

	@Override
	public void parseResult(String jsonString, String requestPath) throws Exception {
		parseResultObject(jsonString, requestPath);
	}
}
