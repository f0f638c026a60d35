package com.callalin.nxplay.entity;

import java.util.HashMap;

/**
 * The result of a Nexon cash barcode charge as the charge page hands it over (JSON): whether it
 * succeeded (isSuccessYN "Y"/"N"), the account, the amount charged, when, the error message, and
 * the reward message and flags (rewardType: playBox / playPoint / nexonCash, 1 when rewarded).
 */
public class NXPCashChargeResultEntity {
	public String isSuccessYN;
	public String nexonComID;
	public String nexonSN;
	public long cashInfo;
	public String dateTime;
	public String errorMsg;
	private String rewardMsg;
	private HashMap<String, Integer> rewardType;

	public String getRewardMsg() {
		return rewardMsg;
	}

	public HashMap<String, Integer> getRewardType() {
		return rewardType;
	}
}
