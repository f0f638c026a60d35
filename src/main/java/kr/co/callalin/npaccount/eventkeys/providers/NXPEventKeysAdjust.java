/*
 * Sends events to Adjust. initializeEventKeys reads the app token and an optional app secret from
 * the key loader and starts the SDK once. It then stores the context for deep links and registers
 * lifecycle callbacks that pause and resume the SDK. trackingEvent looks up the Adjust key by
 * event title and sends PURCHASE through trackingPurchase as a revenue event. Other titles go out
 * as plain events with callback parameters. The user ID is attached to each event as "uid", and it
 * is saved to and restored from activity state along with the debug flag.
 */
package kr.co.callalin.npaccount.eventkeys.providers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;
import com.callalin.core.android.NXPActivityLifecycleCallbackAdapter;
import com.callalin.core.android.NXPActivityLifecycleCallbackManager;
import com.callalin.core.android.NXPApplicationConfigManager;
import com.callalin.core.toylog.ToyLog;
import com.callalin.core.util.NXStringUtil;

import java.util.Map;

import kr.co.callalin.npaccount.eventkeys.core.NXPEventKeysKeyLoader;
import kr.co.callalin.npaccount.eventkeys.result.NXPEventKeysInfo;

final public class NXPEventKeysAdjust extends NXPEventKeysProvider {
	/**
	 * Set only after Adjust.onCreate succeeds. It guards against a second initialization and gates
	 * the pause and resume callbacks.
	 */
	private boolean isInitialized;
	/**
	 * Static and set only by a successful initialization. A deep link handled before that passes a
	 * null context to Adjust.
	 */
	private static Context applicationContext;

	public static NXPEventKeysAdjust getInstance() {
		return LazyHolder.INSTANCE;
	}

	@Override
	public void setUserID(final String userID) {
		// Only IDs that NXStringUtil.isNotNull accepts replace the stored one. Others leave any
		// earlier ID in place.
		if (NXStringUtil.isNotNull(userID)) {
			this.userID = userID;
		}
	}

	@Override
	public void initializeEventKeys(final Context context) {
		// A call that fails for lack of a token leaves this flag false, so a later call tries
		// again.
		if (isInitialized) {
			return;
		}

		NXPEventKeysKeyLoader loader = NXPEventKeysKeyLoader.getInstance();
		String appToken = loader.getAdjustAppToken();

		// getAdjustAppToken dereferences marketingTool, so the key loader must already hold its
		// data.
		if (NXStringUtil.isNull(appToken)) {
			ToyLog.dd("[Adjust] initializeEventKeys failed : appToken is empty.");
			return;
		}
		useDebugMode = NXPApplicationConfigManager.getInstance()
				.getNexonEventKeysDebugMode();

		ToyLog.dd("[Adjust] use debug : " + useDebugMode);

		// Debug mode selects the sandbox environment and verbose logging; otherwise events go to
		// production.
		String environment = useDebugMode ? AdjustConfig.ENVIRONMENT_SANDBOX
				: AdjustConfig.ENVIRONMENT_PRODUCTION;

		AdjustConfig adjustConfig = new AdjustConfig(context, appToken,
				environment);
		if (useDebugMode) {
			adjustConfig.setLogLevel(LogLevel.VERBOSE);
		}

		// The secret is set only when all five of its values are positive.
		if (loader.isAppSecretAvailable()) {
			long secret_id = loader.getSecretId();
			long info1 = loader.getInfo1();
			long info2 = loader.getInfo2();
			long info3 = loader.getInfo3();
			long info4 = loader.getInfo4();
			adjustConfig.setAppSecret(secret_id, info1, info2, info3, info4);

			ToyLog.dd("[Adjust] appSecret #" + secret_id + " is set.");
		}

		// isInitialized is set only after onCreate, so the lifecycle callbacks never pause or
		// resume an unstarted SDK.
		Adjust.onCreate(adjustConfig);
		this.isInitialized = true;
		ToyLog.dd("[Adjust] initializeEventKeys success.");

		NXPEventKeysAdjust.applicationContext = context;

		registerSessionTracking();
		// Resumes the SDK at once rather than waiting for the next onActivityResumed callback.
		Adjust.onResume();
	}

	@Override
	public void deepLink(final Intent intent) {
		if (intent != null) {
			Uri uri = intent.getData();

			if (uri != null) {
				Adjust.appWillOpenUrl(uri, NXPEventKeysAdjust.applicationContext);
			}
		}
	}

	@Override
	public void trackingEvent(final String eventTitle,
			final Map<String, Object> eventParams) {
		String eventKey = NXPEventKeysKeyLoader.getInstance().getEventKey(
				eventTitle, NXPEventKeysInfo.AdjustKey);
		if (NXStringUtil.isNull(eventKey)) {
			ToyLog.dd("[Adjust] trackingEvent failed : eventKey is empty.");
			return;
		}

		// The exact, case-sensitive title "PURCHASE" selects the revenue path.
		if (eventTitle.equals("PURCHASE")) {
			trackingPurchase(eventKey, eventParams);
		} else {
			final AdjustEvent event = new AdjustEvent(eventKey);

			if (NXStringUtil.isNotNull(userID)) {
				event.addCallbackParameter(ADJUST_UID, userID);
			}

			// add parameters
			if (eventParams != null && !eventParams.isEmpty()) {
				for (Map.Entry<String, Object> entry : eventParams.entrySet()) {
					String key = entry.getKey();
					Object value = entry.getValue();
					// Only String, Number and Boolean values become callback parameters; a value
					// such as a List is dropped without notice.
					if (value instanceof String || value instanceof Number || value instanceof Boolean)
					{
						event.addCallbackParameter(key, String.valueOf(value));
					}
				}

				Adjust.trackEvent(event);

				ToyLog.dd("[Adjust] tracking event - eventKey : " + eventKey
						+ ", parameters :\n" + eventParams);
			} else {
				Adjust.trackEvent(event);

				ToyLog.dd("[Adjust] tracking event - eventKey : " + eventKey);
			}
		}
	}

	@Override
	public void trackingPurchase(String eventKey, Map<String, Object> eventParams) {
		// Nothing is sent when the map is null or lacks either "value" or "currency".
		if (eventParams == null) {
			return;
		}
		Object price = eventParams.get("value");
		Object currency = eventParams.get("currency");

		if (price != null && currency != null) {

			final AdjustEvent event = new AdjustEvent(eventKey);

			if (NXStringUtil.isNotNull(userID)) {
				event.addCallbackParameter(ADJUST_UID, userID);
			}

			// The price goes through getDoublePurchaseValue, so "1.99" becomes 1.99 and an
			// unparsable string becomes 0.0 revenue.
			event.setRevenue(getDoublePurchaseValue(price),
					currency.toString());
			// Removes the two keys from the caller's own map, so the map must be mutable and the
			// caller sees it changed.
			eventParams.remove("value");
			eventParams.remove("currency");

			for (Map.Entry<String, Object> entry : eventParams.entrySet()) {
				String key = entry.getKey();
				Object value = entry.getValue();
				// Unlike trackingEvent, every remaining value is added with no type filter. A null
				// value is sent as the string "null".
				event.addCallbackParameter(key, String.valueOf(value));
			}

			Adjust.trackEvent(event);

			ToyLog.dd("[Adjust] tracking event - eventKey : " + eventKey
					+ ", parameters :\n" + eventParams);
		}
	}

	private NXPEventKeysAdjust() {
	}

	private String userID;

	private final String ADJUST_UID = "uid";
	private final String ADJUST_DEBUG_MODE = "debugMode";

	/**
	 * Holder idiom: the instance is built on the first getInstance call, and JVM class
	 * initialization makes that creation thread-safe.
	 */
	public static class LazyHolder {
		private static final NXPEventKeysAdjust INSTANCE = new NXPEventKeysAdjust();

		private LazyHolder() {
		}
	}

	final public void registerSessionTracking() {
		NXPActivityLifecycleCallbackManager.getInstance()
				.addActivityLifecycleCallbacks(
						new NXPActivityLifecycleCallbackAdapter() {

							@Override
							public void onActivityCreated(Activity activity,
									Bundle savedInstanceState) {

								// On recreation, the user ID and debug flag are read back from the
								// saved bundle. A missing uid entry sets userID to null, which
								// bypasses the check in setUserID.
								if (savedInstanceState != null) {
									userID = savedInstanceState
											.getString(ADJUST_UID);
									useDebugMode = savedInstanceState
											.getBoolean(ADJUST_DEBUG_MODE);
								}
							}

							@Override
							public void onActivityPaused(Activity activity) {
								if (isInitialized) {
									Adjust.onPause();
								}
							}

							@Override
							public void onActivityResumed(Activity activity) {
								if (isInitialized) {
									Adjust.onResume();
								}
							}

							@Override
							public void onActivitySaveInstanceState(
									Activity activity, Bundle outState) {
								// Runs for every activity, so each one's saved state carries the
								// current user ID and debug flag.
								outState.putString(ADJUST_UID, userID);
								outState.putBoolean(ADJUST_DEBUG_MODE,
										useDebugMode);
							}
						});
	}
}
