/*
 * Sends events to Firebase Analytics. initializeEventKeys only stores the context and marks the
 * provider ready, and each call fetches the SDK instance from that stored context. trackingEvent
 * looks up the Firebase key by title and routes PURCHASE to trackingPurchase. Other titles are
 * passed to FirebaseAnalytics.a with a Bundle built from the parameters, or with null when there
 * are none.
 */
package kr.co.callalin.npaccount.eventkeys.providers;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.callalin.core.toylog.ToyLog;
import com.callalin.core.util.NXStringUtil;

import java.util.Map;

import kr.co.callalin.npaccount.eventkeys.core.NXPEventKeysKeyLoader;
import kr.co.callalin.npaccount.eventkeys.result.NXPEventKeysInfo;

final public class NXPEventKeysFirebaseAnalytics extends NXPEventKeysProvider {
	private boolean isInitialized = false;
	/**
	 * Static and set during initialization. Calls made before that pass a null context to
	 * FirebaseAnalytics.getInstance.
	 */
	private static Context applicationContext;
	
	public static NXPEventKeysFirebaseAnalytics getInstance() {
		return LazyHolder.INSTANCE;
	}

	@Override
	public void setUserID(String userID) {
		// The ID is not kept here; IDs that NXStringUtil.isNotEmpty rejects are dropped.
		if (NXStringUtil.isNotEmpty(userID)) {
			FirebaseAnalytics fa = FirebaseAnalytics.getInstance(NXPEventKeysFirebaseAnalytics.applicationContext);

			fa.b(userID);
		}
	}

	@Override
	public void initializeEventKeys(Context context) {
		if (isInitialized) {
			return;
		}

		// Initialization has no precondition, so it succeeds on the first call.
		isInitialized = true;
		ToyLog.dd("[FirebaseAnalytics] initializeEventKeys success.");

		NXPEventKeysFirebaseAnalytics.applicationContext = context;
	}

	@Override
	public void trackingEvent(String eventTitle,
			Map<String, Object> eventParams) {
		String eventKey = NXPEventKeysKeyLoader.getInstance().getEventKey(eventTitle, NXPEventKeysInfo.FirebaseAnalyticsKey);
		if (NXStringUtil.isNull(eventKey)) {
			ToyLog.dd("[FirebaseAnalytics] trackingEvent failed : eventKey is empty.");
			return;
		}

		if (eventTitle.equals("PURCHASE")) {
			trackingPurchase(eventKey, eventParams);
		} else if (!(eventParams != null && !eventParams.isEmpty())) {
			FirebaseAnalytics fa = FirebaseAnalytics.getInstance(NXPEventKeysFirebaseAnalytics.applicationContext);
			fa.a(eventKey, null);

			ToyLog.dd("[FirebaseAnalytics] tracking event - eventKey : " + eventKey);

		} else {
			Bundle params = new Bundle();
			for (Map.Entry<String, Object> entry : eventParams.entrySet()) {
				String key = entry.getKey();
				Object value = entry.getValue();

				// Maps each supported Java type to its Bundle setter, and a Float is widened to a
				// double (2.5f is stored as 2.5). Short, Byte, null and any other type are left
				// out.
				if (value instanceof String) {
					params.putString(key, String.valueOf(value));
				} else if (value instanceof Integer) {
					params.putInt(key, (Integer)value);
				} else if (value instanceof Double) {
					params.putDouble(key, (Double)value);
				} else if (value instanceof Float) {
					params.putDouble(key, (Float)value);
				} else if (value instanceof Long) {
					params.putLong(key, (Long)value);
				} else if (value instanceof Boolean) {
					params.putBoolean(key, (Boolean)value);
				}
			}

			FirebaseAnalytics fa = FirebaseAnalytics.getInstance(NXPEventKeysFirebaseAnalytics.applicationContext);
			fa.a(eventKey, params);

			ToyLog.dd("[FirebaseAnalytics] tracking event - eventKey : " + eventKey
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
		
		// Nothing is sent unless both "value" and "currency" are present.
		if (price != null && currency != null) {

			Bundle params = new Bundle();

			for (Map.Entry<String, Object> entry : eventParams.entrySet()) {
				String key = entry.getKey();
				Object value = entry.getValue();

				// "value" is always stored as a double whatever its type, so "4.99" becomes 4.99.
				// Unlike the Adjust path, the caller's map is not modified.
				if (key.equals("value")) {
					params.putDouble(key, getDoublePurchaseValue(value));
					continue;
				}

				if (value instanceof String) {
					params.putString(key, String.valueOf(value));
				} else if (value instanceof Integer) {
					params.putInt(key, (Integer)value);
				} else if (value instanceof Double) {
					params.putDouble(key, (Double)value);
				} else if (value instanceof Float) {
					params.putDouble(key, (Float)value);
				} else if (value instanceof Long) {
					params.putLong(key, (Long)value);
				} else if (value instanceof Boolean) {
					params.putBoolean(key, (Boolean)value);
				}

			}

			FirebaseAnalytics fa = FirebaseAnalytics.getInstance(NXPEventKeysFirebaseAnalytics.applicationContext);
			fa.a(eventKey, params);

			ToyLog.dd("[FirebaseAnalytics] tracking event - eventKey : " + eventKey
					+ ", parameters :\n" + eventParams);
		}
	}

	private NXPEventKeysFirebaseAnalytics() { }
	
	public static class LazyHolder {
	    private static final NXPEventKeysFirebaseAnalytics INSTANCE = new NXPEventKeysFirebaseAnalytics();

	    private LazyHolder() { }
	}

}
