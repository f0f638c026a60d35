package com.callalin.nxplay.entity;

/**
 * One product of the Prime shop list: its number, name, category, image resource, price and
 * original cost (0 when not discounted), sales text and status (3: sold out), where it is used,
 * and its icon flags.
 */
public class NXPPrimeShopProductListInfo {
	public int productNo;
	public String productName;
	public int categoryCode;
	public String resourceID;
	public int price;
	public int cost;
	public String salesText;
	public int status;
	public String usePlace;
	public int ic1;
	public int ic2;
}
