/*
 * Extends MobileAdsAdapter to use the YandexAds library version as its name and to resolve one
 * extra key, YANDEX_ADS_KEY, to YandexAds.class. Every other key goes to the parent lookup.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.ironsource.adqualitysdk.sdk.StringFog;
import com.yandex.mobile.ads.common.YandexAds;

/**
 * Adds the YandexAds class lookup on top of {@link MobileAdsAdapter}.
 */
public final class YandexAdsAdapter extends MobileAdsAdapter {

	public static final String YANDEX_ADS_KEY = StringFog.decrypt("", "");

	public YandexAdsAdapter(String name) {
		super(name);
	}

	@Override
	public final String computeName() {

		return YandexAds.getLibraryVersion();
	}

	@Override
	public final Class resolveClass(String className) {
		if (className.hashCode() != 1400209119 || !className.equals(YANDEX_ADS_KEY)) {
			return super.resolveClass(className);
		}
		return YandexAds.class;
	}
}
