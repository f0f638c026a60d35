package com.callalin.nxplay.entity;

import com.callalin.nxplay.network.NXPAPIResult;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Answer of the Prime init request: membership (member, grade such as "live", card number, period, cash back), whether the Prime shop is open, the welcome gift's apply status (1/2: applied) and the Prime terms texts. Serializable: screens pass it as the prime_info_data extra.
 */
public class NXPPrimeInitResult extends NXPAPIResult implements Serializable {
	private static final long serialVersionUID = 1L;

	@SerializedName("isPrimeMember")
	public boolean mIsPrimeMember;
	@SerializedName("isPrimeShopAvailable")
	public boolean mIsPrimeShopAvailable;
	@SerializedName("primeGrade")
	public String mPrimeInfoGrade;
	@SerializedName("primeCardNumber")
	public String mPrimeInfoCardNumber;
	@SerializedName("primeStartDate")
	public String mPrimeInfoStartDate;
	@SerializedName("primeEndDate")
	public String mPrimeInfoEndDate;
	@SerializedName("cashBackAmount")
	public int mPrimeInfoCashBackAmount;
	@SerializedName("welcomeApplyStatus")
	public int mWelcomeApplyStatus = -1;
	@SerializedName("primeTermsMobileCard")
	public String mPrimeTermsMobileCard;
	@SerializedName("primeTermsShop")
	public String mPrimeTermsShop;
	@SerializedName("primeTermsLounge")
	public String mPrimeTermsLounge;
	@SerializedName("primeTermsCash")
	public String mPrimeTermsCash;

	@Override
	public void parseResult(String jsonString, String requestPath) throws Exception {
		parseResultObject(jsonString, requestPath);
	}
}
