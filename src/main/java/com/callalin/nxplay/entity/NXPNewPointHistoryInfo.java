package com.callalin.nxplay.entity;

/**
 * One play point history entry: its type (1 charge, 2 use, otherwise expiry), title and subtitle,
 * amount, and the dates it was registered and expires (yyyyMMddHHmmss).
 */
public class NXPNewPointHistoryInfo {
	public int type;
	public String title;
	public String subTitle;
	public int amount;
	public String registerDate;
	public String expiryDate;
	public long sn;
}
