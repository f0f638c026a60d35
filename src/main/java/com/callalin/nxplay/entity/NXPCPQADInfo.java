package com.callalin.nxplay.entity;

import java.util.List;

/**
 * One CPQ (quest) ad of the charge list: contract number, category, title, description, image,
 * badge flags (ic1..ic3), days left, reward state and rewards, and the secret/recommended flags.
 */
public class NXPCPQADInfo {

	public long contractNo;
	public int adCategory;
	public int groupNo;
	public String title;
	public String description;
	public String resourceID;
	public int ic1;
	public int ic2;
	public int ic3;
	public int decimalDay;
	public int rewardStatus;
	public boolean isPossibleReward;
	public boolean isSecret;
	public boolean isTodayRecommend;
	public int displayOrder;
	public int groupDisplayOrder;
	public List<CPQRewardInfo> rewards;
}
