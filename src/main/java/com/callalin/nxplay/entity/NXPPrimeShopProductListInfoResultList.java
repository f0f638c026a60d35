package com.callalin.nxplay.entity;

import com.callalin.nxplay.network.NXPAPIResult;

import java.util.List;

/**
 * Answer of /playlock/productalllist.nx: its own code (0: success) and description, and the Prime shop's products (productList).
 */
public class NXPPrimeShopProductListInfoResultList extends NXPAPIResult {
	public int code;
	public String description;
	public List<NXPPrimeShopProductListInfo> productList;

	@Override
	public void parseResult(String jsonString, String requestPath) throws Exception {
		parseResultObject(jsonString, requestPath);
	}
}
