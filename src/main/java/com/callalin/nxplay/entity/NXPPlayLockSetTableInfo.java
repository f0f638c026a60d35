package com.callalin.nxplay.entity;

/**
 * One slot of the lock screen's set table (SetTableList table, setList of the set answers): the
 * ad (execNo) it shows, its category, and its impression and page-view counts.
 */
public class NXPPlayLockSetTableInfo {
	public int setNo;
	public int execNo;
	public int setCategory;
	public int impressionCount;
	public String viewTime;
	public int pvCount;
	public int epvCount;
}
