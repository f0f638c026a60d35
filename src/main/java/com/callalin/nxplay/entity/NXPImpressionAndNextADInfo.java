package com.callalin.nxplay.entity;

/**
 * Answer of /svc/getImpressionAndNextADPlayLock.nx: the impression answer plus the next ad
 * (execNo) and the external ad that comes with it (EADI, null when none).
 */
public class NXPImpressionAndNextADInfo extends NXPImpressionInfo {
	public int execNo;
	public NXPExternalADInfo EADI;
}
