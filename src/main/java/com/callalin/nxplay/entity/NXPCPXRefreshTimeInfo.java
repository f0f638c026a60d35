package com.callalin.nxplay.entity;

/**
 * When a CPX ad of an agency/app/contract/execution may be joined again (provider table
 * cpxRefreshTime; refreshTime as "yyyyMMddHHmmss").
 */
public class NXPCPXRefreshTimeInfo {

    public String agencyCode;
    public String appID;
    public int contractNo;
    public int execNo;
    public String refreshTime;
}
