/*
 * Sends events through NXLog.sendNXLog as an event key plus a JSON string of the parameters.
 * Initialization succeeds only once an NXLog instance exists. setUserID and deepLink do nothing.
 * Purchases are renamed into NXLog's own field names before sending.
 */
package kr.co.callalin.npaccount.eventkeys.providers;

import android.content.Context;
import android.content.Intent;

import com.callalin.core.toylog.ToyLog;
import com.callalin.core.util.NXJsonUtil;
import com.callalin.core.util.NXStringUtil;

import java.util.Map;

import kr.co.callalin.npaccount.eventkeys.core.NXPEventKeysKeyLoader;
import kr.co.callalin.npaccount.eventkeys.result.NXPEventKeysInfo;
import kr.co.callalin.npaccount.stats.NXLog;

final public class NXPEventKeysNXLog extends NXPEventKeysProvider {
	private boolean isInitialized;

	public static NXPEventKeysNXLog getInstance() {
		return LazyHolder.INSTANCE;
	}

	@Override
	public void initializeEventKeys(Context context) {
		if (isInitialized) {
			return;
		}

		// With no NXLog instance the flag stays false, so a later call can retry.
		if (NXLog.getInstance() == null) {
			return;
		}

		isInitialized = true;

		ToyLog.dd("[NXLog] initializeEventKeys success.");
	}

	@Override
	public void setUserID(String userID) {
	}
	
	@Override
	public void deepLink(Intent data) {
	}

	@Override
	public void trackingEvent(String eventTitle,
			Map<String, Object> eventParams) {

		String eventKey = NXPEventKeysKeyLoader.getInstance().getEventKey(
				eventTitle, NXPEventKeysInfo.NXLogKey);
		if (NXStringUtil.isNull(eventKey)) {
			ToyLog.dd("[NXLog] trackingEvent failed : eventKey is empty.");
			return;
		}

		// Both "PURCHASE" and "1stPurchase" take the purchase path here, whereas the other
		// providers route only "PURCHASE".
		if (eventTitle.equals("PURCHASE")
				|| eventTitle.equals("1stPurchase")) {
			trackingPurchase(eventKey, eventParams);
		} else if (!(eventParams != null && !eventParams.isEmpty())) {

			NXLog.getInstance().sendNXLog(eventKey,
					null);

			ToyLog.dd("[NXLog] tracking event - eventKey : " + eventKey);

		} else {
			NXLog.getInstance().sendNXLog(eventKey,
					NXJsonUtil.toJsonString(eventParams));

			ToyLog.dd("[NXLog] tracking event - eventKey : " + eventKey
					+ ", parameters :\n" + eventParams);
		}
	}

	@Override
	public void trackingPurchase(String eventKey, Map<String, Object> eventParams) {
		if (eventParams == null) {
			return;
		}
		Object price = eventParams.get("value");
		Object currency = eventParams.get("currency");

		if (price != null && currency != null) {

			// Renames fields in the caller's map, so it must be mutable. For example, {value: 1.5,
			// currency: "USD"} becomes {itemunitprice: "1.5", currencycode: "USD"}: the price is
			// converted to a string and the currency object is kept as is.
			eventParams.put("itemunitprice", price.toString());
			eventParams.remove("value");

			eventParams.put("currencycode", currency);
			eventParams.remove("currency");

			NXLog.getInstance().sendNXLog(eventKey,
					NXJsonUtil.toJsonString(eventParams));

			ToyLog.dd("[NXLog] tracking event - eventKey : " + eventKey
					+ ", parameters :\n" + eventParams);
		}
	}

	private NXPEventKeysNXLog() {
	}

	public static class LazyHolder {
		private static final NXPEventKeysNXLog INSTANCE = new NXPEventKeysNXLog();

		private LazyHolder() {
		}
	}
}
