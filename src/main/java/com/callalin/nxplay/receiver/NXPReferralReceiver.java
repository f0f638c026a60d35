/*
 * Handles the install-referrer broadcast by parsing its referrer query string into key/value
 * pairs. saveReferral then writes the recognised utm parameters to a private preferences file, and
 * records the campaign in PrefStore for invite links.
 */
package com.callalin.nxplay.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.callalin.nxplay.util.PrefStore;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class NXPReferralReceiver extends BroadcastReceiver {

	/**
	 * Only these keys are persisted; any other parsed pairs are dropped.
	 */
	public static final String[] utmParams = {
		    "utm_source",
		    "utm_medium",
		    "utm_term",
		    "utm_content",
		    "utm_campaign" };
	
	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			Bundle extras = intent.getExtras();
			if (extras != null) {
				// Touches the extras so that a malformed bundle fails here and is ignored
				extras.containsKey(null);
			}
		} catch (Exception e) {
			return;
		}
		
		HashMap<String, String> referralMap = new HashMap<String, String>();

		if (!intent.getAction().equals("com.android.vending.INSTALL_REFERRER")) {
			return;
		}

		String referrer = intent.getStringExtra("referrer");
		if (referrer == null || referrer.length() == 0) {
			return;
		}
		
		try {
			// Decoding happens before splitting, so "utm_source%3Dx%26utm_medium%3Dy" becomes
			// "utm_source=x&utm_medium=y" and yields {utm_source: x, utm_medium: y}.
			referrer = URLDecoder.decode(referrer, "UTF-8");
		    String[] split = referrer.split("&");
			
			for (String split_item : split) {
				String[] inner_split = split_item.split("=");
					// A pair with no '=' throws, which discards the whole referrer; "a=b=c" stores
					// only "b" under "a".
					referralMap.put(inner_split[0], inner_split[1]);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		NXPReferralReceiver.saveReferral(context, referralMap);
	}

	public static void saveReferral(Context context, Map<String, String> referralMap) {
		SharedPreferences.Editor referralsEditor = context.getSharedPreferences("ReferralParamsFile", Context.MODE_PRIVATE).edit(); 
		PrefStore pref = PrefStore.getInstance(context, "NXP_PREF");
		
		try {
			// The constant goes first so a missing medium is simply not a match.
			if("invite_playlock".equals(referralMap.get("utm_medium")))
				pref.setInviteCampaign(referralMap.get("utm_campaign"));
			
			// A key absent from this referral leaves any previously stored value in place.
			for (String param : utmParams) {
				String value = referralMap.get(param);
				if (value != null) {
					referralsEditor.putString(param, value);
				}
			}
			// commit writes synchronously before the receiver returns.
			referralsEditor.commit();
		} catch (Exception e) {
			
		}
	}
}
