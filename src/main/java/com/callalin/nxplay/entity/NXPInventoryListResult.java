package com.callalin.nxplay.entity;

import com.callalin.nxplay.network.NXPAPIResult;

import java.util.List;

/**
 * The inventory screen's lists: the coupons (inventoryList, totalCount of them) and the play boxes (qList, totalQuantity of them).
 */
public class NXPInventoryListResult extends NXPAPIResult {
	private List<NXPInventoryListInfo> inventoryList;
	private int totalCount;
	private List<NXPShopLotteryEntity> qList;
	private int totalQuantity;

	public List<NXPInventoryListInfo> getInventoryList() {
		return inventoryList;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public List<NXPShopLotteryEntity> getqList() {
		return qList;
	}

	public int getTotalQuantity() {
		return totalQuantity;
	}

	@Override
	public void parseResult(String jsonString, String requestPath) throws Exception {
		parseResultObject(jsonString, requestPath);
	}
}
