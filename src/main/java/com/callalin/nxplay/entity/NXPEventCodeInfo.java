package com.callalin.nxplay.entity;

/**
 * One chat keyword event: its code, its title, and whether it is a targeted event (targeted ones
 * are not matched by keyword landing).
 */
public class NXPEventCodeInfo {

	public String eventCode;
	public String eventTitle;
	public boolean isTargetEvent;
}
