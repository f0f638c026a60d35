package com.callalin.nxplay.entity;

/**
 * One item of the inventory / coupon lists (inventoryList of the answers): its inventory number,
 * product name and image, view type (4, 5...), PIN, expiry date and days left, and whether it is
 * used or expired.
 */
public class NXPInventoryListInfo {
	public long inventoryNo;
	public String productName;
	public String resourceID;
	public int viewType;
	public String pin;
	public String expireDate;
	public int remainDays;
	public boolean isUsed;
	public boolean isExpired;
	public boolean expired;
}
