/*
 * Implements a command that takes an InterstitialAd at args index 0 and an
 * InterstitialAdEventListener at index 1, installs the listener on the ad, and returns null.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;

import java.util.ArrayList;

public final class InterstitialListenerInvoker implements Command {

	@Override
	public final Object execute(ArrayList args, DelegatingAdapter adapter) {
		((InterstitialAd) args.get(0)).setAdEventListener((InterstitialAdEventListener) args.get(1));
		return null;
	}
}
