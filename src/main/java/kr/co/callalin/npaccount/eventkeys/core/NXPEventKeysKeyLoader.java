/*
 * Keeps one shared table of per-event keys and the marketing-tool settings from a fetched result,
 * and answers lookups by event title and vendor. setEventKeys must run first: until then eventKeys
 * and marketingTool are null, and getEventKey, isAppSecretAvailable and the other getters
 * dereference them. The five app-secret getters return 0 unless isAppSecretAvailable holds.
 */
package kr.co.callalin.npaccount.eventkeys.core;

import java.util.ArrayList;

import kr.co.callalin.npaccount.eventkeys.result.NXPAppSecretInfo;
import kr.co.callalin.npaccount.eventkeys.result.NXPEventKeysInfo;
import kr.co.callalin.npaccount.eventkeys.result.NXPEventKeysInfoResult;
import kr.co.callalin.npaccount.eventkeys.result.NXPMarketingToolInfo;

final public class NXPEventKeysKeyLoader {
	private ArrayList<NXPEventKeysInfo> eventKeys = null;
	private NXPMarketingToolInfo marketingTool = null;
	private static NXPEventKeysKeyLoader instance;
	
	/**
	 * Compares the vendor key against the three vendor constants and returns that vendor's key
	 * from the entry. Any other vendor key gives null, and a null vendorKey throws
	 * NullPointerException.
	 */
	private String getEventKeyWithVendor(NXPEventKeysInfo eventKeysInfo, String vendorKey) {
		
		if (vendorKey.equals(NXPEventKeysInfo.NXLogKey)) {
			return eventKeysInfo.nxLogKey;
		} else if (vendorKey.equals(NXPEventKeysInfo.FirebaseAnalyticsKey)) {
			return eventKeysInfo.fAKey;
		} else if (vendorKey.equals(NXPEventKeysInfo.AdjustKey)) {
			return eventKeysInfo.adjustKey;
		}
		
		return null;
	}

	/**
	 * Synchronized, so concurrent first calls still create a single instance.
	 */
	public static synchronized NXPEventKeysKeyLoader getInstance() {
		if (instance == null)
			instance = new NXPEventKeysKeyLoader();

		return instance;
	}
	
	private NXPEventKeysKeyLoader () { }
	
	/**
	 * Scans the list in order and returns on the first title match, so later entries with the same
	 * title are never read. Returns null when no title matches, and also when the title matches
	 * but the vendor key is unknown.
	 */
	public String getEventKey(String eventTitle, String vendorKey) {
		
		for (NXPEventKeysInfo eventKeysInfo : eventKeys) {
			if (eventTitle.equals(eventKeysInfo.title)) {
				return getEventKeyWithVendor(eventKeysInfo, vendorKey);
			}
		}
		
		return null;
	}

	public boolean isAppSecretAvailable() {
		NXPAppSecretInfo appSecretInfo = marketingTool.appSecret;
		
		if (appSecretInfo == null) {
			return false;
		} else {
			// All five values must be strictly positive. For example, secretId 1 with info3 0
			// counts as unavailable, and every secret getter then returns 0.
			return appSecretInfo.secretId > 0
					&& appSecretInfo.info1 > 0
					&& appSecretInfo.info2 > 0
					&& appSecretInfo.info3 > 0
					&& appSecretInfo.info4 > 0;
		}
	}

	public void setEventKeys(NXPEventKeysInfoResult data) {
		// Copies the list, so later changes to the result's list do not change lookups.
		this.eventKeys = new ArrayList<NXPEventKeysInfo>(data.result.eventKeys);
		this.marketingTool = data.result.marketingTool;
	}

	/** The marketing tools the loaded event keys name; null until setEventKeys. */
	public NXPMarketingToolInfo getMarketingTool() {
		return marketingTool;
	}

	public String getAdjustAppToken() {
		return marketingTool.adjustAppToken;
	}

	public long getInfo1() {
		return isAppSecretAvailable() ? marketingTool.appSecret.info1 : 0;
	}

	public long getInfo2() {
		return isAppSecretAvailable() ? marketingTool.appSecret.info2 : 0;
	}

	public long getInfo3() {
		return isAppSecretAvailable() ? marketingTool.appSecret.info3 : 0;
	}

	public long getInfo4() {
		return isAppSecretAvailable() ? marketingTool.appSecret.info4 : 0;
	}

	public long getSecretId() {
		return isAppSecretAvailable() ? marketingTool.appSecret.secretId : 0;
	}
}
