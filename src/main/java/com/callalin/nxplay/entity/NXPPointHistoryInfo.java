package com.callalin.nxplay.entity;

/**
 * One point history row: date (epoch text), title, subtitle, type (1 for an earning) and amount.
 */
public class NXPPointHistoryInfo {

	public String date;
	public String title;
	public String subTitle;
	public int type;
	public int amount;
}
