package com.callalin.nxplay.entity;

import com.callalin.nxplay.network.NXPAPIResult;

import java.util.List;

/**
 * One page of the coupon inventory (inventoryList) and whether more follow (hasMore).
 */
public class NXPInventoryCouponListResult extends NXPAPIResult {
	public List<NXPInventoryListInfo> inventoryList;
	public boolean hasMore;
	/** The number of coupons held in all (the inventory screen's tab count). */
	public int totalCount;

	@Override
	public void parseResult(String jsonString, String requestPath) throws Exception {
		parseResultObject(jsonString, requestPath);
	}
}
