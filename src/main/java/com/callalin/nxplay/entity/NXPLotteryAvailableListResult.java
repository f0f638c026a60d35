package com.callalin.nxplay.entity;

import com.callalin.nxplay.network.NXPAPIResult;

import java.util.List;

/**
 * The play boxes that can be opened (availableList) and how many there are in all (totalQuantity).
 */
public class NXPLotteryAvailableListResult extends NXPAPIResult {
	public List<NXPShopLotteryEntity> availableList;
	public int totalQuantity;

	@Override
	public void parseResult(String jsonString, String requestPath) throws Exception {
		parseResultObject(jsonString, requestPath);
	}
}
