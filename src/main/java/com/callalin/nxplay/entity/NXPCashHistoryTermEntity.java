package com.callalin.nxplay.entity;

/**
 * One term the Nexon cash history can be shown for: its name and its first and last day
 * (yyyyMMdd).
 */
public class NXPCashHistoryTermEntity {
	public String termName;
	public String termFromDateValue;
	public String termToDateValue;
}
