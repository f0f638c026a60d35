package com.callalin.nxplay.entity;

/**
 * One group header of a sectioned list (charge ads, notes): the group's number, title and
 * description, and the list index where the group starts.
 */
public class NXPGroupInfo {

	public int groupNo;
	public String groupTitle;
	public String groupDescription;
	public int startIndex;
}
