package com.callalin.nxplay.entity;

/**
 * One point-shop product: number, name, image resource id, badge flags (ic1, ic2), sales text,
 * state, price and list price (cost, 0 for none), where it can be used and its type code.
 */
public class NXPShopProductListInfo {

	public int productNo;
	public String productName;
	public String resourceID;
	public int ic1;
	public int ic2;
	public String salesText;
	public int status;
	public int price;
	public int cost;
	public String usePlace;
	public int typeCode;
}
