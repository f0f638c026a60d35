/*
 * Reads app configuration from the manifest meta-data Bundle through Bundle extension functions,
 * returning a fixed default (mostly an empty string, false or 0) when a key is absent. The service
 * key is a dot-separated string: getServiceID, getClientID and getGameID pass it to
 * NXPApplicationInfoUtil.getValueOfServiceKeyAtIndex for parts 0, 1 and 2. getAnalyticsServiceID
 * splits it on its own for part 3. No state is kept, so each call reads the Bundle afresh.
 */
package com.callalin.core_ktx.core.utils

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.callalin.core_ktx.core.log.ToyLog

object NXPApplicationInfoUtil {

    /**
     * Positions of the parts of the dot-separated service key; the Bundle extensions below pass
     * the literal numbers rather than these names.
     */
    const val INDEX_OF_SERVICE_ID = 0
    const val INDEX_OF_CLIENT_ID = 1
    const val INDEX_OF_GAME_ID = 2
    const val INDEX_OF_ANALYTICS_SERVICE_ID = 3

    /*
        Manifest.xml에 정의 되어 있는 NXPConstant.MANIFEST_APPLICATION_SERVICE_KEY 내부에서
        각 항목을 가져오기 위한 함수
     */
    fun getValueOfServiceKeyAtIndex(manifestServiceKey: String, index: Int): String {
        // Trailing empty parts are dropped, so "2003.NDg1MaY5dDUz.toy." still gives three parts:
        // index 0 is "2003", 1 is "NDg1MaY5dDUz", 2 is "toy".
        val serviceKey = manifestServiceKey.split(".").dropLastWhile { it.isEmpty() }.toTypedArray()
        // The count check runs first and short-circuits, so the index is read only when at least
        // three parts exist; a blank part at the requested index also throws.
        if(serviceKey.count() < 3 || serviceKey[index].isEmpty()) {
            throw(IllegalArgumentException("Check the 'com.callalin.platform.ServiceKey' meta-data in AndroidManifest.xml. format ex) 2003.NDg1MaY5dDUz.toy"))
        }
        return serviceKey[index]
    }
}

fun Bundle.getStoreType(): String {
    return getString("com.callalin.platform.store.type", "")
}

fun Bundle.getServiceKey(): String {
    return getString("com.callalin.platform.ServiceKey", "")
}

/**
 * A number written directly in the manifest arrives as an Int and is used as-is, while a quoted
 * value arrives as a String and must be all digits, so "1" gives 1 and "v2" fails the require with
 * IllegalArgumentException.
 */
fun Bundle.getPushVersion(): Int {
    val value = get("com.callalin.platform.push.version")
    // Defaults to 2 when the meta-data is missing or of another type
    var pushVersion = 2
    if (value != null) {
        if (value is String) {
            require(TextUtils.isDigitsOnly(value)) {
                "Check the 'com.callalin.platform.push.version' meta-data in AndroidManifest.xml. Value must be Number format. ex) 1 or 2"
            }
            pushVersion = value.toInt()
        } else if (value is Int) {
            pushVersion = value
        }
    }
    return pushVersion
}

fun Bundle.getGoogleWebClientId(): String {
    return getString("com.google.oauth.server_web_client_id", "")
}

fun Bundle.getGoogleGameAppId(): String {
    return getString("com.google.android.gms.games.APP_ID", "")
}

fun Bundle.getNotificationGroupSummary(): String {
    return getString("com.callalin.nxgcmnoti.summary", "")
}

fun Bundle.getNotificationIconResource(): Int {
    return getInt("com.callalin.nxgcmnoti.icon", 0)
}

fun Bundle.getNotificationColor(): Int {
    return getInt("com.callalin.nxgcmnoti.color", 0)
}

/**
 * The service key wins when both are set; only when it is empty is NPAServiceID used, with "NPA_"
 * removed, so "NPA_1003" gives "1003".
 */
fun Bundle.getServiceID(): String {
    val serviceKey = getServiceKey()
    val npaServiceID = getString("NPAServiceID", "")
    if (serviceKey.isEmpty() && npaServiceID.isEmpty()) {
        throw IllegalArgumentException("Check the 'com.callalin.platform.ServiceKey' or 'NPAServiceID' meta-data in AndroidManifest.xml. com.callalin.platform.ServiceKey format ex) 2003.NDg1MaY5dDUz.toy , NPAServiceID format ex) NPA_1003")
    }

    return if (serviceKey.isEmpty()) npaServiceID.replace("NPA_", "")
    else NXPApplicationInfoUtil.getValueOfServiceKeyAtIndex(serviceKey, 0)
}

/**
 * A missing service key yields an empty string with a debug log, but a malformed one still throws
 * from getValueOfServiceKeyAtIndex.
 */
fun Bundle.getClientID(): String {
    val serviceKey = getServiceKey()
    return if (serviceKey.isEmpty()) "".also { ToyLog.d(message = "ClientID of ServiceKey not included") }
    else NXPApplicationInfoUtil.getValueOfServiceKeyAtIndex(serviceKey, 1)
}

fun Bundle.getGameID(): String {
    val serviceKey = getServiceKey()
    return if (serviceKey.isEmpty()) "".also { ToyLog.d(message = "GameID of ServiceKey not included") }
    else NXPApplicationInfoUtil.getValueOfServiceKeyAtIndex(serviceKey, 2)
}

fun Bundle.getAnalyticsRegionHost(): String {
    return getString("com.callalin.platform.AnalyticsRegionHost", "")
}

fun Bundle.getAnalyticsServiceID(): String {
    // With no default given, a missing key returns null, which falls through to the service-key
    // branch below.
    var analyticsServiceID = getString("com.callalin.platform.AnalyticsServiceID")
    // A value that is literally the text "null" returns an empty result at once, without trying
    // the service key.
    if ("null" == analyticsServiceID) {
        ToyLog.d(message = "Meta-data 'com.callalin.platform.AnalyticsServiceID' is not included in AndroidManifest.xml")
        return ""
    }

    // Without explicit meta-data, the fourth part of the service key is used
    if (analyticsServiceID.isNullOrEmpty()) {
        val serviceKey = getServiceKey()
        if (serviceKey.isEmpty()) {
            ToyLog.d(message = "ServiceKey not included")
            return ""
        }
        // For "2003.NDg1MaY5dDUz.toy.77" the fourth part "77" is used; "…toy.abc" or a key with
        // only three parts returns an empty string after a debug log.
        val parts = serviceKey.split(
            Regex("\\."),
            limit = 0
        ).dropLastWhile { it.isEmpty() }.toTypedArray()

        analyticsServiceID = if (parts.size < 4 || parts[3].isEmpty()) {
            ToyLog.d(message = "AnalyticsID not included in ServiceKey.")
            return ""
        } else if (!TextUtils.isDigitsOnly(parts[3])) {
            ToyLog.d(message = "AnalyticsID is not numeric")
            return ""
        } else {
            parts[3]
        }
    }

    if (analyticsServiceID.isNullOrEmpty()) {
        ToyLog.d(message = "Meta-data 'com.callalin.platform.AnalyticsServiceID' is empty.")
        return ""
    }

    return analyticsServiceID
}

fun Bundle.getGoogleClientId(): String {
    return getString("GOOGLE_OAUTH_CLIENT_ID", "")
}

fun Bundle.getLineLoginChannelId(): String {
    return getString("LINE_LOGIN_CHANNEL_ID", "")
}

fun Bundle.getGoogleRedirectUrl(): String {
    return getString("GOOGLE_OAUTH_REDIRECT_URL", "")
}

fun Bundle.getAmazonClientId(): String {
    return getString("AmazonClientId", "")
}

fun Bundle.getAmazonGameId(): String {
    return getString("AmazonGameId", "")
}

fun Bundle.getAmazonApiKey(): String {
    return getString("AmazonAPIKey", "")
}

fun Bundle.isFirebaseEnabled(): Boolean {
    return getBoolean("enableFirebase", false)
}

fun Bundle.isCrashlyticsEnabled(): Boolean {
    return getBoolean("enableFirebaseCrashlytics", false)
}

fun Bundle.getNexonEventKeysDebugMode(): Boolean {
    return getBoolean("NexonEventKeysDebugMode", false)
}

fun Bundle.getLoginHistoryButtonRightAlignEnabled(): Boolean {
    return getBoolean("DisplayLoginHistoryButtonOnRight", false)
}

fun Bundle.getWebViewTimerEnabled(): Boolean {
    return getBoolean("WebViewTimerEnabled", false)
}

fun Bundle.isChangeUserDataAlertSkip(): Boolean {
    return getBoolean("changeUserDataAlertSkip", false)
}

fun Bundle.getNexonSessionConnect(): Boolean {
    return getBoolean("NexonSessionConnect", false)
}

/**
 * Unlike the other flags here, this one is on unless the manifest sets it to false.
 */
fun Bundle.getNexonAccountWithdrawalEnabled(): Boolean {
    return getBoolean("DeleteNexonAccountEnabled", true)
}

/**
 * Only the exact, case-sensitive text "enable" turns this on; any other value or a missing key
 * gives false.
 */
fun Bundle.canSnsConnectWithGuest(): Boolean {
    return getString("snsConnectWithGuest", "") == "enable"
}

/**
 * getInt returns 0 for a missing key, and 0 is read as "no resource", so null comes back instead
 * of a string-array lookup; the masking and hashing variants below follow the same rule.
 */
fun Bundle.getNxLogFieldFilterTypeExclude(context: Context): Array<String>? {
    val resID = getInt("NxLogFieldFilterTypeExclude")
    return if (resID == 0) null
    else context.resources.getStringArray(resID)
}

fun Bundle.getNxLogFieldFilterTypeMasking(context: Context): Array<String>? {
    val resID = getInt("NxLogFieldFilterTypeMasking")
    return if (resID == 0) null
    else context.resources.getStringArray(resID)
}

fun Bundle.getNxLogFieldFilterTypeHashing(context: Context): Array<String>? {
    val resID = getInt("NxLogFieldFilterTypeHashing")
    return if (resID == 0) null
    else context.resources.getStringArray(resID)
}

fun Bundle.getGuestLoginAlertEnabled(): Boolean {
    return getBoolean("NPAccountGuestLoginAlert", false)
}

/**
 * Unlike the other string lookups, this one falls back to "live" instead of an empty string.
 */
fun Bundle.getPlexIndexPatternKey(): String {
    return getString("plexIndexPatternKey", "live")
}

fun Bundle.getLogoutPopupEnabled(): Boolean {
    return getBoolean("EnableLogoutPopup", false)
}
