package com.callalin.nxplay.entity;

/**
 * One opened or expired play box (historyList): the box's name and image, the item it gave with
 * its grade (0: none), and the dates (yyyyMMddHHmmss).
 */
public class NXPInventoryOpenHistoryEntity {
	public String lotteryName;
	public String resourceID;
	public String itemName;
	public int itemGrade;
	public String date;
	public String expireDate;
}
