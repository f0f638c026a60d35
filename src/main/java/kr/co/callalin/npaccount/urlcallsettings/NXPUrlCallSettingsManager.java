/*
 * Fetches deep-link settings for ad placements from the server, keeps them in memory keyed by
 * placement ID, and later opens the stored link for one placement. getPLCCInfo checks the login
 * and the IDs, drops any cached entries for those IDs, posts the request, and caches each returned
 * setting when the reply succeeds and is non-empty. showPLCC reads only that cache, so it finds a
 * placement only after a successful getPLCCInfo that returned it. showPLCC then opens the link in
 * an in-app web view, an external browser or a custom tab, depending on the stored type. Results
 * reach the caller through listeners, and the NPListener passed to showPLCC may be null.
 */
package kr.co.callalin.npaccount.urlcallsettings;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callalin.core.requestpostman.NXToyRequestPostman;
import com.callalin.core.requestpostman.cache.NXPRequestPostmanCache;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.constants.NXToyLoginType;
import com.callalin.core.requestpostman.interfaces.NXToyRequestListener;
import com.callalin.core.requestpostman.request.NXToyRequest;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.core.toylog.ToyLog;
import com.callalin.core.util.NXStringUtil;
import com.callalin.core_ktx.core.networking.NXPError;
import com.callalin.core_ktx.core.utils.ExcludeFromDocs;
import com.callalin.platform.ui.R;
import com.callalin.platform.ui.common.NUIAlertDialog;
import com.callalin.platform.ui.util.NUILocaleManager;
import com.callalin.platform.ui.web.NUICustomTabs;

import java.util.HashMap;
import java.util.List;

import kotlin.Unit;

import kr.co.callalin.mdev.android.web.NXPWebInfo;
import kr.co.callalin.npaccount.auth.request.NXPGetUrlCallSettingsRequest;
import kr.co.callalin.npaccount.auth.result.NXPGetUrlCallSettingsResult;
import kr.co.callalin.npaccount.auth.result.NXToyCloseResult;
import kr.co.callalin.npaccount.board.NXBoardManager;
import kr.co.callalin.npaccount.listener.NXPGetUrlCallSettingsListener;
import kr.co.callalin.toy.listener.NPListener;

/**
 * 이동 가능한 딥링크 목록을 가져오고 해당 딥링크로 이동한다.
 */
@ExcludeFromDocs
public class NXPUrlCallSettingsManager {

    /**
     * 인스턴스를 반환한다.
     * @return NXPUrlCallSettingsManager
     */
    public static NXPUrlCallSettingsManager getInstance() {
        // LazyHolder is initialized on its first use here, so the single instance is created once,
        // lazily, under the JVM's class-initialization guarantee.
        return NXPUrlCallSettingsManager.LazyHolder.instance;
    }

    public static class LazyHolder {
        private static final NXPUrlCallSettingsManager instance = new NXPUrlCallSettingsManager();

        private LazyHolder() {
        }
    }

    /**
     * Null until the first successful non-empty fetch, then keyed by placementId. getPLCCInfo
     * writes it and showPLCC reads it, so a placement can be opened only after a fetch that
     * returned it.
     */
    private HashMap<String, NXPUrlCallSettings> cachedUrlCallSettings;

    /**
     * step1. 딥링크 목록 조회(유효한 로그인 필요)
     * @param activity 액티비티
     * @param placementIDs 플레이스먼트 목록
     * @param listener 콜백 리스너
     */
    public void getPLCCInfo(@NonNull Activity activity, @NonNull List<String> placementIDs, @NonNull NXPGetUrlCallSettingsListener listener) {
        // A session whose type is not a valid login type is rejected at once with
        // TOYSERVER_AUTH_NOT_VALID, before any validation, cache change or network call.
        int loginTyoe = NXToySessionManager.getInstance().getSession().getType();
        if (!NXToyLoginType.isValidLoginType(loginTyoe)) {
            String errorMsg = NUILocaleManager.localizedContext(activity.getApplicationContext()).getString(R.string.npres_get_userinfo_fail);
            NXPGetUrlCallSettingsResult result = new NXPGetUrlCallSettingsResult(
                    NXToyErrorCode.TOYSERVER_AUTH_NOT_VALID.getCode(),
                    errorMsg);
            listener.onResult(result);
            return;
        }

        // An empty list is rejected with INVALID_PARAMETER and the cache is left untouched.
        if (placementIDs.isEmpty()) {
            String errorMsg = NUILocaleManager.localizedContext(activity.getApplicationContext()).getString(R.string.npres_common_invalid_parameter);
            NXPGetUrlCallSettingsResult result = new NXPGetUrlCallSettingsResult(
                    NXToyErrorCode.URL_CALL_SETTINGS_INVALID_PARAMETER.getCode(),
                    errorMsg);
            listener.onResult(result);
            return;
        } else {
            // One bad ID rejects the whole call. For ["a", " "] the blank second entry fails
            // before anything is cleared or requested.
            for(String placementID : placementIDs) {
                if (NXStringUtil.isNullOrBlank(placementID)) {
                    String errorMsg = NUILocaleManager.localizedContext(activity.getApplicationContext()).getString(R.string.npres_common_invalid_parameter);
                    NXPGetUrlCallSettingsResult result = new NXPGetUrlCallSettingsResult(
                            NXToyErrorCode.URL_CALL_SETTINGS_INVALID_PARAMETER.getCode(),
                            errorMsg);
                    listener.onResult(result);
                    return;
                }
            }
        }

        // Stale entries for the requested IDs are removed before the request. If the fetch then
        // fails or omits an ID, showPLCC reports EMPTY_DATA for it rather than opening an old
        // link.
        clearUrlCallSettingsWithPlacementIDs(placementIDs);
        NXPGetUrlCallSettingsRequest getUrlCallSettingsRequest = new NXPGetUrlCallSettingsRequest(placementIDs);
        // The list's string form, such as "[a, b]", is passed as the key. postRequestWithCallback
        // performs the actual send, and the lambda carries the listener and activity through to
        // the result handler.
        NXPRequestPostmanCache.postRequest(getUrlCallSettingsRequest, placementIDs.toString(),
                NXPUrlCallSettingsManager::postRequestWithCallback,
                (result) -> handleUrlCallSettingsResult(listener, activity, result));
    }

    /**
     * The cast assumes the request yields an NXPGetUrlCallSettingsResult. Any non-success code is
     * forwarded unchanged and nothing is cached.
     */
    private void handleUrlCallSettingsResult(NXPGetUrlCallSettingsListener listener, Activity activity, NXToyResult result) {
        NXPGetUrlCallSettingsResult getUrlCallSettingsResult = (NXPGetUrlCallSettingsResult) result;
        if (result.errorCode != NXToyErrorCode.SUCCESS.getCode()) {
            listener.onResult(getUrlCallSettingsResult);
            return;
        }

        // A successful reply with zero settings becomes URL_CALL_SETTINGS_EMPTY_DATA, so callers
        // never receive a success that carries no links.
        if (getUrlCallSettingsResult.result.urlCallSettings.size() == 0) {
            String errorMsg = NUILocaleManager.localizedContext(activity.getApplicationContext()).getString(R.string.npres_url_call_settings_empty_data);
            NXPGetUrlCallSettingsResult emptyResult = new NXPGetUrlCallSettingsResult(
                    NXToyErrorCode.URL_CALL_SETTINGS_EMPTY_DATA.getCode(),
                    errorMsg);
            listener.onResult(emptyResult);
        } else {
            // cache로 깔기
            cacheUrlCallSettings(getUrlCallSettingsResult.result.urlCallSettings);
            listener.onResult(getUrlCallSettingsResult);
        }
    }

    /**
     * Creates the map on first use. If the response repeats a placementId, the later setting
     * overwrites the earlier one.
     */
    private void cacheUrlCallSettings(List<NXPUrlCallSettings> newUrlCallSettings) {
        if (cachedUrlCallSettings == null) {
            cachedUrlCallSettings = new HashMap<>();
        }

        for(NXPUrlCallSettings urlCallSetting : newUrlCallSettings) {
            cachedUrlCallSettings.put(urlCallSetting.placementId, urlCallSetting);
        }
    }

    /**
     * Does nothing when no fetch has succeeded yet, because the map has not been created.
     */
    private void clearUrlCallSettingsWithPlacementIDs(List<String> placementIDs) {
        if (cachedUrlCallSettings != null) {
            for(String placementID : placementIDs) {
                cachedUrlCallSettings.remove(placementID);
            }
        }
    }

    /**
     * step2. 딥링크 바로가기
     * placementID로 이동가능한 deeplink 정보를 가졌는지 확인하고, 딥링크 유형에 따른 처리를 진행
     * @param activity 액티비티
     * @param placementId 플레이스먼트 아이디
     * @param listener 콜백 리스너
     */
    public void showPLCC(@NonNull Activity activity, @NonNull String placementId, @Nullable NPListener listener) {
        // Checks run in this order: login, placement ID, cache present, entry present, URL
        // present. The first failure dispatches its error and stops, so the listener gets exactly
        // one result.
        int loginTyoe = NXToySessionManager.getInstance().getSession().getType();
        if (!NXToyLoginType.isValidLoginType(loginTyoe)) {
            String errorMsg = NUILocaleManager.localizedContext(activity.getApplicationContext()).getString(R.string.npres_get_userinfo_fail);
            NXToyResult result = new NXToyResult(
                    NXToyErrorCode.TOYSERVER_AUTH_NOT_VALID.getCode(),
                    errorMsg);
            dispatchResult(listener, result);
            return;
        }

        if (NXStringUtil.isNullOrBlank(placementId)) {
            String errorMsg = NUILocaleManager.localizedContext(activity.getApplicationContext()).getString(R.string.npres_common_invalid_parameter);
            NXToyResult result = new NXToyResult(
                    NXToyErrorCode.URL_CALL_SETTINGS_INVALID_PARAMETER.getCode(),
                    errorMsg);
            dispatchResult(listener, result);
            return;
        }

        // A null cache means no fetch has succeeded yet. It is reported as EMPTY_DATA, the same as
        // a missing placement.
        if (cachedUrlCallSettings == null) {
            String errorMsg = NUILocaleManager.localizedContext(activity.getApplicationContext()).getString(R.string.npres_url_call_settings_empty_data);
            NXToyResult result = new NXToyResult(
                    NXToyErrorCode.URL_CALL_SETTINGS_EMPTY_DATA.getCode(),
                    errorMsg);
            dispatchResult(listener, result);
            return;
        }

        NXPUrlCallSettings urlCallSettings = cachedUrlCallSettings.get(placementId);
        if (urlCallSettings == null) {
            String errorMsg = NUILocaleManager.localizedContext(activity.getApplicationContext()).getString(R.string.npres_url_call_settings_empty_data);
            NXToyResult result = new NXToyResult(
                    NXToyErrorCode.URL_CALL_SETTINGS_EMPTY_DATA.getCode(),
                    errorMsg);
            dispatchResult(listener, result);
            return;
        }

        // Only null or empty URLs are rejected here. A URL made only of whitespace passes on to
        // the type switch.
        if (NXStringUtil.isNullOrEmpty(urlCallSettings.url)) {
            String errorMsg = NUILocaleManager.localizedContext(activity.getApplicationContext()).getString(R.string.npres_common_invalid_parameter);
            NXToyResult result = new NXToyResult(
                    NXToyErrorCode.URL_CALL_SETTINGS_INVALID_PARAMETER.getCode(),
                    errorMsg);
            dispatchResult(listener, result);
            return;
        }

        // The stored type string picks the opening strategy. The UNKNOWN case reports
        // URL_CALL_SETTINGS_INVALID_LINK_TYPE.
        NXPUrlCallSettingsType urlCallSettingsType = NXPUrlCallSettingsType.valueOf(urlCallSettings.type);
        switch (urlCallSettingsType) {
            case TYPE_WEB_VIEW:
                NXPWebInfo webInfo = new NXPWebInfo(urlCallSettings.url);
                // For the in-app web view, the listener hears nothing until the board closes, and
                // then onPlccClosed sends a default result.
                NXBoardManager.getInstance().showWeb(activity, webInfo, (result) -> onPlccClosed(listener, result));
                break;
            case TYPE_BROWSER:
                Intent intent = new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(urlCallSettings.url)
                );
                // NEW_TASK lets the external browser start in its own task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                int match = PackageManager.MATCH_ALL | PackageManager.GET_RESOLVED_FILTER;
                // Queries all activities able to handle the VIEW intent. With none, the user sees
                // a localized alert and the listener gets BROWSER_NOT_FOUND without any launch
                // attempt.
                List<ResolveInfo> resolveInfoList = activity.getPackageManager().queryIntentActivities(intent, match);
                if (resolveInfoList.isEmpty()) {
                    String errorMsg = NUILocaleManager.localizedContext(activity.getApplicationContext()).getString(R.string.npres_url_call_settings_browser_not_found);
                    NUIAlertDialog alertDialog = new NUIAlertDialog(activity);
                    alertDialog.setMessage(errorMsg);
                    alertDialog.setPositiveButton(NUILocaleManager.localizedContext(activity.getApplicationContext()).getString(R.string.confirm), null);
                    alertDialog.create();
                    alertDialog.show();

                    NXToyResult result = new NXToyResult(
                            NXToyErrorCode.URL_CALL_SETTINGS_BROWSER_NOT_FOUND.getCode(),
                            errorMsg);
                    dispatchResult(listener, result);
                } else {
                    // A launch failure is logged and reported as BROWSER_NOT_FOUND. Otherwise the
                    // listener below gets a default result.
                    try {
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        ToyLog.d("NXPUrlCallSettingsManager class, startActivity exception:" + e.getMessage());
                        dispatchResult(listener, new NXToyResult(
                                NXToyErrorCode.URL_CALL_SETTINGS_BROWSER_NOT_FOUND.getCode(),
                                NUILocaleManager.localizedContext(activity.getApplicationContext()).getString(R.string.npres_url_call_settings_browser_not_found)));
                        // Leaves the switch at once, so after a failed launch the listener gets
                        // only the error, never the default result below it as well.
                        break;
                    }
                    if(listener != null) {
                        // The default result is sent right after the launch call returns, not when
                        // the user comes back from the browser.
                        listener.onResult(new NXToyResult());
                    }
                }
                break;
            case TYPE_BYPASS_AUTH_WEB_VIEW:
                // Here the listener is called only through onCustomTabError. The shown code has no
                // callback for a custom tab that opens normally.
                showCustomTab(activity, urlCallSettings.url, listener);
                break;
            case UNKNOWN:
                String errorMsg = NUILocaleManager.localizedContext(activity.getApplicationContext()).getString(R.string.npres_url_call_settings_invalid_link_type);
                NXToyResult result = new NXToyResult(
                        NXToyErrorCode.URL_CALL_SETTINGS_INVALID_LINK_TYPE.getCode(),
                        errorMsg);
                dispatchResult(listener, result);
                break;
            default:
                break;
        }
    }

    /**
     * The close result's content is ignored, and the listener always receives a default
     * NXToyResult.
     */
    private void onPlccClosed(NPListener listener, NXToyCloseResult result){
        dispatchResult(listener, new NXToyResult());
    }

    /**
     * Returns Unit.INSTANCE to satisfy the Kotlin function type expected by NUICustomTabs. It
     * copies the error's code, text and detail into an NXToyResult.
     */
    private static Unit onCustomTabError(NPListener listener, NXPError nxpError) {
        if (listener != null) {
            NXToyResult result = new NXToyResult(nxpError.getErrorCode(), nxpError.getErrorText(), nxpError.getErrorDetail());
            listener.onResult(result);
        }
        return Unit.INSTANCE;
    }

    /**
     * Every NPListener call in showPLCC goes through here, because that listener is nullable.
     */
    private void dispatchResult(@Nullable NPListener listener, @NonNull NXToyResult result) {
        if (listener != null) {
            listener.onResult(result);
        }
    }

    /**
     * Adapts NXToyRequestPostman to the poster function expected by NXPRequestPostmanCache by
     * forwarding its completion to the listener's onComplete.
     */
    private static void postRequestWithCallback(
            NXToyRequest request,
            NXToyRequestListener listener
    ) {
        NXToyRequestPostman.getInstance().postRequest(request, listener::onComplete);
    }

    /**
     * CustomTab 이동
     * @param activity 액티비티
     * @param urlStr 이동할 url 주소
     * @param listener 콜백 리스너
     */
    public void showCustomTab(@NonNull Activity activity, @NonNull String urlStr, @Nullable NPListener listener) {
        // Public as well as used by showPLCC, so callers can open a URL in a custom tab without
        // any cached placement.
        NUICustomTabs.INSTANCE.showCustomTab(activity, urlStr, (result) -> onCustomTabError(listener, result));
    }
}
