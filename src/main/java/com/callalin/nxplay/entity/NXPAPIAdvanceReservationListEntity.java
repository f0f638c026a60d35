package com.callalin.nxplay.entity;

/**
 * One advance-reservation campaign of the charge list: execution number, title, reward text,
 * image resource id, status (99 closed), and the recommended and completed flags.
 */
public class NXPAPIAdvanceReservationListEntity {

	public int executionNo;
	public String title;
	public String rewardText;
	public String resourceID;
	public int status;
	public boolean isRecommend;
	public boolean isCompleted;
}
