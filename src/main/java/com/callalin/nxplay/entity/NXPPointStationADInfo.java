package com.callalin.nxplay.entity;

/**
 * One point-station (offerwall) ad of the charge list: agency and ad key, category, texts, image,
 * the reward and bonus (bonusKey/bonusType/bonusValue), the URI and how it opens, the app id,
 * badge flags (ic1..ic3) and the recommended flag.
 */
public class NXPPointStationADInfo {

	public String agencyCode;
	public String adKey;
	public int adCategory;
	public int groupNo;
	public String title;
	public String message;
	public String description;
	public String resourceURL;
	public String actionURI;
	public int actionBrowserType;
	public int actionRewardValue;
	public String appID;
	public int bonusKey;
	public int bonusType;
	public int bonusValue;
	public int ic1;
	public int ic2;
	public int ic3;
	public boolean isTodayRecommend;
	public int displayOrder;
	public int groupDisplayOrder;
}
