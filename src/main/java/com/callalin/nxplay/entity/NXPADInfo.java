package com.callalin.nxplay.entity;

/**
 * One lock-screen / point-charge ad: the server's ad list item (adList of the set/meta/ad answers,
 * keys of the same names), the row stored in the ADList table, and the point-charge list's item
 * that wraps a CPQ ad, a point-station ad or an advance reservation with its grouping flags.
 */
public class NXPADInfo implements Comparable<NXPADInfo> {
	public String adVersion;
	public int setNo;
	public int execNo;
	public long contractNo;
	public int adCategory;
	public String title;
	public String resourceID;
	public int commonFlag;
	public String actionURI;
	public String appID;
	public boolean completedLimit;
	public String message;
	public int actionRewardType;
	public int actionRewardValue;
	public int unlockRewardType;
	public int unlockRewardValue;
	public String startTime;
	public String endTime;
	public int cpxRate;
	public boolean offer;
	public int viewPerHour;
	public int bonusType;
	public int bonusValue;
	public int bonusKey;
	public int cphPVCount;
	public int ic1;
	public int ic2;
	public int ic3;
	public String description;
	/** The external ad shown with this ad, restored from the ExternalADList table. */
	public NXPExternalADInfo EADI;

	// point-charge list item
	public NXPCPQADInfo cpqADInfo;
	public NXPPointStationADInfo pointStationADInfo;
	public NXPAPIAdvanceReservationListEntity reservationData;
	public boolean isCharge;
	public boolean isFirstNoCharge;
	public boolean isGroupHeader;
	public boolean isTodayRecommend;
	public int displayOrder;
	public int groupDisplayOrder;
	public int groupNo;
	public int bgStatus;

	/** Point-charge list order: by group order, then by the ad's order inside its group. */
	@Override
	public int compareTo(NXPADInfo other) {
		if (groupDisplayOrder != other.groupDisplayOrder) {
			return Integer.compare(groupDisplayOrder, other.groupDisplayOrder);
		}
		return Integer.compare(displayOrder, other.displayOrder);
	}
}
