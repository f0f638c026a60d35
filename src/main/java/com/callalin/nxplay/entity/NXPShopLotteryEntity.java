package com.callalin.nxplay.entity;

/**
 * One lottery box the user holds: its number, name, the count held and the image resource id.
 */
public class NXPShopLotteryEntity {

	public int lotteryNo;
	public String lotteryName;
	public int lotteryQuantity;
	public String resourceID;
	/** The box's expiry date as the server sends it (yyyyMMddHHmmss text). */
	public String expireDate;
}
