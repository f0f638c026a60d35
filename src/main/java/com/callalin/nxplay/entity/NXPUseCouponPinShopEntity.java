package com.callalin.nxplay.entity;

import com.callalin.nxplay.network.NXPAPIResult;

/**
 * Answer of the coupon PIN use request: the server's return value.
 */
public class NXPUseCouponPinShopEntity extends NXPAPIResult {
	public int returnValue;

	@Override
	public void parseResult(String jsonString, String requestPath) throws Exception {
		parseResultObject(jsonString, requestPath);
	}
}
