package com.callalin.nxplay.entity;

/**
 * A banner of the Nexon cash charge screen: how it lands (landingType) and where (landingUrl).
 */
public class NXPCashChargeBannerEntity {
	public int landingType;
	public String landingUrl;
}
