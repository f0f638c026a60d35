package com.callalin.nxplay.entity;

/**
 * One offline ad of the play-lock meta info: the image resource id, the time window (start/end
 * time text) and the URI opened on a tap.
 */
public class NXPOfflineADInfo {

	public String resourceID;
	public String startTime;
	public String endTime;
	public String actionURI;
}
