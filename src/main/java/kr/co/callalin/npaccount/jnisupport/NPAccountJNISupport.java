/*
 * Lets native engine code drive an NPAccount instance through static methods, returning primitives
 * or strings or reporting back through listener callbacks. The class keeps no fields; every public
 * method takes the NPAccount as its first argument and passes the call on to it. Rich arguments
 * arrive as JSON or Base64 strings and are decoded here, mostly with NXJsonUtil (Gson based),
 * before the account is called. Calls that touch UI are wrapped in Activity.runOnUiThread, which
 * runs inline when already on the main thread and posts otherwise; the rest run on the caller's
 * thread. A few calls are handed to NPAccountJNISupportDispatcher, NPAccountJNISupportTask or
 * NXPKakaoSocialRunnable, with package-private static counterparts kept beside their public entry
 * points.
 */
package kr.co.callalin.npaccount.jnisupport;

import android.app.Activity;
import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.callalin.core.android.NXPApplicationConfigInterface;
import com.callalin.core.android.NXPApplicationConfigManager;
import com.callalin.core.locale.NXLocale;
import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.callalin.core.toylog.ToyLog;
import com.callalin.core.util.NXJsonUtil;
import com.callalin.core.util.NXStringUtil;
import com.callalin.core_ktx.core.utils.NXPJsonUtil;
import com.callalin.platform.ui.auth.util.NUIArenaUtil;
import com.callalin.platform.ui.localpush.NUINotification;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kr.co.callalin.mdev.android.permission.NPRequestPermissionInfo;
import kr.co.callalin.mdev.android.web.NXPSchemeAction;
import kr.co.callalin.mdev.android.web.NXPWebInfo;
import kr.co.callalin.mdev.android.web.NXPWebSchemeActionListener;
import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.auth.result.NXToyRuntimePermissionResultExt;
import kr.co.callalin.npaccount.billing.NXPBillingOutOfAppPurchasesObserver;
import kr.co.callalin.npaccount.billing.NXPPaymentInfo;
import kr.co.callalin.npaccount.billing.NXPPaymentInfoV2;
import kr.co.callalin.npaccount.billing.NXPRestoreInfo;
import kr.co.callalin.npaccount.cart.NPCartItem;
import kr.co.callalin.npaccount.coupon.NPRedeemCouponInfo;
import kr.co.callalin.npaccount.coupon.NPWebRedeemCouponInfo;
import kr.co.callalin.npaccount.jnisupport.listener.NXPDeviceNotificationStatusListenerForEngine;
import kr.co.callalin.npaccount.listener.NPAnalyticsListener;
import kr.co.callalin.npaccount.listener.NPBannerClickListener;
import kr.co.callalin.npaccount.listener.NPBannerListener;
import kr.co.callalin.npaccount.listener.NPCloseListener;
import kr.co.callalin.npaccount.listener.NPDeleteCloudSaveListener;
import kr.co.callalin.npaccount.listener.NPEndingBannerListener;
import kr.co.callalin.npaccount.listener.NPEventBuilderListener;
import kr.co.callalin.npaccount.listener.NPGCMListener;
import kr.co.callalin.npaccount.listener.NPGetCloudSaveListListener;
import kr.co.callalin.npaccount.listener.NPGetCloudSaveListener;
import kr.co.callalin.npaccount.listener.NPGetNexonOpenApiPolicyListener;
import kr.co.callalin.npaccount.listener.NPInAppLoginListener;
import kr.co.callalin.npaccount.listener.NPInstantMessageListener;
import kr.co.callalin.npaccount.listener.NPNgsListener;
import kr.co.callalin.npaccount.listener.NPPlateListener;
import kr.co.callalin.npaccount.listener.NPPutCloudSaveListener;
import kr.co.callalin.npaccount.listener.NPSignOutListener;
import kr.co.callalin.npaccount.listener.NPTodayListener;
import kr.co.callalin.npaccount.listener.NPVerifyParentalIdentityListener;
import kr.co.callalin.npaccount.listener.NXPAccountSettingsListener;
import kr.co.callalin.npaccount.listener.NXPBillingCheckPurchasableItemListener;
import kr.co.callalin.npaccount.listener.NXPCheckMaintenanceListener;
import kr.co.callalin.npaccount.listener.NXPCommunityAlarmInfoListener;
import kr.co.callalin.npaccount.listener.NXPCreateKakaoGuildChatListener;
import kr.co.callalin.npaccount.listener.NXPGameMetaInfoListener;
import kr.co.callalin.npaccount.listener.NXPGetAdMessagePolicyListener;
import kr.co.callalin.npaccount.listener.NXPGetCartProductCountListener;
import kr.co.callalin.npaccount.listener.NXPGetNgsmTokenListener;
import kr.co.callalin.npaccount.listener.NXPGetUrlCallSettingsListener;
import kr.co.callalin.npaccount.listener.NXPInitCartListener;
import kr.co.callalin.npaccount.listener.NXPKakaoConnectionListener;
import kr.co.callalin.npaccount.listener.NXPKakaoConnectionStatusListener;
import kr.co.callalin.npaccount.listener.NXPKakaoFriendsListener;
import kr.co.callalin.npaccount.listener.NXPKakaoMessageSettingsListener;
import kr.co.callalin.npaccount.listener.NXPKakaoUserInfoListener;
import kr.co.callalin.npaccount.listener.NXPPromotionDisplayListener;
import kr.co.callalin.npaccount.listener.NXPPushTokenListener;
import kr.co.callalin.npaccount.listener.NXPToyCreateMGTokenListener;
import kr.co.callalin.npaccount.listener.NXPToyIDFVListener;
import kr.co.callalin.npaccount.listener.NXPToyInitializeListener;
import kr.co.callalin.npaccount.listener.NXPToyRestoreGuestDataListener;
import kr.co.callalin.npaccount.listener.NXPTrustedDeviceSettingsListener;
import kr.co.callalin.npaccount.listener.NXPTrustedDeviceStatusListener;
import kr.co.callalin.npaccount.listener.NXPUserConsentStateListener;
import kr.co.callalin.npaccount.obd.listener.NPObdCheckBuildVersionResultListener;
import kr.co.callalin.npaccount.obd.listener.NPObdCheckResourceProgressListener;
import kr.co.callalin.npaccount.obd.listener.NPObdCheckResourceResultListener;
import kr.co.callalin.npaccount.obd.listener.NPObdCheckResourceVersionResultListener;
import kr.co.callalin.npaccount.obd.listener.NPObdDownloadResourceDownloadedListener;
import kr.co.callalin.npaccount.obd.listener.NPObdDownloadResourceProgressListener;
import kr.co.callalin.npaccount.obd.listener.NPObdDownloadResourceResultListener;
import kr.co.callalin.npaccount.obd.listener.NPObdGetExecutionInfoResultListener;
import kr.co.callalin.npaccount.obd.listener.NPObdValidateResourceProgressListener;
import kr.co.callalin.npaccount.promotion.model.NPEventBuilderInfo;
import kr.co.callalin.npaccount.promotion.model.NPQRCodeInfo;
import kr.co.callalin.npaccount.push.NPPushInitializeListener;
import kr.co.callalin.npaccount.push.NPPushPolicies;
import kr.co.callalin.npaccount.screenshot.NPMediaType;
import kr.co.callalin.npaccount.screenshot.NPUploadScreenshotInfo;
import kr.co.callalin.npaccount.setting.NPOptions;
import kr.co.callalin.npaccount.sns.NXPKakaoOptions;
import kr.co.callalin.npaccount.sns.NXPKakaoSocialRunnable;
import kr.co.callalin.toy.listener.NPListener;

/**
 * Every member is static and receives the account explicitly, so the same entry points serve
 * whichever NPAccount object the engine passes in.
 */
public class NPAccountJNISupport {

	public static void setDisableLoginTypes(NPAccount mNPAccount, int[] loginTypes) {
	}

	/**
	 * Posts an NPAccountJNISupportDispatcher built from the account, the integer 12, the activity
	 * and the listener. Whatever work the dispatcher does starts on the UI thread, and inline if
	 * the caller is already on it.
	 */
	public static void initialize(NPAccount mNPAccount, Activity activity, NXPToyInitializeListener listener) {
		activity.runOnUiThread(new NPAccountJNISupportDispatcher(mNPAccount, 12, activity, listener));
	}

	/**
	 * Package-private direct form that calls NPAccount.initialize on the thread that invokes it;
	 * it switches no threads itself.
	 */
	static void initializeToy(NPAccount mNPAccount, Activity activity, NXPToyInitializeListener listener) {
		mNPAccount.initialize(activity, listener);
	}

	/**
	 * The password must be non-null, because it is turned into a char array inside the runnable
	 * before the account sees it; the account receives characters, not the String.
	 */
	public static void NXLogin(NPAccount mNPAccount, Activity activity, String id, String password, NPListener listener) {
		activity.runOnUiThread(() -> {
			mNPAccount.NXLogin(activity, id, password.toCharArray(), listener);
		});
	}

	public static void login(NPAccount mNPAccount, Activity activity, NPListener listener) {
		activity.runOnUiThread(() -> {
			mNPAccount.login(activity, listener);
		});
	}

	/**
	 * Same as the two-argument login but forwards an explicit integer login type unchanged.
	 */
	public static void login(NPAccount mNPAccount, Activity activity, int loginType, NPListener listener) {
		activity.runOnUiThread(() -> {
			mNPAccount.login(activity, loginType, listener);
		});
	}

	/**
	 * Returns the login type as a plain int so it crosses the native boundary without any wrapper
	 * object.
	 */
	public static int getLoginType(NPAccount mNPAccount) {
		return mNPAccount.getLoginType();
	}

	/**
	 * Runs on the caller's thread; no activity is needed, so nothing is posted to the UI thread.
	 */
	public static void logout(NPAccount mNPAccount, NPListener listener) {
		mNPAccount.logout(listener);
	}

	public static void signOut(NPAccount mNPAccount, Activity activity, NPSignOutListener listener) {
		activity.runOnUiThread(() -> {
			mNPAccount.signOut(activity, listener);
		});
	}

	/**
	 * Flattens the environment object into its integer value with getValue, since only primitives
	 * and strings are returned across this bridge.
	 */
	public static int getAuthenticationEnvironment(NPAccount mNPAccount) {
		return mNPAccount.getAuthenticationEnvironment().getValue();
	}

	/**
	 * Unlike NXLogin, the password is forwarded as a String with no char-array conversion.
	 */
	public static void loginForKakao(NPAccount mNPAccount, Activity activity, String id, String password, NPListener listener) {
		activity.runOnUiThread(() -> {
			mNPAccount.loginForKakao(activity, id, password, listener);
		});
	}

	/**
	 * Runs on the calling thread and lets the account choose how to fetch user info without an
	 * activity.
	 */
	public static void getUserInfo(NPAccount mNPAccount, NPListener listener) {
		mNPAccount.getUserInfo(listener);
	}

	/**
	 * Takes an activity but still calls the account on the caller's thread; nothing here is posted
	 * to the UI thread.
	 */
	public static void getUserInfo(NPAccount mNPAccount, Activity activity, NPListener listener) {
		mNPAccount.getUserInfo(activity, listener);
	}

	public static void getServiceInfo(NPAccount mNPAccount, NPListener listener) {
		mNPAccount.getServiceInfo(listener);
	}

	public static void unregisterService(NPAccount mNPAccount, NPListener listener) {
		mNPAccount.unregisterService(listener);
	}

	/**
	 * Hands serviceKey and listener to an NPAccountJNISupportDispatcher tagged 11; the activity is
	 * used only to reach its UI thread and is not given to the dispatcher.
	 */
	public static void checkMaintenance(NPAccount mNPAccount, Activity activity, String serviceKey,
										@NonNull NXPCheckMaintenanceListener listener) {
		activity.runOnUiThread(new NPAccountJNISupportDispatcher(mNPAccount, 11, serviceKey, listener));
	}

	/**
	 * Package-private direct form that forwards to NPAccount.checkMaintenance on the current
	 * thread.
	 */
	static void checkMaintenance(NPAccount mNPAccount, String serviceKey, NXPCheckMaintenanceListener listener) {
		mNPAccount.checkMaintenance(serviceKey, listener);
	}

	public static String getUUID(NPAccount mNPAccount) {
		return mNPAccount.getUUID();
	}

	/**
	 * The richer showToday overload forwards position, the usingNewTodayActivity flag and a
	 * listener, all on the UI thread.
	 */
	public static void showToday(NPAccount mNPAccount, Activity activity, int position, boolean usingNewTodayActivity,
			NPTodayListener listener) {
		activity.runOnUiThread(() -> {
			mNPAccount.showToday(activity, position, usingNewTodayActivity, listener);
		});
	}

	/**
	 * Listener-less showToday: results of the screen are not reported back to the engine through
	 * this call.
	 */
	public static void showToday(NPAccount mNPAccount, Activity activity, int position) {
		activity.runOnUiThread(() -> {
			mNPAccount.showToday(activity, position);
		});
	}

	/**
	 * Dispatches through NPAccountJNISupportDispatcher tagged 8 with the activity and listener.
	 */
	public static void showAccountSettings(NPAccount mNPAccount, Activity activity,
			NXPAccountSettingsListener listener) {
		activity.runOnUiThread(new NPAccountJNISupportDispatcher(mNPAccount, 8, activity, listener));
	}

	/**
	 * Package-private direct form; note the name differs from the account method it calls,
	 * showAccountSettings.
	 */
	static void accountSettings(NPAccount mNPAccount, Activity activity, NXPAccountSettingsListener listener) {
		mNPAccount.showAccountSettings(activity, listener);
	}

	public static void showAccountMenu(NPAccount mNPAccount, Activity activity, NPListener listener) {
		activity.runOnUiThread(() -> {
			mNPAccount.showAccountMenu(activity, listener);
		});
	}

	/**
	 * Dispatches through NPAccountJNISupportDispatcher tagged 13 with the activity and listener.
	 */
	public static void showInAppAccountDialog(NPAccount mNPAccount, Activity activity, NPInAppLoginListener listener) {
		activity.runOnUiThread(new NPAccountJNISupportDispatcher(mNPAccount, 13, activity, listener));
	}

	/**
	 * Package-private direct form that opens the in-app account dialog on the current thread.
	 */
	static void inAppLogin(NPAccount mNPAccount, Activity activity, NPInAppLoginListener listener) {
		mNPAccount.showInAppAccountDialog(activity, listener);
	}

	public static void closeWeb(NPAccount mNPAccount, Activity activity) {
		// The method reference binds mNPAccount when it is created, so a null account throws
		// NullPointerException here on the caller's thread rather than later on the UI thread.
		activity.runOnUiThread(mNPAccount::closeWeb);
	}

	/**
	 * The activity is used only for thread switching; goCustomWebUrl receives just path, param and
	 * listener.
	 */
	public static void goCustomWebUrl(NPAccount mNPAccount, Activity activity, String path, String param, NPListener listener) {
		activity.runOnUiThread(() -> {
			mNPAccount.goCustomWebUrl(path, param, listener);
		});
	}

	public static void closeCustomWeb(NPAccount mNPAccount, Activity activity, NPListener listener) {
		activity.runOnUiThread(() -> {
			mNPAccount.closeCustomWeb(listener);
		});
	}

	/**
	 * Pure pass-through of an engine error code; the account decides which codes count as auth
	 * crash errors.
	 */
	public static boolean isAuthCrashError(NPAccount mNPAccount, int error) {
		return mNPAccount.isAuthCrashError(error);
	}

	public static void connectGamePlatform(NPAccount mNPAccount, Activity activity, NPListener listener) {
		activity.runOnUiThread(() -> {
			mNPAccount.connectGamePlatform(activity, listener);
		});
	}

	public static void disconnectGamePlatform(NPAccount mNPAccount, Activity activity, NPListener listener) {
		activity.runOnUiThread(() -> {
			mNPAccount.disconnectGamePlatform(activity, listener);
		});
	}

	public static boolean isEnableGamePlatform(NPAccount mNPAccount) {
		return mNPAccount.isEnableGamePlatform();
	}

	/**
	 * The activity only selects the UI thread; logoutGamePlatform itself receives just the
	 * listener.
	 */
	public static void logoutGamePlatform(NPAccount mNPAccount, Activity activity, NPListener listener) {
		activity.runOnUiThread(() -> {
			mNPAccount.logoutGamePlatform(listener);
		});
	}

	public static void recoverUser(NPAccount mNPAccount, Activity activity, NPListener listener) {
		activity.runOnUiThread(() -> {
			mNPAccount.recoverUser(activity, listener);
		});
	}

	public static void resolveAlreadyLoginedUser(NPAccount mNPAccount, Activity activity, NPListener listener) {
		activity.runOnUiThread(() -> {
			mNPAccount.resolveAlreadyLoginedUser(activity, listener);
		});
	}

	/**
	 * Returns the store type string reported by the account as-is.
	 */
	public static String getStoreType(NPAccount mNPAccount) {
		return mNPAccount.getStoreType();
	}

	public static void deleteAccount(NPAccount mNPAccount, Activity activity, NPListener listener) {
		activity.runOnUiThread(() -> {
			mNPAccount.deleteAccount(activity, listener);
		});
	}

	public static boolean canDeleteAccount(NPAccount mNPAccount) {
		return mNPAccount.canDeleteAccount();
	}

	public static void unregisterNexonMembership(NPAccount mNPAccount, Activity activity, NPListener listener) {
		activity.runOnUiThread(() -> {
			mNPAccount.unregisterNexonMembership(activity, listener);
		});
	}

	public static void verifyRealNameForNexonMembership(NPAccount mNPAccount, Activity activity, NPListener listener) {
		activity.runOnUiThread(() -> {
			mNPAccount.verifyRealNameForNexonMembership(activity, listener);
		});
	}

	/**
	 * Deprecated push registration kept as a caller-thread pass-through with a listener.
	 */
	@Deprecated
	public static void registerPush(NPAccount mNPAccount, NPListener listener) {
		mNPAccount.registerPush(listener);
	}

	@Deprecated
	public static void unregisterPush(NPAccount mNPAccount, NPListener listener) {
		mNPAccount.unregisterPush(listener);
	}

	/**
	 * Advertising id lookup runs on the caller's thread; the result comes back through the
	 * listener.
	 */
	public static void getAdvertisingId(NPAccount mNPAccount, NPListener listener) {
		mNPAccount.getAdvertisingId(listener);
	}

	/**
	 * Forwards to getAppSetID, capitalised differently from this entry point's name.
	 */
	public static void getAppSetId(NPAccount mNPAccount, NXPToyIDFVListener listener) {
		mNPAccount.getAppSetID(listener);
	}

	/**
	 * Starts from an empty list so that malformed JSON is logged and an empty list reaches
	 * billingRequestProducts; for example itemIds ["a","b"] becomes a two-element list in that
	 * order. Runs on the caller's thread.
	 */
	public static void billingRequestProducts(NPAccount mNPAccount, String itemIds, NPListener listener) {
		List<String> items = new ArrayList<>();
		// The anonymous TypeToken subclass captures the generic type List<String>, which Gson
		// needs to build a typed list rather than a raw one.
		Type itemType = new TypeToken<List<String>>(){}.getType();

		try {
			items = NXJsonUtil.fromObject(itemIds, itemType);
		} catch (Exception e) {
			ToyLog.dd(e.toString());
		}

		mNPAccount.billingRequestProducts(items, listener);
	}

	/**
	 * UI-thread variant of the overload above; parsing and the account call both happen inside the
	 * posted runnable.
	 */
	public static void billingRequestProducts(NPAccount mNPAccount, Activity activity, String itemIds, NPListener listener) {
		activity.runOnUiThread(() -> {
			List<String> items = new ArrayList<>();
			Type itemType = new TypeToken<List<String>>(){}.getType();

			try {
				items = NXJsonUtil.fromObject(itemIds, itemType);
			} catch (Exception e) {
				ToyLog.dd(e.toString());
			}

			mNPAccount.billingRequestProducts(items, listener);
		});
	}

	/**
	 * The whole JSON object is mapped onto NXPPaymentInfo; if parsing throws, the failure is only
	 * logged and billingPayment is not reached, so the listener is not called from here.
	 */
	public static void billingPayment(NPAccount mNPAccount, @NonNull Activity activity, String paymentInfo, NPListener listener) {
		activity.runOnUiThread(() -> {
			try {
				NXPPaymentInfo payment = NXJsonUtil.fromObject(paymentInfo, NXPPaymentInfo.class);
				mNPAccount.billingPayment(payment, activity, listener);
			}catch(Exception e) {
				ToyLog.dd(e.toString());
			}
		});
	}

	/**
	 * Same flow as billingPayment but maps the JSON onto NXPPaymentInfoV2 and calls
	 * billingPaymentV2.
	 */
	public static void billingPaymentV2(NPAccount mNPAccount, @NonNull Activity activity, String paymentInfo, NPListener listener) {
		activity.runOnUiThread(() -> {
			try {
				NXPPaymentInfoV2 payment = NXJsonUtil.fromObject(paymentInfo, NXPPaymentInfoV2.class);
				mNPAccount.billingPaymentV2(payment, activity, listener);
			}catch(Exception e) {
				ToyLog.dd(e.toString());
			}
		});
	}

	/**
	 * The payment info string is passed on as raw text, not parsed into an object as in
	 * billingPayment.
	 */
	public static void billingFinishForServerless(NPAccount mNPAccount, Activity activity, String paymentInfo, NPListener listener) {
		activity.runOnUiThread(() -> {
			mNPAccount.billingFinishForServerless(paymentInfo, listener);
		});
	}

	/**
	 * Maps restoreInfo JSON onto NXPRestoreInfo and passes consumeProduct through; a parse failure
	 * is logged and billingRestore is not reached.
	 */
	public static void billingRestore(NPAccount mNPAccount, @NonNull Activity activity, String restoreInfo, boolean consumeProduct, NPListener listener) {
		activity.runOnUiThread(() -> {
			try {
				NXPRestoreInfo restore = NXJsonUtil.fromObject(restoreInfo, NXPRestoreInfo.class);
				mNPAccount.billingRestore(restore, consumeProduct, activity, listener);
			}catch(Exception e) {
				ToyLog.dd(e.toString());
			}
		});
	}

	/**
	 * Registers the observer on the UI thread; the activity plays no other role.
	 */
	public static void setOutOfAppPurchasesObserver(NPAccount mNPAccount, Activity activity, NXPBillingOutOfAppPurchasesObserver outOfAppPurchasesObserver) {
		activity.runOnUiThread(() -> {
			mNPAccount.setOutOfAppPurchasesObserver(outOfAppPurchasesObserver);
		});
	}

	/**
	 * Dispatches through NPAccountJNISupportDispatcher tagged 0 with the raw itemInfo string and
	 * the listener.
	 */
	public static void checkPurchasableItem(NPAccount mNPAccount, Activity activity, String itemInfo, NXPBillingCheckPurchasableItemListener listener) {
		activity.runOnUiThread(new NPAccountJNISupportDispatcher(mNPAccount, 0, itemInfo, listener));
	}

	/**
	 * Package-private direct form; itemInfo is forwarded unparsed.
	 */
	static void checkPurchasableItem(NPAccount mNPAccount, String itemInfo, NXPBillingCheckPurchasableItemListener listener) {
		mNPAccount.checkPurchasableItem(itemInfo, listener);
	}

	/**
	 * Forwards to commonShare; shareType and snsType are passed through unchanged.
	 */
	public static void share(NPAccount mNPAccount, Activity activity, int shareType, String snsType, String imagePath, String title, NPListener listener) {
		activity.runOnUiThread(() -> {
			mNPAccount.commonShare(activity, shareType, snsType, imagePath, title, listener);
		});
	}

	/**
	 * Listener-less variant of share: no result reaches the engine from this call.
	 */
	public static void share(NPAccount mNPAccount, Activity activity, int shareType, String snsType, String imagePath, String title) {
		activity.runOnUiThread(() -> {
			mNPAccount.commonShare(activity, shareType, snsType, imagePath, title);
		});
	}

	public static void getSmsEnabled(NPAccount mNPAccount, Activity activity, NPListener listener) {
		activity.runOnUiThread(() -> {
			mNPAccount.getSmsEnabled(activity, listener);
		});
	}

	public static String getServiceId(NPAccount mNPAccount) {
		return mNPAccount.getServiceId();
	}

	/**
	 * Returns the country as its numeric code; setCountry turns such a number back through
	 * NXLocale.getCountryFromCodeNumber.
	 */
	public static int getCountry(NPAccount mNPAccount) {
		return mNPAccount.getCountry().getCountryCodeNumber();
	}

	/**
	 * Returns the locale as its numeric code; setLocale accepts the same numbering.
	 */
	public static int getLocale(NPAccount mNPAccount) {
		return mNPAccount.getLocale().getLocaleCodeNumber();
	}

	public static String getLocaleLetterCode(NPAccount mNPAccount) {
		return mNPAccount.getLocaleLetterCode();
	}

	public static String getCountryLetterCode(NPAccount mNPAccount) {
		return mNPAccount.getCountryLetterCode();
	}

	/**
	 * Converts the engine's locale number with NXLocale.getLocaleFromCodeNumber before setting it,
	 * so the engine never handles locale objects.
	 */
	public static void setLocale(NPAccount mNPAccount, int locale) {
		mNPAccount.setLocale(NXLocale.getLocaleFromCodeNumber(locale));
	}

	public static void setCountry(NPAccount mNPAccount, int country) {
		mNPAccount.setCountry(NXLocale.getCountryFromCodeNumber(country));
	}

	public static String getServiceKey(NPAccount mNPAccount) {
		return mNPAccount.getServiceKey();
	}

	/**
	 * Returns whatever success flag the account reports for the new service key.
	 */
	public static boolean setServiceKey(NPAccount mNPAccount, String serviceKey) {
		return mNPAccount.setServiceKey(serviceKey);
	}

	/**
	 * Deprecated path/param web view, posted to the UI thread.
	 */
	@Deprecated
	public static void showWeb(NPAccount mNPAccount, Activity activity, String path, String param) {
		activity.runOnUiThread(() -> {
			mNPAccount.showWeb(activity, path, param);
		});
	}

	/**
	 * Deprecated variant that also forwards an actionScheme string.
	 */
	@Deprecated
	public static void showWeb(NPAccount mNPAccount, Activity activity, String path, String param, String actionScheme) {
		activity.runOnUiThread(() -> {
			mNPAccount.showWeb(activity, path, param, actionScheme);
		});
	}

	/**
	 * Parses webInfo JSON into NXPWebInfoBridge, converts it to NXPWebInfo, attaches the scheme
	 * action listener, then opens the page; any exception along the way is logged and no page is
	 * opened.
	 */
	public static void showWeb(NPAccount mNPAccount, Activity activity, String webInfo,
							   NXPWebSchemeActionListener webSchemeActionListener, NPCloseListener listener) {
		activity.runOnUiThread(() -> {
			try {
				NXPWebInfoBridge bridge = NXJsonUtil.fromObject(webInfo, NXPWebInfoBridge.class);
				NXPWebInfo parsedWebInfo = bridge.convertWebInfoBridgeToWebInfo();

				// The listener is attached only when the parsed info has at least one scheme
				// action and a listener was supplied; otherwise the actions keep whatever listener
				// they already had.
				if (null != parsedWebInfo.getSchemeActions() && parsedWebInfo.getSchemeActions().size() > 0 && webSchemeActionListener != null) {

					for (NXPSchemeAction schemeAction : parsedWebInfo.getSchemeActions()) {
						schemeAction.setSchemeActionListener(webSchemeActionListener);
					}
				}
				mNPAccount.showWeb(activity, parsedWebInfo, listener);
			}catch(Exception e) {
				ToyLog.dd(e.toString());
			}

		});
	}

	/**
	 * Gson target for the web-info JSON sent from native code; its fields mirror the NXPWebInfo
	 * setters used in convertWebInfoBridgeToWebInfo.
	 */
	public static class NXPWebInfoBridge {
		private String url;
		/**
		 * Defaults to true, so JSON that omits titleBar still shows a title bar, as long as Gson
		 * builds the object through the no-argument constructor.
		 */
		private boolean titleBar = true;
		private String title;
		private String postData;
		private boolean eventWeb;
		private Map<String, String> headers;
		/**
		 * Starts empty so that convertWebInfoBridgeToWebInfo hands over an empty list rather than
		 * null when the JSON has no schemeActions, under the same constructor condition.
		 */
		private final List<NXPSchemeAction> schemeActions = new ArrayList<>();
		private String completionUrl;
		/**
		 * Binds the JSON key insignSSO, spelled with a lowercase s, to this field.
		 */
		@SerializedName("insignSSO")
		private boolean inSignSSO;

		/**
		 * Private no-argument constructor; Gson can still call it reflectively, which is what lets
		 * the field initialisers above take effect.
		 */
		private NXPWebInfoBridge() {
		}

		/**
		 * Builds NXPWebInfo from url and copies each bridge field through its setter; the
		 * schemeActions list is handed over as the bridge holds it.
		 */
		public NXPWebInfo convertWebInfoBridgeToWebInfo() {
			NXPWebInfo webInfo = new NXPWebInfo(this.url);
			webInfo.setTitleBar(this.titleBar);
			webInfo.setTitle(this.title);
			webInfo.setPostData(this.postData);
			webInfo.setEventWeb(this.eventWeb);
			webInfo.setHeaders(this.headers);
			webInfo.setSchemeActions(this.schemeActions);
			webInfo.setCompletionUrl(this.completionUrl);
			webInfo.setInSignSSO(this.inSignSSO);

			return webInfo;
		}
	}

	public static void showFAQ(NPAccount mNPAccount, Activity activity) {
		activity.runOnUiThread(() -> {
			mNPAccount.showFAQ(activity);
		});
	}

	public static void showItemProbability(NPAccount mNPAccount, Activity activity) {
		activity.runOnUiThread(() -> {
			mNPAccount.showItemProbability(activity);
		});
	}

	/**
	 * termsUrl is passed through unchanged to showTermsList.
	 */
	public static void showTermsList(NPAccount mNPAccount, Activity activity, String termsUrl) {
		activity.runOnUiThread(() -> {
			mNPAccount.showTermsList(activity, termsUrl);
		});
	}

	public static void showNotice(NPAccount mNPAccount, Activity activity, NPCloseListener listener) {
		activity.runOnUiThread(() -> {
			mNPAccount.showNotice(activity, listener);
		});
	}


	/**
	 * Listener-less notice: the engine is not told when the notice closes.
	 */
	public static void showNotice(NPAccount mNPAccount, Activity activity) {
		activity.runOnUiThread(() -> {
			mNPAccount.showNotice(activity);
		});
	}

	/**
	 * bannerType is forwarded as an int; the account interprets the value.
	 */
	public static void showBanner(NPAccount mNPAccount, Activity activity, int bannerType, NPBannerListener listener) {
		activity.runOnUiThread(() -> {
			mNPAccount.showBanner(activity, bannerType, listener);
		});
	}

	/**
	 * Fetches banner data on the caller's thread without showing UI.
	 */
	public static void getBanners(NPAccount mNPAccount, int bannerType, NPListener listener) {
		mNPAccount.getBanners(bannerType, listener);
	}

	public static void showPlayNowCode(NPAccount mNPAccount, Activity activity, NPCloseListener listener) {
		activity.runOnUiThread(() -> {
			mNPAccount.showPlayNowCode(activity, listener);
		});
	}

	public static void showPushMenu(NPAccount mNPAccount, Activity activity, NPListener listener) {
		activity.runOnUiThread(() -> {
			mNPAccount.showPushMenu(activity, listener);
		});
	}

	public static void showEventWeb(NPAccount mNPAccount, Activity activity, String eventUrl) {
		activity.runOnUiThread(() -> {
			mNPAccount.showEventWeb(activity, eventUrl);
		});
	}

	/**
	 * Convenience overload that supplies a null close listener.
	 */
	public static void showHelpCenter(NPAccount mNPAccount, Activity activity, String params) {
		showHelpCenter(mNPAccount, activity, params, null);
	}

	/**
	 * The params string is turned into a map before posting, on the caller's thread; a null or
	 * empty string yields a null map.
	 */
	public static void showHelpCenter(NPAccount mNPAccount, Activity activity, String params, NPCloseListener listener) {
		Map<String, Object> paramMap = convertParamToMap(params);
		activity.runOnUiThread(() -> {
			mNPAccount.showHelpCenter(activity, paramMap, listener);
		});
	}

	/**
	 * Convenience overload that supplies a null close listener.
	 */
	public static void showNexonCustomerCenter(NPAccount mNPAccount, Activity activity, String params) {
		showNexonCustomerCenter(mNPAccount, activity, params, null);
	}

	/**
	 * Parses params with convertParamToMap on the calling thread, then opens the customer center
	 * on the UI thread.
	 */
	public static void showNexonCustomerCenter(NPAccount mNPAccount, Activity activity, String params, NPCloseListener listener) {
		Map<String, Object> paramMap = convertParamToMap(params);
		activity.runOnUiThread(() -> {
			mNPAccount.showNexonCustomerCenter(activity, paramMap, listener);
		});
	}

	public static void showDataRestore(NPAccount mNPAccount, Activity activity, NPListener listener) {
		activity.runOnUiThread(() -> {
			mNPAccount.showDataRestore(activity, listener);
		});
	}

	public static void showDataBackup(NPAccount mNPAccount, Activity activity, NPListener listener) {
		activity.runOnUiThread(() -> {
			mNPAccount.showDataBackup(activity, listener);
		});
	}

	/**
	 * Variant of showDataRestore that names a save slot with saveKey.
	 */
	public static void showDataRestore(NPAccount mNPAccount, Activity activity, String saveKey, NPListener listener) {
		activity.runOnUiThread(() -> {
			mNPAccount.showDataRestore(activity, saveKey, listener);
		});
	}

	/**
	 * Variant of showDataBackup that names a save slot with saveKey.
	 */
	public static void showDataBackup(NPAccount mNPAccount, Activity activity, String saveKey, NPListener listener) {
		activity.runOnUiThread(() -> {
			mNPAccount.showDataBackup(activity, saveKey, listener);
		});
	}

	/**
	 * Defaults the continued flag to false.
	 */
	public static void getNexonSN(NPAccount mNPAccount, Activity activity, NPListener listener) {
		activity.runOnUiThread(() -> {
			mNPAccount.getNexonSN(activity, false, listener);
		});
	}

	public static void getNexonSN(NPAccount mNPAccount, Activity activity, boolean continued, NPListener listener) {
		activity.runOnUiThread(() -> {
			mNPAccount.getNexonSN(activity, continued, listener);
		});
	}

	/**
	 * Credential form: id, password and the save flag are forwarded unchanged.
	 */
	public static void getNexonSN(NPAccount mNPAccount, Activity activity, String id, String password, boolean save, NPListener listener) {
		activity.runOnUiThread(() -> {
			mNPAccount.getNexonSN(activity, id, password, save, listener);
		});
	}

	public static void loginByLastNexonSN(NPAccount mNPAccount, Activity activity, NPListener listener) {
		activity.runOnUiThread(() -> {
			mNPAccount.loginByLastNexonSN(activity, listener);
		});
	}

	public static void getNexonSNByNaverChannel(NPAccount mNPAccount, Activity activity, NPListener listener) {
		activity.runOnUiThread(() -> {
			mNPAccount.getNexonSNByNaverChannel(activity, listener);
		});
	}

	/**
	 * Dispatches through NPAccountJNISupportDispatcher tagged 14 with the activity and listener.
	 */
	public static void pushInit(NPAccount mNPAccount, Activity activity, NPPushInitializeListener listener) {
		activity.runOnUiThread(new NPAccountJNISupportDispatcher(mNPAccount, 14, activity, listener));
	}

	/**
	 * Package-private direct form calling pushInit on the current thread.
	 */
	static void initializePush(NPAccount mNPAccount, Activity activity, NPPushInitializeListener listener) {
		mNPAccount.pushInit(activity, listener);
	}

	/**
	 * Dispatches one local notification described by the string, passing true as the third
	 * argument of NUINotification.dispatch.
	 */
	public static void dispatchLocalPush(NPAccount mNPAccount, Activity activity, String notification) {
		activity.runOnUiThread(() -> {
			new NUINotification().dispatch(activity, notification, true);
		});
	}

	/**
	 * List counterpart of dispatchLocalPush, also passing true.
	 */
	public static void dispatchLocalPushList(NPAccount mNPAccount, Activity activity, String notifications) {
		activity.runOnUiThread(() -> {
			new NUINotification().dispatchList(activity, notifications, true);
		});
	}

	/**
	 * Decodes the Base64 text on the caller's thread and dispatches without the extra flag and
	 * without posting to the UI thread.
	 */
	public static void dispatchLocalPushWithEncodedFullBase64(NPAccount mNPAccount, Activity activity, String encodedNotification) {
		String notification = NXStringUtil.base64DecodeStr(encodedNotification);
		new NUINotification().dispatch(activity, notification);
	}

	/**
	 * Same as dispatchLocalPushWithEncodedFullBase64 but for a list of notifications.
	 */
	public static void dispatchLocalPushListWithEncodedFullBase64(NPAccount mNPAccount, Activity activity, String encodedNotifications) {
		String notifications = NXStringUtil.base64DecodeStr(encodedNotifications);
		new NUINotification().dispatchList(activity, notifications);
	}

	public static void cancelLocalPush(NPAccount mNPAccount, Activity activity, int notificationId) {
		activity.runOnUiThread(() -> {
			new NUINotification().cancel(activity, notificationId);
		});
	}

	/**
	 * Parses a JSON array of integer ids, such as [3,7], and cancels them together; that example
	 * becomes the int array {3,7}.
	 */
	public static void cancelLocalPushList(NPAccount mNPAccount, Activity activity, String notificationIds) {
		activity.runOnUiThread(() -> {
			ToyLog.d("notificationIDs : " + notificationIds);
			List<Integer> idList = NXJsonUtil.fromObject(notificationIds, new TypeToken<ArrayList<Integer>>(){}.getType());
			ToyLog.d("notificationIDs : " + idList.toString());
			// NUINotification.cancel takes a primitive int array, so each boxed Integer is unboxed
			// into place here.
			int[] ids = new int[idList.size()];
			for (int i = 0; i < idList.size(); i++) {
				ids[i] = idList.get(i);
			}
			new NUINotification().cancel(activity, ids);
		});
	}

	/**
	 * Cancels all local notifications through NUINotification on the UI thread.
	 */
	public static void cancelAllLocalPush(NPAccount mNPAccount, Activity activity) {
		activity.runOnUiThread(() -> {
			new NUINotification().cancelAll(activity);
		});
	}

	/**
	 * Boolean-returning logging calls run on the caller's thread and return the account's own
	 * success flag.
	 */
	public static boolean sendLog(NPAccount mNPAccount, String type, String logData) {
		return mNPAccount.sendLog(type, logData);
	}

	public static boolean sendNXLog(NPAccount mNPAccount, String log, String nxReferCd) {
		return mNPAccount.sendNXLog(log, nxReferCd);
	}

    /**
     * Dev log with a numeric level; level interpretation is left to the account.
     */
    public static boolean sendDevLog(NPAccount mNPAccount, int logLevel, String logStr) {
    	return mNPAccount.sendDevLog(logLevel, logStr);
    }
    
    public static boolean sendErrorLog(NPAccount mNPAccount, int logLevel, String errorMsg) {
    	return mNPAccount.sendErrorLog(logLevel, errorMsg);
    }
    
	/**
	 * The stage number and its description are forwarded unchanged.
	 */
	public static boolean sendStageLog(NPAccount mNPAccount, int stage, String stageDesc) {
		return mNPAccount.sendStageLog(stage, stageDesc);
	}

	public static boolean sendFunnel(NPAccount mNPAccount, String eventName) {
		return mNPAccount.sendFunnel(eventName);
	}

	public static boolean sendFunnel(NPAccount mNPAccount, String eventName, String eventDesc) {
		return mNPAccount.sendFunnel(eventName, eventDesc);
	}

	public static void trackingEvent(NPAccount mNPAccount, String eventName) {
		mNPAccount.trackingEvent(eventName);
	}

	/**
	 * params goes through convertParamToMap, so it may be a JSON object or a [keys, values] pair;
	 * empty or unusable input passes a null map.
	 */
	public static void trackingEvent(NPAccount mNPAccount, String eventName, String params) {
		mNPAccount.trackingEvent(eventName, convertParamToMap(params));
	}

	/**
	 * Passes the activity's Application, not the activity itself.
	 */
	public static void fbActivateApp(NPAccount mNPAccount, Activity activity) {
		mNPAccount.fbActivateApp(activity.getApplication());
	}

	public static void fbLogEvent(NPAccount mNPAccount, String eventName) {
		mNPAccount.fbLogEvent(eventName);
	}

	/**
	 * Unlike trackingEvent, the params string is forwarded raw without conversion to a map.
	 */
	public static void fbLogEvent(NPAccount mNPAccount, String eventName, String params) {
		mNPAccount.fbLogEvent(eventName, params);
	}

	public static void fbLogEvent(NPAccount mNPAccount, String eventName, double valueToSum) {
		mNPAccount.fbLogEvent(eventName, valueToSum);
	}

	public static void fbLogEvent(NPAccount mNPAccount, String eventName, double valueToSum, String params) {
		mNPAccount.fbLogEvent(eventName, valueToSum, params);
	}

	/**
	 * The purchase params string is forwarded raw alongside amount and currency code.
	 */
	public static void fbLogPurchase(NPAccount mNPAccount, double purchaseAmount, String currencyType, String purchaseParams) {
		mNPAccount.fbLogPurchase(purchaseAmount, currencyType, purchaseParams);
	}

	/**
	 * permissionlist is a JSON array of strings; on a parse failure permissions stays null, not
	 * empty, and the account is still called.
	 */
	public static void fbAddPermission(NPAccount mNPAccount, Activity activity, String permissionlist, int isRequest, NPListener listener) {
		activity.runOnUiThread(() -> {
			List<String> permissions = null;
			Type itemType = new TypeToken<List<String>>(){}.getType();

			try {
				permissions = NXJsonUtil.fromObject(permissionlist, itemType);
			} catch (Exception e) {
				ToyLog.dd(e.toString());
			}
			mNPAccount.fbAddPermission(activity, permissions, isRequest, listener);
		});
	}

	/**
	 * Runs on the caller's thread although it takes an activity.
	 */
	public static void fbShare(NPAccount mNPAccount, Activity activity, String uri, String title, String description, String imageUrl, NPListener listener) {
		mNPAccount.fbShare(activity, uri, title, description, imageUrl, listener);
	}

	public static void fbFetchDeferredAppLink(NPAccount mNPAccount, Activity activity, NPListener listener) {
		activity.runOnUiThread(() -> {
			mNPAccount.fbFetchDeferredAppLink(activity, listener);
		});
	}

	public static void fbSetIsDebugEnabled(NPAccount mNPAccount, boolean isEnabled) {
		mNPAccount.fbSetIsDebugEnabled(isEnabled);
	}

	/**
	 * The time stamp is an int and is forwarded unchanged with the listener.
	 */
	public static void fbGetFriends(NPAccount mNPAccount, int timeStamp, NPListener listener) {
		mNPAccount.fbGetFriends(timeStamp, listener);
	}

	public static boolean addCrashlyticsLog(NPAccount mNPAccount, String log) {
		return mNPAccount.addCrashlyticsLog(log);
	}

	public static boolean setCrashlyticsCustomKey(NPAccount mNPAccount, String key, String value) {
		return mNPAccount.setCrashlyticsCustomKey(key, value);
	}

	public static boolean setCrashlyticsUserID(NPAccount mNPAccount, String uid) {
		return mNPAccount.setCrashlyticsUserID(uid);
	}

	/**
	 * Accepts a Throwable from the engine and returns the account's success flag.
	 */
	public static boolean recordCrashlyticsException(NPAccount mNPAccount, Throwable throwable) {
		return mNPAccount.recordCrashlyticsException(throwable);
	}

	  public static boolean setCurrentGameState(NPAccount mNPAccount, String currentGameState)
	  {
	    // Returns the account's flag for recording the current game state string.
	    return mNPAccount.setCurrentGameState(currentGameState);
	  }
	  
	/**
	 * Runs on the caller's thread; only the listener reports the status.
	 */
	public static void getTrustedDeviceStatus(@NonNull NPAccount npAccount, @NonNull NXPTrustedDeviceStatusListener listener) {
		npAccount.getTrustedDeviceStatus(listener);
	}
	
	/**
	 * Dispatches through NPAccountJNISupportDispatcher tagged 7 with the activity and listener.
	 */
	public static void showTrustedDeviceSettings(@NonNull NPAccount npAccount, @NonNull Activity activity, @NonNull NXPTrustedDeviceSettingsListener listener) {
		activity.runOnUiThread(new NPAccountJNISupportDispatcher(npAccount, 7, activity, listener));
	}

	/**
	 * Package-private direct form opening trusted device settings on the current thread.
	 */
	static void trustedDeviceSettings(NPAccount npAccount, Activity activity, NXPTrustedDeviceSettingsListener listener) {
		npAccount.showTrustedDeviceSettings(activity, listener);
	}

	/**
	 * Writes native-side messages into the Java log with a fixed prefix so they stand out from
	 * Java output.
	 */
	public static void loggingNDKString(String msg) {
		ToyLog.d("From NDK : " + msg);
	}


	/**
	 * The activity is used only for the UI thread; getGuestBackupCode receives just the listener.
	 */
	public static void getGuestBackupCode(NPAccount mNPAccount, Activity activity, NXPToyCreateMGTokenListener listener) {
		activity.runOnUiThread(() -> {
			mNPAccount.getGuestBackupCode(listener);
		});
	}

	/**
	 * Dispatches through NPAccountJNISupportDispatcher tagged 9 with the backup code and listener.
	 */
	public static void restoreGuestData(NPAccount npAccount, Activity activity, String backupCode, NXPToyRestoreGuestDataListener listener) {
		activity.runOnUiThread(new NPAccountJNISupportDispatcher(npAccount, 9, backupCode, listener));
	}

	/**
	 * Package-private direct form restoring guest data from a backup code on the current thread.
	 */
	static void restoreGuestData(NPAccount npAccount, String backupCode, NXPToyRestoreGuestDataListener listener) {
		npAccount.restoreGuestData(backupCode, listener);
	}

	/**
	 * Checks a backup code on the UI thread; the result arrives through the listener.
	 */
	public static void validateGuestBackupCode(NPAccount npAccount, Activity activity, String backupCode, NPListener listener) {
		activity.runOnUiThread(() -> {
			npAccount.validateGuestBackupCode(backupCode, listener);
		});
	}
	  
	public static boolean sendAssignInfoUser(NPAccount mNPAccount, String key, String info) {
		return mNPAccount.sendAssignInfoUser(key, info);
	}

	/**
	 * Three-edge form forwarding the edgeT and edgeL strings.
	 */
	public static void showSettlementFund(NPAccount mNPAccount, Activity activity, String edgeT, String edgeL, NPListener listener) {
		activity.runOnUiThread(() -> {
			mNPAccount.showSettlementFund(activity, edgeT, edgeL, listener);
		});
	}

	/**
	 * Adds edgeR to the two edges of the overload above.
	 */
	public static void showSettlementFund(NPAccount mNPAccount, Activity activity, String edgeT, String edgeL, String edgeR, NPListener listener) {
		activity.runOnUiThread(() -> {
			mNPAccount.showSettlementFund(activity, edgeT, edgeL, edgeR, listener);
		});
	}

	/**
	 * itemListJson is parsed as a list of strings; if parsing fails itemList stays null and
	 * showSettlementFund is still called with it.
	 */
	public static void showSettlementFundMP(NPAccount mNPAccount, Activity activity, String title, String itemListJson, String policyKey, NPListener listener) {
		activity.runOnUiThread(() -> {
			// TypeToken.getParameterized builds the List<String> type at runtime, the same result
			// the anonymous subclasses elsewhere give.
			Type type = TypeToken.getParameterized(List.class, String.class).getType();
			List<String> itemList = null;

			try {
				itemList = NXJsonUtil.fromObject(itemListJson, type);
			} catch (Exception e) {
				ToyLog.dd(e.toString());
			}

			mNPAccount.showSettlementFund(activity, title, itemList, policyKey, listener);
		});
	}

	/**
	 * Synchronous field setter that returns the account's flag.
	 */
	public static boolean setExtraCommonField(NPAccount mNPAccount, String key, String value) {
		return mNPAccount.setExtraCommonField(key, value);
	}

	public static boolean removeExtraCommonField(NPAccount mNPAccount, String key) {
		return mNPAccount.removeExtraCommonField(key);
	}

	public static boolean removeInfoUserLogBody(NPAccount mNPAccount) {
		return mNPAccount.removeInfoUserLogBody();
	}

	public static boolean sendSystemInfoLog(NPAccount mNPAccount, String logBody) {
		return mNPAccount.sendSystemInfoLog(logBody);
	}

	public static boolean sendOnlyOnceLog(NPAccount mNPAccount, String itemName, String itemInfo) {
		return mNPAccount.sendOnlyOnceLog(itemName, itemInfo);
	}

	/**
	 * Returns synchronously on the caller's thread; the close listener may be null.
	 */
	public static boolean signUp(@NonNull NPAccount npAccount, @NonNull Activity activity, @Nullable NPCloseListener listener) {
		return npAccount.signUp(activity, listener);
	}

	public static boolean findAccountID(@NonNull NPAccount npAccount, @NonNull Activity activity, @Nullable NPCloseListener listener) {
		return npAccount.findAccountID(activity, listener);
	}

	public static boolean resetPassword(@NonNull NPAccount npAccount, @NonNull Activity activity, @Nullable NPCloseListener listener) {
		return npAccount.resetPassword(activity, listener);
	}

	/**
	 * The OBD calls get the application context, not the activity, so they do not hold onto the
	 * activity itself.
	 */
	public static void checkBuildVersion(@NonNull NPAccount npAccount, @NonNull Activity activity, @NonNull NPObdCheckBuildVersionResultListener listener) {
		activity.runOnUiThread(() -> {
			npAccount.checkBuildVersion(activity.getApplicationContext(), listener);
		});
	}

	/**
	 * Dispatches through NPAccountJNISupportDispatcher tagged 10 with the activity and listener.
	 */
	public static void getExecutionInfo(@NonNull NPAccount npAccount, @NonNull Activity activity, @NonNull NPObdGetExecutionInfoResultListener listener) {
		activity.runOnUiThread(new NPAccountJNISupportDispatcher(npAccount, 10, activity, listener));
	}

	/**
	 * Package-private direct form that hands the application context to getExecutionInfo.
	 */
	static void getObdExecutionInfo(NPAccount npAccount, Activity activity, NPObdGetExecutionInfoResultListener listener) {
		npAccount.getExecutionInfo(activity.getApplicationContext(), listener);
	}

	/**
	 * resourceIdsJson is forwarded as a JSON string, unlike checkResource, which parses it here.
	 */
	public static void initializeObd(@NonNull NPAccount npAccount, @NonNull Activity activity, @NonNull String resourceIdsJson, @NonNull NPListener listener) {
		activity.runOnUiThread(() -> {
			npAccount.initializeObd(activity.getApplicationContext(), resourceIdsJson, listener);
		});
	}

	/**
	 * Serialises the account's options object to JSON for the engine.
	 */
	public static String getOptions(NPAccount mNPAccount) {
		return NXJsonUtil.toJsonString(mNPAccount.getOptions());
	}

	/**
	 * On a parse failure the exception is logged and setOptions is not called, so the previous
	 * options stay in place.
	 */
	public static void setOptions(NPAccount mNPAccount, String optionsJson) {
		NPOptions options = null;
		try {
			options = NXJsonUtil.fromObject(optionsJson, NPOptions.class);
			mNPAccount.setOptions(options);
		}catch(Exception e) {
			ToyLog.dd(e.toString());
		}
	}


	/**
	 * Converts an optional JSON array of resource ids into a String array; null input or a parse
	 * failure leaves an empty array, so the call still goes ahead.
	 */
	public static void checkResourceVersion(@NonNull NPAccount npAccount, @NonNull Activity activity, @Nullable String resourceIdsJson, @NonNull NPObdCheckResourceVersionResultListener listener) {
		activity.runOnUiThread(() -> {
			String[] resourceIds = new String[] {};
			if(resourceIdsJson != null) {
				try {
					// Parsing into raw List.class yields Gson's own element types; toArray into
					// String[] works for an array of strings such as ["a","b"], and other element
					// types throw into the catch below.
					List<String> list = NXJsonUtil.fromObject(resourceIdsJson, List.class);
					resourceIds = list.toArray(new String[list.size()]);
				}catch(Exception e) {
					e.printStackTrace();
				}
			}

			npAccount.checkResourceVersion(activity.getApplicationContext(), resourceIds, listener);
		});
	}

	/**
	 * Same id parsing as checkResourceVersion; the progress listener may be null.
	 */
	public static void checkResource(@NonNull NPAccount npAccount, @NonNull Activity activity, @Nullable String resourceIdsJson, @Nullable NPObdCheckResourceProgressListener progressListener, @NonNull NPObdCheckResourceResultListener listener) {
		activity.runOnUiThread(() -> {
			String[] resourceIds = new String[] {};
			if(resourceIdsJson != null) {
				try {
					List<String> list = NXJsonUtil.fromObject(resourceIdsJson, List.class);
					resourceIds = list.toArray(new String[list.size()]);
				}catch(Exception e) {
					e.printStackTrace();
				}
			}
			npAccount.checkResource(activity.getApplicationContext(), resourceIds, progressListener, listener);
		});
	}

	/**
	 * Takes no resource ids; progress and downloaded listeners are optional.
	 */
	public static void downloadResource(@NonNull NPAccount npAccount, @NonNull Activity activity, @Nullable NPObdDownloadResourceProgressListener progressListener, @Nullable NPObdDownloadResourceDownloadedListener downloadedListener, @NonNull NPObdDownloadResourceResultListener listener) {
		activity.runOnUiThread(() -> {
			npAccount.downloadResource(activity.getApplicationContext(), progressListener, downloadedListener, listener);
		});
	}

	/**
	 * Same id parsing as checkResource, then validateResource with an optional progress listener.
	 */
	public static void validateResource(@NonNull NPAccount npAccount, @NonNull Activity activity, @Nullable String resourceIdsJson, @Nullable NPObdValidateResourceProgressListener progressListener, @NonNull NPListener listener) {
		activity.runOnUiThread(() -> {
			String[] resourceIds = new String[] {};

			//리소스 ID String Array 를 JNI를 통해서 호출할 수 없어서 String Array 를 String으로 변환
			//Gson 을 이용해서 기본 String --> String Array 변환함
			if(resourceIdsJson != null) {
				try {
					List<String> list = NXJsonUtil.fromObject(resourceIdsJson, List.class);
					resourceIds = list.toArray(new String[list.size()]);
				}catch(Exception e) {
					e.printStackTrace();
				}
			}
			npAccount.validateResource(activity.getApplicationContext(), resourceIds, progressListener, listener);
		});
	}

	/**
	 * Runs on the caller's thread; forceLatest is forwarded unchanged.
	 */
	public static void getPlayerStats(NPAccount mNPAccount, boolean forceLatest, NPListener listener) {
		mNPAccount.getPlayerStats(forceLatest, listener);
	}

	public static void loadAchievementData(NPAccount mNPAccount, Activity activity, boolean forceLatest, NPListener listener) {
		activity.runOnUiThread(() -> {
			mNPAccount.loadAchievementData(activity, forceLatest, listener);
		});
	}

	/**
	 * Fire-and-forget score submission; the Immediate variant below adds a listener.
	 */
	public static void submitScore(NPAccount mNPAccount, Activity activity, String leaderBoardId, long score) {
		activity.runOnUiThread(() -> {
			mNPAccount.submitScore(activity, leaderBoardId, score);
		});
	}

	public static void submitScoreImmediate(NPAccount mNPAccount, Activity activity, String leaderBoardId, long score, NPListener listener) {
		activity.runOnUiThread(() -> {
			mNPAccount.submitScoreImmediate(activity, leaderBoardId, score, listener);
		});
	}

	/**
	 * Fire-and-forget increment; incrementAchievementImmediate reports back through a listener.
	 */
	public static void incrementAchievement(NPAccount mNPAccount, Activity activity, String achievement, int numSteps) {
		activity.runOnUiThread(() -> {
			mNPAccount.incrementAchievement(activity, achievement, numSteps);
		});
	}

	public static void incrementAchievementImmediate(NPAccount mNPAccount, Activity activity, String achievement, int numSteps, NPListener listener) {
		activity.runOnUiThread(() -> {
			mNPAccount.incrementAchievementImmediate(activity, achievement, numSteps, listener);
		});
	}

	/**
	 * Unlock without a result callback.
	 */
	public static void unlockAchievement(NPAccount mNPAccount, Activity activity, String achievement) {
		activity.runOnUiThread(() -> {
			mNPAccount.unlockAchievement(activity, achievement);
		});
	}

	public static void unlockAchievementImmediate(NPAccount mNPAccount, Activity activity, String achievement,  NPListener listener) {
		activity.runOnUiThread(() -> {
			mNPAccount.unlockAchievementImmediate(activity, achievement, listener);
		});
	}

	/**
	 * Sets an absolute step count, not an increment.
	 */
	public static void setStepsAchievement(NPAccount mNPAccount, Activity activity, String achievement, int numSteps) {
		activity.runOnUiThread(() -> {
			mNPAccount.setStepsAchievement(activity, achievement, numSteps);
		});
	}

	public static void setStepsAchievementImmediate(NPAccount mNPAccount, Activity activity, String achievement, int numSteps, NPListener listener) {
		activity.runOnUiThread(() -> {
			mNPAccount.setStepsAchievementImmediate(activity, achievement, numSteps, listener);
		});
	}

	public static void showAchievement(NPAccount mNPAccount, Activity activity, NPListener listener) {
		activity.runOnUiThread(() -> {
			mNPAccount.showAchievement(activity, listener);
		});
	}

	public static void showLeaderBoard(NPAccount mNPAccount, Activity activity, String leaderBoardId, NPListener listener) {
		activity.runOnUiThread(() -> {
			mNPAccount.showLeaderBoard(activity, leaderBoardId, listener);
		});
	}

	public static void showAllLeaderBoard(NPAccount mNPAccount, Activity activity, NPListener listener) {
		activity.runOnUiThread(() -> {
			mNPAccount.showAllLeaderBoard(activity, listener);
		});
	}

	/**
	 * Uses NPAccountJNISupportTask instead of a lambda, passing all five values and the listener
	 * to it.
	 */
	public static void loadCurrentPlayerLeaderboardScore(NPAccount mNPAccount, Activity activity, String leaderBoardId, int span, int leaderboardCollection, NPListener listener) {
		activity.runOnUiThread(new NPAccountJNISupportTask(mNPAccount, activity, leaderBoardId, span, leaderboardCollection, listener));
	}

	/**
	 * Package-private direct form that loads the current player's leaderboard score on the current
	 * thread.
	 */
	static void runAccountTask(NPAccount mNPAccount, Activity activity, String leaderBoardId, int span, int leaderboardCollection, NPListener listener) {
		mNPAccount.loadCurrentPlayerLeaderboardScore(activity, leaderBoardId, span, leaderboardCollection, listener);
	}

	public static void snsConnect(NPAccount mNPAccount, Activity activity, int snsType, NPListener listener) {
		activity.runOnUiThread(() -> {
			mNPAccount.snsConnect(activity, snsType, listener);
		});
	}

	public static void snsDisconnect(NPAccount mNPAccount, Activity activity, int snsType, NPListener listener) {
		activity.runOnUiThread(() -> {
			mNPAccount.snsDisconnect(activity, snsType, listener);
		});
	}

	public static void getSnsConnectionStatus(NPAccount mNPAccount, Activity activity, NPListener listener) {
		activity.runOnUiThread(() -> {
			mNPAccount.getSnsConnectionStatus(activity, listener);
		});
	}

	/**
	 * Note the account method takes snsType before activity, the reverse of this entry point.
	 */
	public static void getSnsUserInfo(NPAccount mNPAccount, Activity activity, int snsType, NPListener listener) {
		activity.runOnUiThread(() -> {
			mNPAccount.getSnsUserInfo(snsType, activity, listener);
		});
	}

	public static void getSnsTokenList(NPAccount mNPAccount, Activity activity, NPListener listener) {
		activity.runOnUiThread(() -> {
			mNPAccount.getSnsTokenList(activity, listener);
		});
	}

	/**
	 * Cursor-based friend list call on the caller's thread; the overload further down adds a
	 * count.
	 */
	public static void getFriends(NPAccount mNPAccount, int type, String cursor, NPListener listener) {
		mNPAccount.getFriends(type, cursor, listener);
	}

	/**
	 * The listener-based analytics overloads report completion asynchronously, unlike the
	 * boolean-returning forms above that answer at once.
	 */
	public static void sendFunnel(NPAccount mNPAccount, String key, NPAnalyticsListener listener) {
		mNPAccount.sendFunnel(key, listener);
	}

	public static void sendFunnel(NPAccount mNPAccount, String key, String value, NPAnalyticsListener listener) {
		mNPAccount.sendFunnel(key, value, listener);
	}

	public static void sendLog(NPAccount mNPAccount, String key, String value, NPAnalyticsListener listener) {
		mNPAccount.sendLog(key, value, listener);
	}

	public static void sendNXLog(NPAccount mNPAccount, String nxReferCd, String value, NPAnalyticsListener listener) {
		mNPAccount.sendNXLog(nxReferCd, value, listener);
	}

	/**
	 * Listener form of sendAssignInfoUser; the first string is named logStr here but is passed
	 * where the boolean form passes key.
	 */
	public static void sendAssignInfoUser(NPAccount mNPAccount, String logStr, String value, NPAnalyticsListener listener) {
		mNPAccount.sendAssignInfoUser(logStr, value, listener);
	}

	public static void removeInfoUserLogBody(NPAccount mNPAccount, NPAnalyticsListener listener) {
		mNPAccount.removeInfoUserLogBody(listener);
	}

	public static void sendStageLog(NPAccount mNPAccount, int stage, String stageStr, NPAnalyticsListener listener) {
		mNPAccount.sendStageLog(stage, stageStr, listener);
	}

	public static void sendErrorLog(NPAccount mNPAccount, int logLevel, String errorStr, NPAnalyticsListener listener) { 
		mNPAccount.sendErrorLog(logLevel, errorStr, listener);
	}

	public static void setExtraCommonField(NPAccount mNPAccount, String key, String value, NPAnalyticsListener listener) {
		mNPAccount.setExtraCommonField(key, value, listener);
	}

	public static void removeExtraCommonField(NPAccount mNPAccount, String key, NPAnalyticsListener listener) {
		mNPAccount.removeExtraCommonField(key, listener);
	}

	public static void sendOnlyOnceLog(NPAccount mNPAccount, String key, String value, NPAnalyticsListener listener) {
		mNPAccount.sendOnlyOnceLog(key, value, listener);
	}

	public static void sendSystemInfoLog(NPAccount mNPAccount, String value, NPAnalyticsListener listener) {
		mNPAccount.sendSystemInfoLog(value, listener);
	}

	public static void sendDevLog(NPAccount mNPAccount, int logLevel, String log, NPAnalyticsListener listener) {
		mNPAccount.sendDevLog(logLevel, log, listener);
	}

	public static void setCurrentGameState(NPAccount mNPAccount, String state, NPAnalyticsListener listener) {
		mNPAccount.setCurrentGameState(state, listener);
	}

	/**
	 * Boolean form; the next overload reports through an analytics listener instead.
	 */
	public static boolean setNexonAnalyticsDevLogLevel(NPAccount mNPAccount, int logLevel) {
		return mNPAccount.setNexonAnalyticsDevLogLevel(logLevel);
	}

	public static void setNexonAnalyticsDevLogLevel(NPAccount mNPAccount, int logLevel, NPAnalyticsListener listener) {
		mNPAccount.setNexonAnalyticsDevLogLevel(logLevel, listener);
	}

	public static boolean setNexonAnalyticsUserExtraInfo(NPAccount mNPAccount, String key, String value) {
		return mNPAccount.setNexonAnalyticsUserExtraInfo(key, value);
	}

	public static void setNexonAnalyticsUserExtraInfo(NPAccount mNPAccount, String key, String value, NPAnalyticsListener listener) {
		mNPAccount.setNexonAnalyticsUserExtraInfo(key, value, listener);
	}

	/**
	 * Returns nothing and takes no listener.
	 */
	public static void setNexonAnalyticsUserInfo(NPAccount mNPAccount, String key, String value) {
		mNPAccount.setNexonAnalyticsUserInfo(key, value);
	}

	/**
	 * Separate overloads for int, long, float, double and boolean let the native side pick the one
	 * matching its value type; each forwards to the account overload of the same type.
	 */
	public static boolean setCrashlyticsCustomKey(NPAccount mNPAccount, String mode, int period) {
		return mNPAccount.setCrashlyticsCustomKey(mode, period);
	}

	public static boolean setCrashlyticsCustomKey(NPAccount mNPAccount, String mode, long period) {
		return mNPAccount.setCrashlyticsCustomKey(mode, period);
	}

	public static boolean setCrashlyticsCustomKey(NPAccount mNPAccount, String mode, float period) {
		return mNPAccount.setCrashlyticsCustomKey(mode, period);
	}

	public static boolean setCrashlyticsCustomKey(NPAccount mNPAccount, String mode, double period) {
		return mNPAccount.setCrashlyticsCustomKey(mode, period);
	}

	public static boolean setCrashlyticsCustomKey(NPAccount mNPAccount, String mode, boolean period) {
		return mNPAccount.setCrashlyticsCustomKey(mode, period);
	}

	/**
	 * eventId is parsed as JSON into NPEventBuilderInfo through the NXPJsonUtil singleton; on
	 * failure null is passed and showEventBuilder is still called.
	 */
	public static void showEventBuilder(@NonNull NPAccount npAccount, @NonNull Activity activity, @NonNull String eventId, @NonNull NPEventBuilderListener listener) {
		activity.runOnUiThread(() -> {
			NPEventBuilderInfo eventBuilderInfo;
			try {
				eventBuilderInfo = NXPJsonUtil.INSTANCE.fromObject(eventId, NPEventBuilderInfo.class);
			} catch (Exception e) {
				e.printStackTrace();
				eventBuilderInfo = null;
			}
			npAccount.showEventBuilder(activity, eventBuilderInfo, listener);
		});
	}

	/**
	 * Cloud save reads use the application context on the UI thread.
	 */
	public static void getCloudSave(@NonNull NPAccount npAccount, @NonNull Activity activity, @NonNull String saveKey, @NonNull NPGetCloudSaveListener listener) {
		activity.runOnUiThread(() -> {
			npAccount.getCloudSave(activity.getApplicationContext(), saveKey, listener);
		});
	}

	/**
	 * The Base64 payload is decoded on the caller's thread before posting, so only the decoded
	 * text is captured by the runnable.
	 */
	public static void putCloudSave(@NonNull NPAccount npAccount, @NonNull Activity activity, @NonNull String saveKey, @NonNull String encodedDataBase64, @Nullable NPPutCloudSaveListener listener) {
		String value = NXStringUtil.base64DecodeStr(encodedDataBase64);
		activity.runOnUiThread(() -> {
			npAccount.putCloudSave(activity.getApplicationContext(), saveKey, value, listener);
		});
	}

	/**
	 * The delete listener is optional.
	 */
	public static void deleteCloudSave(@NonNull NPAccount npAccount, @NonNull Activity activity, @NonNull String saveKey, @Nullable NPDeleteCloudSaveListener listener) {
		activity.runOnUiThread(() -> {
			npAccount.deleteCloudSave(activity.getApplicationContext(), saveKey, listener);
		});
	}

	public static void getCloudSaveList(@NonNull NPAccount npAccount, @NonNull Activity activity, @NonNull NPGetCloudSaveListListener listener) {
		activity.runOnUiThread(() -> {
			npAccount.getCloudSaveList(activity.getApplicationContext(), listener);
		});
	}

	/**
	 * On a parse failure couponInfo becomes null and redeemCoupon is still called with it.
	 */
	public static void redeemCoupon(@NonNull NPAccount npAccount, @NonNull Activity activity, @NonNull String couponInfoJson, @NonNull NPListener listener) {
		activity.runOnUiThread(() -> {
			NPRedeemCouponInfo couponInfo;
			try {
				couponInfo = NXJsonUtil.fromObject(couponInfoJson, NPRedeemCouponInfo.class);
			} catch (Exception e) {
				e.printStackTrace();
				couponInfo = null;
			}
			npAccount.redeemCoupon(activity.getApplicationContext(), couponInfo, listener);
		});
	}

	/**
	 * couponInfoJson may be null; the web view is still shown with whatever couponInfo parsing
	 * produced, or null after an exception.
	 */
	public static void showCouponRedemptionWeb(@NonNull NPAccount npAccount, @NonNull Activity activity, @Nullable String couponInfoJson, @NonNull NPCloseListener listener) {
		activity.runOnUiThread(() -> {
			NPWebRedeemCouponInfo couponInfo;
			try {
				couponInfo = NXJsonUtil.fromObject(couponInfoJson, NPWebRedeemCouponInfo.class);
			} catch (Exception e) {
				e.printStackTrace();
				couponInfo = null;
			}
			npAccount.showCouponRedemptionWeb(activity, couponInfo, listener);
		});
	}

	/**
	 * Reads mediaType, id, title, situation and location from the JSON map; any failure, including
	 * a value that is not a String, is printed and nothing is uploaded.
	 */
	public static void uploadScreenshot(@NonNull NPAccount npAccount, @NonNull Activity activity, @NonNull byte[] imageData, @Nullable String screenshotInfoJson, @NonNull NPListener listener) {
		activity.runOnUiThread(() -> {
			try {
				Map<String, Object> infoMap = NXJsonUtil.fromObject(screenshotInfoJson, Map.class);
				// mediaType holds a MIME type string that NPMediaType.fromMimeType maps onto the
				// enum used by the builder.
				NPMediaType mediaType = NPMediaType.fromMimeType((String) infoMap.get("mediaType"));
				String id = (String) infoMap.get("id");
				String title = (String) infoMap.get("title");
				String situation = (String) infoMap.get("situation");
				String location = (String) infoMap.get("location");
				// imageData and mediaType are mandatory builder arguments; the other fields are
				// set from the map, null when a key is missing.
				NPUploadScreenshotInfo screenshotInfo = new NPUploadScreenshotInfo.Builder(imageData, mediaType).id(id).title(title)
						.situation(situation).location(location).build();
				npAccount.uploadScreenshot(activity.getApplicationContext(), screenshotInfo, listener);
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
	}

	/**
	 * Synchronous lookup returning the path the account reports for one resource id.
	 */
	public static String getResourcePath(@NonNull NPAccount npAccount, @NonNull Activity activity, @NonNull String resourceId) {
		return npAccount.getResourcePath(activity.getApplicationContext(), resourceId);
	}
	public static boolean removeAllResource(@NonNull NPAccount npAccount, @NonNull Activity activity) {
		return npAccount.removeAllResource(activity.getApplicationContext());
	}
	/**
	 * Passes the activity itself, not its application context.
	 */
	public static boolean isGPGEmulator(@NonNull NPAccount npAccount, @NonNull Activity activity) {
		return npAccount.isGPGEmulator(activity);
	}

	public static void openStore(@NonNull NPAccount npAccount, @NonNull Activity activity) {
		npAccount.openStore(activity.getApplicationContext());
	}

	/**
	 * requestTime is forwarded unchanged as a long.
	 */
	public static void registerForWiFiConnectedNotification(@NonNull NPAccount npAccount, @NonNull Activity activity, @NonNull String resourceKey, long requestTime) {
		npAccount.registerForWiFiConnectedNotification(activity.getApplicationContext(), resourceKey, requestTime);
	}

	/**
	 * Registers the listener on the caller's thread.
	 */
	public static void setNgsDetect(NPAccount npAccount, @NonNull NPNgsListener listener) {
		npAccount.setNgsDetect(listener);
	}

	public static void setEventKeysUserID(NPAccount npAccount, String projectId) {
    	npAccount.setEventKeysUserID(projectId);
	}

	public static void getCommunityAlarmInfo(NPAccount npAccount, NXPCommunityAlarmInfoListener listener) {
		npAccount.getCommunityAlarmInfo(listener);
	}

	public static void getNgsmToken(NPAccount npAccount, @NonNull NXPGetNgsmTokenListener listener) {
		npAccount.getNgsmToken(listener);
	}

	public static void registerInstantMessage(@NonNull NPAccount npAccount, @NonNull String projectId, @Nullable NPInstantMessageListener listener) {
		npAccount.registerInstantMessage(projectId, listener);
	}

	/**
	 * Topics arrive as a JSON array of strings; a parse failure is logged and no subscription is
	 * made.
	 */
	public static void subscribeInstantMessage(@NonNull NPAccount npAccount, @NonNull String topicsJson) {
		try {
			List<String> topics = NXJsonUtil.fromObject(topicsJson, TypeToken.getParameterized(List.class, String.class).getType());
			npAccount.subscribeInstantMessage(topics);
		} catch(Exception e) {
			ToyLog.dd(e.toString());
		}
	}

	/**
	 * Mirror of subscribeInstantMessage; a parse failure means nothing is unsubscribed.
	 */
	public static void unsubscribeInstantMessage(@NonNull NPAccount npAccount, @NonNull String topicsJson) {
		try {
			List<String> topics = NXJsonUtil.fromObject(topicsJson, TypeToken.getParameterized(List.class, String.class).getType());
			npAccount.unsubscribeInstantMessage(topics);
		} catch(Exception e) {
			ToyLog.dd(e.toString());
		}
	}

	public static boolean setInAppAccountDisplayName(NPAccount npAccount, String name) {
    	return npAccount.setInAppAccountDisplayName(name);
	}

	/**
	 * Returns the Kakao options as JSON, or an empty string if serialisation throws.
	 */
	public static String getKakaoOptions(NPAccount mNPAccount) {
		NXPKakaoOptions options = mNPAccount.getKakaoOptions();
		try {
			return NXJsonUtil.toJsonString(options);
		} catch (Exception e) {
			ToyLog.dd(e.toString());
		}
		return "";
	}

	/**
	 * Only a successfully parsed, non-null options object replaces the current settings.
	 */
	public static void setKakaoOptions(NPAccount mNPAccount, String options) {
		NXPKakaoOptions kakaoOptions = null;
		try {
			kakaoOptions = NXJsonUtil.fromObject(options, NXPKakaoOptions.class);
		} catch(Exception e) {
			ToyLog.dd(e.toString());
		}
		if (kakaoOptions != null) {
			mNPAccount.setKakaoOptions(kakaoOptions);
		}
	}

	/**
	 * Short form passing null for tokenListKey, serverURL, params and the game meta info listener.
	 */
	public static void connectKakao(NPAccount mNPAccount, Activity activity, NXPKakaoConnectionListener listener) {
		connectKakao(mNPAccount, activity, null, null, null, null, listener);
	}

	/**
	 * Empty or null params give a null map; otherwise params must be a JSON object of string to
	 * string, such as {"k":"v"}.
	 */
	public static void connectKakao(NPAccount mNPAccount, Activity activity, String tokenListKey, String serverURL, String params, NXPGameMetaInfoListener gameMetaInfoListener, NXPKakaoConnectionListener listener) {
		activity.runOnUiThread(() -> {
			Type type = TypeToken.getParameterized(Map.class, String.class, String.class).getType();
			Map<String, String> paramMap = null;
			if(NXStringUtil.isNotEmpty(params)) {
				try {
					paramMap = NXJsonUtil.fromObject(params, type);
				} catch (Exception e) {
					ToyLog.dd(e.toString());
				}
			}
			mNPAccount.connectKakao(activity, tokenListKey, serverURL, paramMap, gameMetaInfoListener, listener);
		});
	}

	public static void disconnectKakao(NPAccount mNPAccount, Activity activity, NPListener listener) {
		activity.runOnUiThread(() -> {
			mNPAccount.disconnectKakao(activity, listener);
		});
	}

	public static void getKakaoUserInfo(NPAccount mNPAccount, Activity activity, NXPKakaoUserInfoListener listener) {
		activity.runOnUiThread(() -> {
			mNPAccount.getKakaoUserInfo(activity, listener);
		});
	}

	public static void getKakaoConnectionStatus(NPAccount mNPAccount, Activity activity, NXPKakaoConnectionStatusListener listener) {
		activity.runOnUiThread(() -> {
			mNPAccount.getKakaoConnectionStatus(activity, listener);
		});
	}

	public static boolean isKakaoConnectionSupported(NPAccount mNPAccount) {
		return mNPAccount.isKakaoConnectionSupported();
	}

	public static void showKakaoMessageSettings(NPAccount mNPAccount, Activity activity, NXPKakaoMessageSettingsListener listener) {
		activity.runOnUiThread(() -> {
			mNPAccount.showKakaoMessageSettings(activity, listener);
		});
	}

	/**
	 * The activity is used only for the UI thread; getKakaoFriends receives just the listener.
	 */
	public static void getKakaoFriends(NPAccount mNPAccount, Activity activity, NXPKakaoFriendsListener listener) {
		activity.runOnUiThread(() -> {
			mNPAccount.getKakaoFriends(listener);
		});
	}

	/**
	 * argsBase64 is Base64-encoded JSON of string pairs; the map starts empty, so empty input or a
	 * parse failure sends an empty map, not null.
	 */
	public static void sendKakaoInviteMessage(NPAccount mNPAccount, Activity activity, String templateId, String argsBase64, NPListener listener) {
		activity.runOnUiThread(() -> {
			Map<String, String> map = new HashMap<>();
			Type type = TypeToken.getParameterized(Map.class, String.class, String.class).getType();
			if(NXStringUtil.isNotEmpty(argsBase64)) {
				try {
					map = NXJsonUtil.fromObject(NXStringUtil.base64DecodeStr(argsBase64), type);
				} catch (Exception e) {
					ToyLog.dd(e.toString());
				}
			}
			mNPAccount.sendKakaoInviteMessage(activity, templateId, map, listener);
		});
	}

	public static void openKakaoTalkChattingTab(NPAccount mNPAccount, Activity activity, NPListener listener) {
		activity.runOnUiThread(() -> {
			mNPAccount.openKakaoTalkChattingTab(activity, listener);
		});
	}

	/**
	 * Name, description and image arrive Base64-encoded and are decoded here; the other strings
	 * pass through unchanged.
	 */
	public static void createKakaoGuildChat(NPAccount mNPAccount, Activity activity, String tokenListKey, String nameBase64, String descriptionBase64, String templateId, String language, String imageBase64, String guildUrl, NXPCreateKakaoGuildChatListener listener) {
		activity.runOnUiThread(() -> {
			String name = NXStringUtil.base64DecodeStr(nameBase64);
			String description = NXStringUtil.base64DecodeStr(descriptionBase64);
			String image = NXStringUtil.base64DecodeStr(imageBase64);
			mNPAccount.createKakaoGuildChat(activity, tokenListKey, name, description, templateId, language, image, guildUrl, listener);
		});
	}

	/**
	 * paramsBase64 is decoded to text and forwarded as a string, not parsed into a map.
	 */
	public static void joinKakaoGuildChat(NPAccount mNPAccount, Activity activity, String guildId, String paramsBase64, String tokenListKey, String serverURL, NPListener listener) {
		activity.runOnUiThread(() -> {
			String kakaoGuildParams = NXStringUtil.base64DecodeStr(paramsBase64);
			mNPAccount.joinKakaoGuildChat(activity, guildId, kakaoGuildParams, tokenListKey, serverURL, listener);
		});
	}

	public static void sendKakaoGuildChatFeedMessage(NPAccount mNPAccount, Activity activity, String guildId, String paramsBase64, String tokenListKey, String serverURL, NPListener listener) {
		activity.runOnUiThread(() -> {
			String kakaoGuildParams = NXStringUtil.base64DecodeStr(paramsBase64);
			mNPAccount.sendKakaoGuildChatFeedMessage(activity, guildId, kakaoGuildParams, tokenListKey, serverURL, listener);
		});
	}

	/**
	 * Unlike sendKakaoInviteMessage, the map starts null, so empty params or a parse failure
	 * passes null.
	 */
	public static void sendKakaoGuildChatTemplateMessage(NPAccount mNPAccount, Activity activity, String eventKey, String paymentKind, String params, String pm, NPListener listener) {
		activity.runOnUiThread(() -> {
			Type type = TypeToken.getParameterized(Map.class, String.class, String.class).getType();
			Map<String, String> map = null;
			if(NXStringUtil.isNotEmpty(params)) {
				try {
					map = NXJsonUtil.fromObject(NXStringUtil.base64DecodeStr(params), type);
				} catch (Exception e) {
					ToyLog.dd(e.toString());
				}
			}
			mNPAccount.sendKakaoGuildChatTemplateMessage(activity, eventKey, paymentKind, map, pm, listener);
		});
	}

	public static void leaveKakaoGuildChat(NPAccount mNPAccount, Activity activity, String tokenListKey, String serverURL, NPListener listener) {
		activity.runOnUiThread(() -> {
			mNPAccount.leaveKakaoGuildChat(activity, tokenListKey, serverURL, listener);
		});
	}

	/**
	 * params is forwarded as-is, with no Base64 decoding, unlike the join and update calls.
	 */
	public static void removeKakaoGuildChatUser(NPAccount mNPAccount, Activity activity, String eventKey, String tokenListKey, String params, NPListener listener) {
		activity.runOnUiThread(() -> {
			mNPAccount.removeKakaoGuildChatUser(activity, eventKey, tokenListKey, params, listener);
		});
	}

	/**
	 * Decodes paramsBase64 and forwards the text, as joinKakaoGuildChat does.
	 */
	public static void updateKakaoGuildChatProfile(NPAccount mNPAccount, Activity activity, String guildId, String paramsBase64, String tokenListKey, String serverURL, NPListener listener) {
		activity.runOnUiThread(() -> {
			String kakaoGuildParams = NXStringUtil.base64DecodeStr(paramsBase64);
			mNPAccount.updateKakaoGuildChatProfile(activity, guildId, kakaoGuildParams, tokenListKey, serverURL, listener);
		});
	}

	public static void showEndingBanner(NPAccount mNPAccount, Activity activity, NPEndingBannerListener listener) {
		activity.runOnUiThread(() -> {
			mNPAccount.showEndingBanner(activity, listener);
		});
	}

	/**
	 * Runs on the caller's thread; malformed JSON is logged and an empty item list is added.
	 */
	public static void addCartItem(@NonNull NPAccount npAccount, @NonNull Activity activity, @NonNull String groupId, @NonNull String itemArgsJson, @NonNull NPListener listener) {
		List<NPCartItem> list = new ArrayList<>();
		// The TypeToken keeps the element type NPCartItem, so Gson builds cart items instead of
		// generic maps.
		Type listType = new TypeToken<List<NPCartItem>>(){}.getType();

		try {
			list = NXJsonUtil.fromObject(itemArgsJson, listType);
		} catch (Exception e) {
			ToyLog.dd(e.toString());
		}

		npAccount.addCartItem(activity, groupId, list, listener);
	}

	public static void showCart(@NonNull NPAccount npAccount, @NonNull Activity activity, @NonNull String groupId, @Nullable NPCloseListener listener) {
		activity.runOnUiThread(() -> {
			npAccount.showCart(activity, groupId, listener);
		});
	}

	/**
	 * The activity is used only to switch threads; getPublicIP receives just the listener.
	 */
	public static void getPublicIP(NPAccount npAccount, Activity activity, NPListener listener) {
		activity.runOnUiThread(() -> {
			npAccount.getPublicIP(listener);
		});
	}

	public static void loadLocatedCountry(NPAccount npAccount, NPListener listener) {
		npAccount.loadLocatedCountry(listener);
	}

	public static void getAdMessagePolicy(NPAccount npAccount, Activity activity, @NonNull NXPGetAdMessagePolicyListener listener) {
		activity.runOnUiThread(()-> {
			npAccount.getAdMessagePolicy(activity, listener);
		});
	}

	public static void setAdMessagePolicy(NPAccount npAccount, Activity activity, boolean agree, @NonNull NPListener listener) {
		activity.runOnUiThread(()-> {
			npAccount.setAdMessagePolicy(activity, agree, listener);
		});
	}

	/**
	 * Deprecated form that passes null for the token listener.
	 */
	@Deprecated
	public static void pushInit(NPAccount npAccount, Activity activity, NPGCMListener listener, boolean hasPermission, String serverUrl) {
		activity.runOnUiThread(()-> {
			npAccount.pushInit(activity, hasPermission, null, listener);
		});
	}

	/**
	 * Deprecated form forwarding both the token listener and the push listener along with
	 * hasPermission.
	 */
	@Deprecated
	public static void pushInit(NPAccount npAccount, Activity activity, NXPPushTokenListener tokenListener, NPGCMListener listener, boolean hasPermission, String previousToken) {
		activity.runOnUiThread(()-> {
			npAccount.pushInit(activity, hasPermission, tokenListener, listener);
		});
	}

	public static void getPushPolicy(NPAccount npAccount, NPListener listener) {
		npAccount.getPushPolicy(listener);
	}

	/**
	 * Parses the policy JSON with no catch, so malformed input throws to the native caller.
	 */
	public static void setPushPolicy(NPAccount npAccount, String policyJson, NPListener listener) {
		NPPushPolicies policies = NXJsonUtil.fromObject(policyJson, NPPushPolicies.class);
		npAccount.setPushPolicy(policies, listener);
	}

	/**
	 * Runs on the caller's thread with the activity.
	 */
	public static void verifyParentalIdentity(NPAccount npAccount, Activity activity, @NonNull NPVerifyParentalIdentityListener listener) {
		npAccount.verifyParentalIdentity(activity, listener);
	}

	/**
	 * Adapts the status object returned by the account into its integer code, the only value the
	 * engine listener receives.
	 */
	public static void getDeviceNotificationStatus(NPAccount npAccount, Activity activity, NXPDeviceNotificationStatusListenerForEngine listener) {
		activity.runOnUiThread(()-> npAccount.getDeviceNotificationStatus(activity, status -> {
			listener.onResult(status.getCode());
		}));
	}

	public static void openDeviceNotificationSettings(NPAccount npAccount, Activity activity, NXPDeviceNotificationStatusListenerForEngine listener) {
		activity.runOnUiThread(()-> npAccount.openDeviceNotificationSettings(activity, status-> {
			listener.onResult(status.getCode());
		}));
	}

	/**
	 * Builds the permission array from a JSON string list; a parse failure leaves an empty array
	 * and the request still goes ahead.
	 */
	public static void requestPermissions(NPAccount npAccount, Activity activity, String permissionsJson, int requestCode, String rationale, NPRuntimePermissionListenerJNISupport listener) {
		activity.runOnUiThread(() -> {
			String[] permissions = new String[0];
			Type type = TypeToken.getParameterized(List.class, String.class).getType();
			try {
				List<String> permissionList = NXJsonUtil.fromObject(permissionsJson, type);
				permissions = permissionList.toArray(new String[0]);
			} catch (Exception e) {
				ToyLog.dd(e.toString());
			}
			// Repackages the three callback values into NXToyRuntimePermissionResultExt so the
			// engine listener gets one object holding request code, permissions and grant results.
			npAccount.requestPermissions(activity, permissions, requestCode, rationale, (resultCode, resultPermissions, grantResults) -> {
				NXToyRuntimePermissionResultExt permissionResult = new NXToyRuntimePermissionResultExt();
				NXToyRuntimePermissionResultExt.ResultSet resultSet = permissionResult.result;
				resultSet.grantResults = grantResults;
				resultSet.permissions = resultPermissions;
				resultSet.requestCode = resultCode;
				listener.onResult(permissionResult);
			});
		});
	}

	/**
	 * Takes a JSON-encoded NPRequestPermissionInfo; the default instance is kept only when parsing
	 * throws.
	 */
	public static void requestPermissions(NPAccount npAccount, Activity activity, String permissionInfoJson, int requestCode, NPRuntimePermissionListenerJNISupport listener) {
		activity.runOnUiThread(() -> {
			NPRequestPermissionInfo permissionInfo = new NPRequestPermissionInfo();
			try {
				permissionInfo = NXJsonUtil.fromObject(permissionInfoJson, NPRequestPermissionInfo.class);
			} catch (Exception e) {
				ToyLog.dd(e.toString());
			}
			npAccount.requestPermissions(activity, permissionInfo, requestCode, (resultCode, resultPermissions, grantResults) -> {
				NXToyRuntimePermissionResultExt permissionResult = new NXToyRuntimePermissionResultExt();
				NXToyRuntimePermissionResultExt.ResultSet resultSet = permissionResult.result;
				resultSet.grantResults = grantResults;
				resultSet.permissions = resultPermissions;
				resultSet.requestCode = resultCode;
				listener.onResult(permissionResult);
			});
		});
	}

	/**
	 * Runs on the caller's thread.
	 */
	public static void getNexonOpenApiPolicy(@NonNull NPAccount npAccount, @NonNull Activity activity, @NonNull NPGetNexonOpenApiPolicyListener listener) {
		 npAccount.getNexonOpenApiPolicy(activity, listener);
	}

	public static void setNexonOpenApiPolicy(@NonNull NPAccount npAccount, @NonNull Activity activity, boolean agree, @NonNull NPListener listener) {
		activity.runOnUiThread(()-> {
			npAccount.setNexonOpenApiPolicy(activity, agree, listener);
		});
	}

	public static void verifyHuman(@NonNull NPAccount npAccount, @NonNull Activity activity, @Nullable NPListener listener) {
		activity.runOnUiThread(()-> {
			npAccount.verifyHuman(activity, listener);
		});
	}

	/**
	 * A null key returns null at once without asking the account.
	 */
	public static String getCommonField(NPAccount npAccount, String key) {
		if(NXStringUtil.isNull(key)) {
			return null;
		}
		return npAccount.getCommonField(key);
	}

	public static void getPromotion(NPAccount npAccount, Activity activity, String code, boolean autoDisplay, NPListener listener) {
		activity.runOnUiThread(()->{
			npAccount.getPromotion(activity, code, autoDisplay, listener);
		});
	}

	public static void getPromotion(NPAccount npAccount, Activity activity, String code, NPListener listener) {
		activity.runOnUiThread(()->{
			npAccount.getPromotion(activity, code, listener);
		});
	}

	/**
	 * Defaults autoDisplay to true.
	 */
	public static void showPromotion(NPAccount npAccount, Activity activity, String code, NPListener listener) {
		showPromotion(npAccount, activity, code, true, listener);
	}

	/**
	 * Supplies a null display listener.
	 */
	public static void showPromotion(NPAccount npAccount, Activity activity, String code, boolean autoDisplay, NPListener listener) {
		showPromotion(npAccount, activity, code, autoDisplay, null, listener);
	}

	public static void showPromotion(NPAccount npAccount, Activity activity, String code, boolean autoDisplay, NXPPromotionDisplayListener displayListener, NPListener listener) {
		activity.runOnUiThread(()->{
			npAccount.showPromotion(activity, code, autoDisplay, displayListener, listener);
		});
	}

	public static void closePromotion(NPAccount npAccount, Activity activity) {
		activity.runOnUiThread(()-> npAccount.closePromotion(activity));
	}

	/**
	 * Builds NPQRCodeInfo from the JSON; when parsing yields no object, showQRCode is still called
	 * with null.
	 */
	public static void showQRCode(NPAccount npAccount, Activity activity, String qrInfo, NPListener listener) {
		activity.runOnUiThread(()->{
			try {
				JsonObject object = NXJsonUtil.fromJsonString(qrInfo);
				NPQRCodeInfo qrCodeInfo = null;

				if (null != object) {
					// A qrCodeType of 2 selects NPACode; any other value, for example 1, selects
					// URLWithNPACode.
					NPQRCodeInfo.NPQRCodeType qrCodeType = NXJsonUtil.getIntFromJsonObject(object, "qrCodeType") == 2 ? NPQRCodeInfo.NPQRCodeType.NPACode.INSTANCE : NPQRCodeInfo.NPQRCodeType.URLWithNPACode.INSTANCE;
					String linkUrl = NXJsonUtil.getStringFromJsonObject(object, "linkUrl");
					String title = NXJsonUtil.getStringFromJsonObject(object, "title");
					String iconUrl = NXJsonUtil.getStringFromJsonObject(object, "iconUrl");
					// Empty title or iconUrl strings become null, so the account receives null
					// instead of blank text for a missing value.
					qrCodeInfo = new NPQRCodeInfo(qrCodeType, linkUrl, title.isEmpty() ? null : title, iconUrl.isEmpty() ? null : iconUrl);
				}

				npAccount.showQRCode(activity, qrCodeInfo, listener);
			}catch(Exception e) {
				ToyLog.dd(e.toString());
			}
		});
	}

	/**
	 * Despite its name, paymentKind holds a JSON array of strings; null or unparsable input
	 * becomes an empty list.
	 */
	public static void getPLCCInfo(NPAccount npAccount, Activity activity, String paymentKind, @NonNull NXPGetUrlCallSettingsListener listener) {
		activity.runOnUiThread(()-> {
			Type type = TypeToken.getParameterized(List.class, String.class).getType();
			List<String> skuDetails = null;

			try {
				skuDetails = NXJsonUtil.fromObject(paymentKind, type);
			} catch (Exception e) {
				ToyLog.dd(e.toString());
			}

			npAccount.getPLCCInfo(activity, skuDetails != null ? skuDetails : new ArrayList<>(), listener);
		});
	}

	/**
	 * skuDetails is forwarded as a raw string.
	 */
	public static void showPLCC(NPAccount npAccount, Activity activity, String skuDetails, @Nullable NPListener listener) {
		activity.runOnUiThread(()-> {
			npAccount.showPLCC(activity, skuDetails, listener);
		});
	}

	/**
	 * Posts an NXPKakaoSocialRunnable holding the params string, account, activity, key, value and
	 * listener.
	 */
	public static void setGameMetaInfo(NPAccount npAccount, Activity activity, String key, String value, String params, NXPGameMetaInfoListener listener) {
		activity.runOnUiThread(new NXPKakaoSocialRunnable(params, npAccount, activity, key, value, listener));
	}

	/**
	 * Parses params into a string map (null when empty or invalid) and then calls setGameMetaInfo,
	 * not getGameMetaInfo, on the account.
	 */
	public static void getGameMetaInfo(String params, NPAccount npAccount, Activity activity, String key, String value, NXPGameMetaInfoListener listener) {
		Type type = TypeToken.getParameterized(Map.class, String.class, String.class).getType();
            Map<String, String> paramMap = null;
            if(NXStringUtil.isNotEmpty(params)) {
                try {
                	paramMap = NXJsonUtil.fromObject(params, type);
                } catch (Exception e) {
                    ToyLog.dd(e.toString());
                }
            }
		npAccount.setGameMetaInfo(activity, key, value, paramMap, listener);
	}

	/**
	 * Plain getter path: params is passed through as a string on the UI thread.
	 */
	public static void getGameMetaInfo(NPAccount npAccount, Activity activity, String key, String params, NXPGameMetaInfoListener listener) {
		activity.runOnUiThread(() -> {
			npAccount.getGameMetaInfo(activity, key, params, listener);
		});
	}

	public static void deleteGameMetaInfo(NPAccount npAccount, Activity activity, String key, String params, NPListener listener) {
		activity.runOnUiThread(() -> {
			npAccount.deleteGameMetaInfo(activity, key, params, listener);
		});
	}

	/**
	 * Adds a count to the cursor-based friend list call.
	 */
	public static void getFriends(NPAccount npAccount, int type, int count, String cursor, NPListener listener) {
		npAccount.getFriends(type, count, cursor, listener);
	}

	/**
	 * padding uses the Rect.flattenToString format "left top right bottom", for example "10 20 30
	 * 40"; text that does not match becomes a zero Rect.
	 */
	public static void showCustomWeb(NPAccount npAccount, Activity activity, String padding, NPListener listener) {
		activity.runOnUiThread(()-> {
			ToyLog.dd("marginParam :" + padding);
			Rect margin = Rect.unflattenFromString(padding);
			npAccount.showCustomWeb(activity, margin != null ? margin : new Rect(0, 0, 0, 0), listener);
		});
	}

	/**
	 * Runs on the caller's thread.
	 */
	public static void getCartProductCount(@NonNull NPAccount npAccount, @NonNull Activity activity, @NonNull String groupId, @NonNull NXPGetCartProductCountListener listener) {
		npAccount.getCartProductCount(activity, groupId, listener);
	}

	public static void deleteKakaoGuildChat(NPAccount npAccount, Activity activity, String guildId, String pm, NPListener listener) {
		activity.runOnUiThread(() -> {
			npAccount.deleteKakaoGuildChat(activity, guildId, pm, listener);
		});
	}

	/**
	 * Posts an NXPKakaoSocialRunnable holding params, account, activity and the three listeners.
	 */
	public static void showCommunity(@NonNull NPAccount npAccount, @NonNull Activity activity, @NonNull String params, NPBannerClickListener bannerClickListener, NPCloseListener closeListener, NPListener listener) {
		activity.runOnUiThread(new NXPKakaoSocialRunnable(params, npAccount, activity, bannerClickListener, closeListener, listener));
	}

	/**
	 * Parses params into a string map and calls showCommunity with it; a parse failure is logged
	 * and the empty starting map is used.
	 */
	public static void openBanner(String params, NPAccount npAccount, Activity activity, NPBannerClickListener bannerClickListener, NPCloseListener closeListener, NPListener listener) {
		Type type = TypeToken.getParameterized(Map.class, String.class, String.class).getType();
            Map<String, String> paramMap = new HashMap<>();
            try {
                paramMap = NXJsonUtil.fromObject(params, type);
            } catch (Exception e) {
                ToyLog.dd(e.toString());
            }
		npAccount.showCommunity(activity, paramMap, bannerClickListener, closeListener, listener);
	}

	/**
	 * Overload without params; the community screen opens on the UI thread.
	 */
	public static void showCommunity(@NonNull NPAccount npAccount, @NonNull Activity activity, NPBannerClickListener bannerClickListener, NPCloseListener closeListener, NPListener listener) {
		activity.runOnUiThread(() -> {
            npAccount.showCommunity(activity, bannerClickListener, closeListener, listener);
		});
	}

	public static void showBatchNotice(NPAccount npAccount, Activity activity, NPCloseListener listener) {
		activity.runOnUiThread(()-> {
			npAccount.showBatchNotice(activity, listener);
		});
	}

	/**
	 * Adapts the NPListener into the account's callback type through the listener::onResult method
	 * reference.
	 */
	public static void showPlate(NPAccount npAccount, Activity activity, int plateType, String params, NPListener listener) {
		Map<String, Object> paramMap = convertParamToMap(params);
		activity.runOnUiThread(()-> npAccount.showPlate(activity, plateType, paramMap, listener::onResult));
	}

	/**
	 * Parses params on the caller's thread, then forwards all listeners to showPlate on the UI
	 * thread.
	 */
	public static void showPlate(NPAccount npAccount, Activity activity, int plateType, String params, NPCloseListener closeListener, NPListener listener, NPListener listener2, NPListener listener3, NPPlateListener plateListener) {
		Map<String, Object> paramMap = convertParamToMap(params);
		activity.runOnUiThread(()-> npAccount.showPlate(activity, plateType, paramMap, closeListener, listener, listener2, listener3, plateListener));
	}

	// Accepts either a JSON object or a JSON array of two arrays: [keys, values].
	public static Map<String, Object> convertParamToMap(String params) {
		// Null or empty input returns null before any parsing.
		if (NXStringUtil.isNullOrEmpty(params)) {
			return null;
		}
		JsonElement element = NXJsonUtil.fromObject(params, JsonElement.class);
		if (element == null || element.isJsonNull()) {
			return null;
		}
		// Array form: [["a","b","c"],[1,"x"]] gives a linked map a→the converted 1, b→"x", c→"" in
		// key order; element 0 must hold keys and element 1 values, matched by index.
		if (element.isJsonArray()) {
			JsonArray pair = element.getAsJsonArray();
			// Any array that is not exactly a two-element pair, such as [1,2,3], yields null.
			if (pair.size() != 2) {
				return null;
			}
			JsonArray keys = NXPJsonUtil.INSTANCE.asJsonArray(pair.get(0));
			JsonArray values = NXPJsonUtil.INSTANCE.asJsonArray(pair.get(1));
			// Without at least one key nothing could be stored, so null is returned.
			if (keys == null || keys.isEmpty()) {
				return null;
			}
			Map<String, Object> paramMap = new LinkedHashMap<>();
			int keyCount = keys.size();
			int valueCount = values == null ? 0 : values.size();
			for (int i = 0; i < keyCount; i++) {
				JsonElement key = keys.get(i);
				// Non-string keys are skipped but still use up their index, so [[5,"k"],["v","w"]]
				// gives k→"w".
				if (NXPJsonUtil.INSTANCE.isStringPrimitive(key)) {
					// keys without a matching value get an empty string
					paramMap.put(key.getAsString(), i < valueCount ? NXJsonUtil.fromObject(values.get(i), Object.class) : "");
				}
			}
			// If every key was skipped, null is returned rather than an empty map.
			if (paramMap.isEmpty()) {
				return null;
			}
			return paramMap;
		}
		// Object form: {"a":1} is read into a LinkedHashMap so keys keep their JSON order.
		if (element.isJsonObject()) {
			return NXJsonUtil.fromObject(element, new TypeToken<LinkedHashMap<String, Object>>(){}.getType());
		}
		// Any other JSON, such as a bare number or string, yields null.
		return null;
	}

	/**
	 * Sample-app helper returning the sign-up URL from NUIArenaUtil.
	 */
	public static String getToySampleArenaSignUpUrl() {
		return NUIArenaUtil.getSignUpURL();
	}

	@NonNull
	public static String getToySampleServerUrl() {
		// Reads the GameStamp server URL from the application config manager singleton.
		return NXPApplicationConfigManager.getInstance().getServerURL(NXPApplicationConfigInterface.ServerType.GameStamp);
	}

	/**
	 * Reads the UUID2 value stored in common preferences.
	 */
	public static String getToySampleUUID2() {
		return NXToyCommonPreferenceController.getInstance().getUUID2();
	}

	public static String getToySampleUserArenaRegion() {
		// The stored region is converted to a string with String.valueOf before returning.
		return String.valueOf(NXToyCommonPreferenceController.getInstance().getUserArenaRegion());
	}

	public static void authenticateOtp(NPAccount npAccount, Activity activity, NPListener listener) {
		activity.runOnUiThread(()-> npAccount.authenticateOtp(activity, listener));
	}

	/**
	 * Runs on the caller's thread.
	 */
	public static void initCart(@NonNull NPAccount npAccount, @NonNull Activity activity, @NonNull String groupId, @NonNull NXPInitCartListener listener) {
		npAccount.initCart(activity, groupId, listener);
	}

	public static void openSubscriptionManagement(NPAccount npAccount, Activity activity, String skuId) {
		activity.runOnUiThread(()-> npAccount.openSubscriptionManagement(activity, skuId));
	}

	public static void openPaymentMethodsManagement(NPAccount npAccount, Activity activity) {
		activity.runOnUiThread(()-> npAccount.openPaymentMethodsManagement(activity));
	}

	/**
	 * Runs on the caller's thread with the activity.
	 */
	public static void requestStoreReview(NPAccount npAccount, Activity activity) {
		npAccount.requestStoreReview(activity);
	}

	/**
	 * Runs on the caller's thread; serviceKey is forwarded unchanged.
	 */
	public static void showUserConsentPopup(NPAccount npAccount, Activity activity, String serviceKey, NXPUserConsentStateListener listener) {
		npAccount.showUserConsentPopup(activity, serviceKey, listener);
	}
}
