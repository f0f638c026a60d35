/*
 * Base type for the event providers: initialization, user ID, event and purchase tracking, and
 * deep links. setUserID and deepLink default to doing nothing. Subclasses share the useDebugMode
 * flag and a purchase-value converter.
 */
package kr.co.callalin.npaccount.eventkeys.providers;

import android.content.Context;
import android.content.Intent;

import com.callalin.core.toylog.ToyLog;

import java.util.Map;

public abstract class NXPEventKeysProvider {
	protected boolean useDebugMode;

	public abstract void initializeEventKeys(Context context);

	public void setUserID(String userID) {}

	public abstract void trackingEvent(String eventTitle,
			Map<String, Object> eventParams);

	public abstract void trackingPurchase(String eventTitle,
			Map<String, Object> eventParams);

	/**
	 * Strings are parsed and Numbers widened; anything else, null or an unparsable string gives
	 * 0.0. For example, Integer 3 gives 3.0, and "abc" logs a message and gives 0.0.
	 */
	public double getDoublePurchaseValue(Object purchaseValue) {
		if (purchaseValue == null) {
			return 0;
		}

		double retVal = 0.0;

		try {
			if (purchaseValue instanceof String) {
				retVal = Double.parseDouble((String)purchaseValue);
			} else if (purchaseValue instanceof Number) {
				retVal = ((Number)purchaseValue).doubleValue();
			}
		} catch (NumberFormatException e) {
			ToyLog.dd("[EventKeys] Fail to convert purchase price to double." + purchaseValue);
		}
		return retVal;
	}
	
	public void deepLink(Intent data) { }
}
