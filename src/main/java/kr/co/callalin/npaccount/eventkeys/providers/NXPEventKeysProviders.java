/*
 * Builds the list of active providers from the marketing-tool flags, in the fixed order NXLog,
 * Firebase Analytics, Adjust. Each entry is that provider's shared instance, so every call returns
 * a new list holding the same objects. If no flag is set, the list is empty.
 */
package kr.co.callalin.npaccount.eventkeys.providers;

import java.util.ArrayList;

import kr.co.callalin.npaccount.eventkeys.result.NXPMarketingToolInfo;

public class NXPEventKeysProviders {
	private NXPEventKeysProviders() {
		
	}

	/**
	 * marketingToolInfo must not be null; the loader's getMarketingTool returns null before
	 * setEventKeys, and passing that here throws.
	 */
	public static ArrayList<NXPEventKeysProvider> getProviders(NXPMarketingToolInfo marketingToolInfo) {
		ArrayList<NXPEventKeysProvider> providers = new ArrayList<>();

		if (marketingToolInfo.useNxLog) {
			NXPEventKeysProvider nxLogProvider = NXPEventKeysNXLog.getInstance();
			providers.add(nxLogProvider);
		}

		if (marketingToolInfo.useFA) {
			NXPEventKeysProvider faProvider = NXPEventKeysFirebaseAnalytics
					.getInstance();
			providers.add(faProvider);
		}

		if (marketingToolInfo.useAdjust) {
			NXPEventKeysProvider adjustProvider = NXPEventKeysAdjust
					.getInstance();
			providers.add(adjustProvider);
		}

		return providers;
	}
}
