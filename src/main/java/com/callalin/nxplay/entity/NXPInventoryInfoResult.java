package com.callalin.nxplay.entity;

import com.callalin.nxplay.network.NXPAPIResult;

/**
 * Answer of the coupon detail (inventory item) request: the product, its texts and image, where
 * it is used, its expiry (date and days left), whether it is used or expired, its view type, PIN,
 * barcode (number and image bytes as Base64 text), the app it opens and the server's return value.
 */
public class NXPInventoryInfoResult extends NXPAPIResult {
	private int returnValue;
	private long inventoryNo;
	private String productName;
	private String resourceID;
	private String description;
	private String caution;
	private String explanation;
	private String usePlace;
	private String expireDate;
	private int remainDays;
	private boolean isExpired;
	private boolean isUsed;
	private int viewType;
	private String pin;
	private String barcodeNumber;
	private String imageByte;
	private String appID;
	private String installURI;
	private String launchURI;

	public int getReturnValue() {
		return returnValue;
	}

	public long getInventoryNo() {
		return inventoryNo;
	}

	public String getProductName() {
		return productName;
	}

	public String getResourceID() {
		return resourceID;
	}

	public String getDescription() {
		return description;
	}

	public String getCaution() {
		return caution;
	}

	public String getExplanation() {
		return explanation;
	}

	public String getUsePlace() {
		return usePlace;
	}

	public String getExpireDate() {
		return expireDate;
	}

	public int getRemainDays() {
		return remainDays;
	}

	public boolean getIsExpired() {
		return isExpired;
	}

	public boolean getIsUsed() {
		return isUsed;
	}

	public int getViewType() {
		return viewType;
	}

	public String getPin() {
		return pin;
	}

	public String getBarcodeNumber() {
		return barcodeNumber;
	}

	public String getImageByte() {
		return imageByte;
	}

	public String getAppID() {
		return appID;
	}

	public String getInstallURI() {
		return installURI;
	}

	public String getLaunchURI() {
		return launchURI;
	}

	@Override
	public void parseResult(String jsonString, String requestPath) throws Exception {
		parseResultObject(jsonString, requestPath);
	}
}
