package com.callalin.nxplay.entity;

/**
 * One reward of a CPQ (quest) ad: its type (1 points, 2 box, 3 coupon) and amount.
 */
public class CPQRewardInfo {

	public int type;
	public int value;
}
