package com.callalin.nxplay.entity;

import com.callalin.nxplay.network.NXPAPIResult;

import java.util.List;

/**
 * Answer of the point shop's product list (/playlock/productalllist.nx): the products
 * (productList, group headers with typeCode 11 among them), also reachable as result.list.
 */
public class NXPShopProductListInfoResultList extends NXPAPIResult {
	private List<NXPShopProductListInfo> productList;
	public transient Result result;

	/** The answer's result object as the shop fragment reads it. */
	public static class Result {
		public List<NXPShopProductListInfo> list;
	}

	public List<NXPShopProductListInfo> getProductList() {
		return productList;
	}

	@Override
	public void parseResult(String jsonString, String requestPath) throws Exception {
		parseResultObject(jsonString, requestPath);
		result = new Result();
		result.list = productList;
	}
}
