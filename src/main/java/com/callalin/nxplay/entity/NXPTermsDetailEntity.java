package com.callalin.nxplay.entity;

import com.callalin.nxplay.network.NXPAPIResult;

/**
 * Answer of the terms detail request: the text of each kind of terms the join screens show (the key names the kind).
 */
public class NXPTermsDetailEntity extends NXPAPIResult {
	public String stipulation;
	public String terms;
	public String nxpterms;
	public String nxpManageTerms;
	public String ncsTerms;
	public String privacy;
	public String privacyInfo;
	public String policyAgreement;
	public String signupCombined;
	public String signupConsign;
	public String chargeCashInfo;
	public String locationBasedServiceInfo;

	@Override
	public void parseResult(String jsonString, String requestPath) throws Exception {
		parseResultObject(jsonString, requestPath);
	}
}
