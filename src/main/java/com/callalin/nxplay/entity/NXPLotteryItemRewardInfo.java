package com.callalin.nxplay.entity;

/**
 * One reward that an opened box gave (itemList of NXPUseLotteryMultipleResult): its type's name,
 * the item and its value.
 */
public class NXPLotteryItemRewardInfo {
	private String itemRewardTypeName;
	private String itemName;
	private int itemValue;

	public String getItemRewardTypeName() {
		return itemRewardTypeName;
	}

	public String getItemName() {
		return itemName;
	}

	public int getItemValue() {
		return itemValue;
	}
}
