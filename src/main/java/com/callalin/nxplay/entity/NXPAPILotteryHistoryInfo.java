package com.callalin.nxplay.entity;

/**
 * One opened lottery box: the box's name, the item won, its grade (0 for a miss) and the date
 * (yyyyMMddHHmmss).
 */
public class NXPAPILotteryHistoryInfo {

	public String lotteryName;
	public String itemName;
	public int itemGrade;
	public String date;
}
