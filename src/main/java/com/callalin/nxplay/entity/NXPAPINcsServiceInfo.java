package com.callalin.nxplay.entity;

/**
 * Holder for one customer-service service entry (NXPAPIResultSet.ncsServiceList, requestedServiceInfo). No code in the app reads its members yet, so it has none.
 */
public class NXPAPINcsServiceInfo {
}
