package com.callalin.nxplay.entity;

import com.callalin.nxplay.network.NXPAPIResult;

import java.util.List;

/**
 * Answer of /playlock/useLotteryMultiple: the rewards the opened boxes gave (itemList), the best item's grade and image, the boxes left, and the server's return value.
 */
public class NXPUseLotteryMultipleResult extends NXPAPIResult {
	private int returnValue;
	private List<NXPLotteryItemRewardInfo> itemList;
	private int itemGrade;
	private String resourceID;
	private int remainCount;

	public int getReturnValue() {
		return returnValue;
	}

	public List<NXPLotteryItemRewardInfo> getItemList() {
		return itemList;
	}

	public int getItemGrade() {
		return itemGrade;
	}

	public String getResourceID() {
		return resourceID;
	}

	public int getRemainCount() {
		return remainCount;
	}

	@Override
	public void parseResult(String jsonString, String requestPath) throws Exception {
		parseResultObject(jsonString, requestPath);
	}
}
