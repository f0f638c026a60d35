package com.callalin.nxplay.entity;

/**
 * One N-button art entry of the play-lock meta info: the image resource id and the time window
 * (start/end time text) it shows in.
 */
public class NXPNButtonInfo {

	public String resourceID;
	public String startTime;
	public String endTime;
}
