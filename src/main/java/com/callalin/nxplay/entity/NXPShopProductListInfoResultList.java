package com.callalin.nxplay.entity;

import com.callalin.nxplay.network.NXPAPIResult;

import java.util.List;

/**
 * Answer of the point shop's product list (productList).
 */
public class NXPShopProductListInfoResultList extends NXPAPIResult {
	private List<NXPShopProductListInfo> productList;

	public List<NXPShopProductListInfo> getProductList() {
		return productList;
	}

	@Override
	public void parseResult(String jsonString, String requestPath) throws Exception {
		parseResultObject(jsonString, requestPath);
	}
}
