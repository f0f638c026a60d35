package com.callalin.nxplay.entity;

import org.json.JSONObject;

/**
 * The server's splash art for the intro: three image URLs shown between startDate and endDate
 * (epoch milliseconds), the intro's delay in milliseconds (loadingTime, 0 for the default) and the
 * background colour behind the art. Stored in the provider's splashImage table.
 */
public class NXPSplashImageInfo {

	public String bgImageUrl = "";
	public String logoImageUrl = "";
	public String footerImageUrl = "";
	public long startDate;
	public long endDate;
	public long loadingTime;
	public int bgImageColor;

	public NXPSplashImageInfo() {
	}

	public NXPSplashImageInfo(JSONObject json) {
		bgImageUrl = json.optString("bgImageURL", "");
		logoImageUrl = json.optString("logoImageURL", "");
		footerImageUrl = json.optString("footerImageURL", "");
		startDate = json.optLong("startDate", 0);
		endDate = json.optLong("endDate", 0);
		loadingTime = json.optLong("loadingTime", 0);
		bgImageColor = json.optInt("bgImageColor", 0);
	}

	public String getBgImageUrl() {
		return bgImageUrl;
	}

	public String getLogoImageUrl() {
		return logoImageUrl;
	}

	public String getFooterImageUrl() {
		return footerImageUrl;
	}

	public long getStartDate() {
		return startDate;
	}

	public long getEndDate() {
		return endDate;
	}

	public long getLoadingTime() {
		return loadingTime;
	}

	public int getBgImageColor() {
		return bgImageColor;
	}
}
