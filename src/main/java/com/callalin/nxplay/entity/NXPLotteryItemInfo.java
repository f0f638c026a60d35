package com.callalin.nxplay.entity;

/**
 * One possible prize of a point-shop lottery product: its type (17 play points, 18 cash, 20
 * coupon) and type name, value (0 for a miss), name, whether and with what probability (percent text)
 * it is shown, and its expiry (expireTypeCode 1 a fixed date, else a day count).
 */
public class NXPLotteryItemInfo {

	public int lotteryItemType;
	public String lotteryItemTypeName;
	public int itemValue;
	public String itemName;
	public boolean isDisplayProbability;
	public String probability;
	public int expireTypeCode;
	public String expireDate;
	public int expireDayCount;
}
