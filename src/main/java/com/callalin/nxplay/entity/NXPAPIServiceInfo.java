package com.callalin.nxplay.entity;

/**
 * One service the user's data is shared with: its name, the policy text (HTML), the auth info it
 * needs and its game rating.
 */
public class NXPAPIServiceInfo {

	public String serviceName;
	public String policyServiceDesc;
	public String needAuthInfo;
	public String grbRating;
	/** The service's picture shown on the SDK auth screen. */
	public String detailImageUrl;
}
