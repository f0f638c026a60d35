/*
 * Plain mutable holder for one game event entry: each private field has a getter and setter, and
 * no method checks or converts a value. NXPGameInitDataV3Info.parseResult fills type,
 * listBannerUrl, pageUrl, adBannerNo and redirectAuthType. resourceID, title, serviceName and
 * defaultIntent keep their defaults (0 or null) unless a caller sets them.
 */
package com.callalin.nxplay.entity;

import android.content.Intent;

public class NXPGameEventInfo{
	private int type;
	private String listBannerUrl;
	private String pageUrl;
	private long adBannerNo;
	private int resourceID;
	private String redirectAuthType;
	private String title;
	private String serviceName;

	/**
	 * Stored by reference and returned as the same object, so changes made to the Intent through
	 * the getter show up in every later getDefaultIntent call.
	 */
	private Intent defaultIntent;

	public Intent getDefaultIntent() {
		return defaultIntent;
	}

	public void setDefaultIntent(Intent defaultIntent) {
		this.defaultIntent = defaultIntent;
	}

	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getPageUrl() {
		return pageUrl;
	}
	public void setPageUrl(String pageUrl) {
		this.pageUrl = pageUrl;
	}
	public long getAdBannerNo() {
		return adBannerNo;
	}
	public void setAdBannerNo(long adBannerNo) {
		this.adBannerNo = adBannerNo;
	}
	public String getListBannerUrl() {
		return listBannerUrl;
	}

	public void setListBannerUrl(String listBannerUrl) {
		this.listBannerUrl = listBannerUrl;
	}

	public int getResourceID() {
		return resourceID;
	}
	public void setResourceID(int resourceID) {
		this.resourceID = resourceID;
	}
	public String getRedirectAuthType() {
		return redirectAuthType;
	}
	public void setRedirectAuthType(String redirectAuthType) {
		this.redirectAuthType = redirectAuthType;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}
}
