package com.callalin.platform.ui.auth.provider.kr;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callalin.core.android.NXPApplicationConfigManager;
import com.callalin.core.auth.AuthErrorCode;
import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyLoginType;
import com.callalin.core.toylog.ToyLog;
import com.callalin.core.util.NXCrypto.NXCrypto;
import com.callalin.core.util.NXStringUtil;
import com.callalin.core.util.NXToastUtil;
import com.callalin.core_ktx.auth.NXPAuthenticationEnvironment;
import com.callalin.core_ktx.core.extensions.NXPStringsKt;
import com.callalin.core_ktx.service.NXPService;
import com.callalin.platform.auth.NXPProviderAuthenticationListener;
import com.callalin.platform.auth.NXPSignIn;
import com.callalin.platform.auth.model.NXPAuthError;
import com.callalin.platform.auth.model.NXPProviderAuthenticationInfo;
import com.callalin.platform.ui.auth.insign.NUIInSign;
import com.callalin.platform.ui.auth.provider.kr.deletion.NXPNexonOtp;
import com.callalin.platform.ui.auth.provider.kr.deletion.NXPNexonOtpAuthenticationResult;
import com.callalin.platform.ui.auth.provider.kr.view.NPNXComSearchIDPWDialog;
import com.callalin.platform.ui.auth.provider.kr.view.NXPNXComSignInDialog;
import com.callalin.platform.ui.board.NUIWeb;
import com.callalin.platform.ui.legacy.compatible.NUILegacyCloseListener;
import com.callalin.platform.ui.web.NUIWebInfo;

import java.util.HashMap;

import kotlin.Unit;

import kr.co.callalin.android.sns.NPAuthFriendsListener;
import kr.co.callalin.android.sns.NPAuthListener;
import kr.co.callalin.android.sns.NPAuthPlugin;
import kr.co.callalin.npaccount.auth.result.NXToyCloseResult;

/**
 * Implements the legacy NPAuthPlugin callbacks with fixed codes, 0 for success and 90200 for not
 * connected or unsupported, plus the newer NXPSignIn entry point, and also serves as the event
 * handler of its own sign-in dialog.
 */
public class NPNexonCom extends NPAuthPlugin implements NXPNexonComEventDelegate, NXPSignIn
{
    /**
     * Intent extra that signIn(Activity, listener) reads and then removes; when it is true, the
     * dialog is shown with withdrawal turned off.
     */
    public static final String KEY_FEATURE_GET_NEXONSN = "featureGetNexonSN";
    /**
     * Bundle key for the plain account ID in sign-up results, while KEY_ENCODED_PASSWORD carries
     * the password still base64 encoded, exactly as the simple sign-up page returned it.
     */
    public static final String KEY_NEXON_ACCOUNT_ID = "key_nexon_id";
    public static final String KEY_ENCODED_PASSWORD = "base64EncodedPassword";

    /**
     * The file and key for the cached account ID live apart from getPref(), so logout, which only
     * removes NPSNS_PREF_NXCOM, leaves the cached ID in place.
     */
    private static final String NEXON_COM_SHARED_PREFERENCE_NAME = "nxinfo";
    private static final String NEXON_ACCOUNT_ID_SHARED_KEY = "nxid";
    /**
     * Key in getPref() whose stored value decides whether this provider counts as connected;
     * logout removes it.
     */
    private static final String NPSNS_PREF_NXCOM = "nxcom";
    private final SharedPreferences sharedPreferences;

    /**
     * Returned by getServiceName; because it is a public mutable static, any change affects every
     * instance.
     */
    public static String SERVICE_NAME = "nexon";

    public NPNexonCom(Context context)
    {
        super(context);
        sharedPreferences = context.getSharedPreferences(NEXON_COM_SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    private void cacheNexonAccountId(String accountId) {
        sharedPreferences.edit().putString(NEXON_ACCOUNT_ID_SHARED_KEY, accountId).apply();
    }

    private String getCachedNexonAccountId() {
        // Returns an empty string rather than null when nothing has been cached, so a first-time
        // user gets "" in the sign-in dialog and in the sign-up close callback.
        return sharedPreferences.getString(NEXON_ACCOUNT_ID_SHARED_KEY, "");
    }

    /**
     * 소셜 서비스를 구분할 키
     *
     * @return 서비스 이름
     */
    @Override
    public String getServiceName()
    {
        return SERVICE_NAME;
    }

    @Override
    public int getProviderCode()
    {
        return NXToyLoginType.LoginTypeNXCom.getValue();
    }

    @Override
    public boolean isConnected()
    {
        // A missing entry yields the default "", and the result then depends on whether
        // NXStringUtil.isNotNull accepts that stored value.
        String authSource = getPref().getString(NPSNS_PREF_NXCOM, "");
        if(NXStringUtil.isNotNull(authSource))
        {
            return true;
        }
        return false;
    }

    /**
     * 더 이상 지원하지 않음. signIn 을 사용해야 함.
     */
    @Override
    public void login(Activity context, NPAuthListener callback)
    {
        throw new IllegalStateException("do not support anymore. use signIn method");
    }

    @Override
    public void logout(Context context, final NPAuthListener callback)
    {
        // commit() writes synchronously, so the entry is already gone when the callback runs and a
        // following isConnected call reads the default.
        getEditor().remove(NPSNS_PREF_NXCOM).commit();

        if (callback != null)
        {
            // The callback is optional here, unlike in the other legacy methods, which call it
            // without a null check.
            callback.onResult(0, "", null);
        }
    }

    @Override
    public void getUserInfo(Context context, final NPAuthListener callback)
    {
        // Delegates to isConnect, so user info carries only the connection result code (0 or
        // 90200) and never any data.
        isConnect(context, new NPAuthListener()
        {
            @Override
            public void onResult(int ret, @NonNull String msg, Bundle pData)
            {
                callback.onResult(ret, msg, pData);
            }
        });
    }

    /**
     * preference에 nxcom이 있는지 확인해서 로그인 체크함 result에는 아무 정보도 넘기지 않음
     */
    @Override
    public void isConnect(Context context, final NPAuthListener callback)
    {
        //아래를 isConnected함수 하나로 치환가능.
        String storedAuthSource = getPref().getString(NPSNS_PREF_NXCOM, "");
        // A stored value that isNotNull rejects becomes null, which makes the next check report
        // 90200 with no bundle.
        final String authSource = NXStringUtil.isNotNull(storedAuthSource) ? storedAuthSource : null;

        if (NXStringUtil.isNull(authSource))
        {
            callback.onResult(90200, "", null);
            return;
        }

        callback.onResult(0, "", null);
    }

    /**
     * 토큰을 보관하지 않으므로 빈 값을 넘김
     */
    @Override
    public void getAccessToken(Context context, final NPAuthListener callback)
    {
        // No tokens are kept, so both keys are present but empty and the result code is 0.
        Bundle pData = new Bundle();
        pData.putString("KEY_ACCESSTOKEN", "");
        pData.putString("KEY_SECRETTOKEN", "");

        callback.onResult(0, "", pData);
    }

    /**
     * 친구 정보 조회는 지원하지 않으므로 90200 을 넘김
     */
    @Override
    public void getFriends(Context context, boolean bForceUpdate, final NPAuthFriendsListener callback)
    {
        callback.onResult(90200, "", false, null);
    }

    /**
     * Adapts the web view close callback to the legacy listener: only the screen name is copied
     * into NXToyCloseResult, the close reason goes unused, and null is returned for the Kotlin
     * Unit result.
     */
    private static Unit createCloseResult(@NonNull NUILegacyCloseListener listener, String screenName, Integer reason) {
        NXToyCloseResult result = new NXToyCloseResult();
        result.screenName = screenName;
        listener.onClose(result);
        return null;
    }

    private static void closeWebView(Activity activity) {
        NUIWeb.closeWeb(activity);
    }

    @Override
    public void onSignUpNXCom(Activity context, @NonNull final NPAuthListener callback)
    {
        showSignUpDialog(context, callback);
    }

    public void showSignUpDialog(Activity context, NPAuthListener callback)
    {
        // The common preference flag picks the flow. With getUseGbKrpc the page opens in the
        // in-app web view and the callback fires when it closes; otherwise the page opens in an
        // external browser, getNxkATL supplies the verify mode, and the callback is not invoked.
        NXToyCommonPreferenceController instance = NXToyCommonPreferenceController.getInstance();
        if (instance.getUseGbKrpc()) {
            nxcomSignupInAppWebview(context, instance.getNkMemberAccessCode(), callback);
        } else {
            nxcomSignupInBrowser(context, instance.getNxkATL(), instance.getNkMemberAccessCode());
        }
    }

    @Override
    public void onSimpleSignUp(Activity activity, @NonNull NPAuthListener listener) {
        NUIInSign inSign = new NUIInSign();
        inSign.showSimpleSignUpPage(activity, new NUIInSign.SimpleSignUpCallback() {
            @Override
            public void onFailure(int code, String message) {
                listener.onResult(code, message, Bundle.EMPTY);
            }

            @Override
            public void onSuccess(@NonNull String base64EncodedNexonAccountId, @NonNull String base64EncodedPassword) {
                // Only the ID is decoded here, using base64; the password is passed on still
                // encoded.
                String decodedNexonAccountId = NXStringUtil.base64DecodeStr(base64EncodedNexonAccountId);
                Bundle pData = new Bundle();
                pData.putString(KEY_NEXON_ACCOUNT_ID, decodedNexonAccountId);
                pData.putString(KEY_ENCODED_PASSWORD, base64EncodedPassword);
                listener.onResult(0, "", pData);
            }
        });
    }

    private void nxcomSignupInAppWebview(final Activity context, String accessCode , final @NonNull NPAuthListener callback)
    {
        // The access code is concatenated without encoding, with pagetype=2 for this in-app page
        // and pagetype=1 for the browser flow.
        String url = "https://member.publisher.example/mobile/join/mobilejoin.aspx?accesscode=" + accessCode + "&pagetype=2";

        NUIWebInfo webInfo = new NUIWebInfo(url);
        webInfo.setHasTitleBar(false);
        // The join-success scheme hands its query to handleSignupEmail, which caches the account
        // ID before the page closes.
        webInfo.addSchemeAction("nxp://NexonComJoinSuccess", (scheme, query) -> handleSignupEmailLambda(context, query));

        webInfo.addSchemeAction("nxp://webviewclose", (scheme, query) -> closeSignupWebViewLambda(context));

        // However the page closes, the callback reports 0 with the cached ID; if the join-success
        // scheme never arrived, that ID comes from an earlier sign-in or sign-up, or is "".
        NUIWeb.showWeb(context, webInfo, true, (screenName, closeReason) -> {
            Bundle pData = new Bundle();
            pData.putString(KEY_NEXON_ACCOUNT_ID, getCachedNexonAccountId());
            callback.onResult(0, "", pData);
            return null;
        });
    }

    private void nxcomSignupInBrowser(Activity activity, int needVerify, String accessCode)
    {
        // startActivity is posted to the UI thread via runOnUiThread.
        activity.runOnUiThread(() -> openSignupInBrowser(accessCode, needVerify, activity));
    }

    private static void openSignupInBrowser(String accessCode, int needVerify, Activity activity) {
        // A needVerify of 2 maps to needverify=1 and any other value to 0; for example,
        // getNxkATL() returning 2 gives needverify=1, and 3 gives 0.
        String url = "https://member.publisher.example/mobile/join/mobilejoin.aspx?accesscode=" + accessCode + "&pagetype=1&needverify=" + ((needVerify == 2) ? "1" : "0");
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        Bundle bundle = new Bundle();
        // Extra asking the receiving browser to open the page in a new tab.
        bundle.putBoolean("create_new_tab", true);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    private static void closeSignupWebViewLambda(Activity activity) {
        // The close is posted to the UI thread, where web view operations must run.
        activity.runOnUiThread(() -> closeSignupWebView(activity));
    }

    private static void closeSignupWebView(Activity activity) {
        NUIWeb.closeWeb(activity);
    }

    private void handleSignupEmailLambda(Activity activity, String query) {
        // Handling is posted to the UI thread because it ends by closing the web view.
        activity.runOnUiThread(() -> handleSignupEmail(query, activity));
    }

    // 가입 완료 시 전달된 암호화된 email 값을 복호화해 계정 ID로 저장
    private void handleSignupEmail(String query, Activity activity){
        HashMap<String, String> queryParameters = NPNexonCom.parseQueryString(query);
        // The email parameter is a hex string: it is turned into bytes, decrypted with the
        // NXCOMSIGNUP crypto type, and decoded with the platform default charset. When the
        // parameter is absent nothing is cached, but the page still closes.
        String encryptedHex = queryParameters.get("email");
        if(NXStringUtil.isNotNull(encryptedHex)) {
            byte[] decodedBytes = NXPStringsKt.hexStringToBytes(encryptedHex);
            NXCrypto crypto = new NXCrypto();
            byte[] deString = crypto.decrypt(decodedBytes, NXToyCryptoType.NXCOMSIGNUP, 0);
            String accountid = new String(deString);
            cacheNexonAccountId(accountid);
        }

        NUIWeb.closeWeb(activity);
    }

    /**
     * Splits the query on & and then on =, keeping only pairs that split into exactly two parts
     * and whose value NXStringUtil.isNull does not reject. For example, a=1&b=&c=x=y gives only
     * {a=1}. Values are not URL decoded, a repeated key keeps its last value, and a null input
     * throws.
     */
    public static HashMap<String, String> parseQueryString(String openurl) {
        HashMap<String, String> queryParameters = new HashMap<>();
        String[] parts = openurl.split("&");
        for (String part : parts) {
            String[] pair = part.split("=");
            if (pair.length == 2 && !NXStringUtil.isNull(pair[1])) {
                queryParameters.put(pair[0], pair[1]);
            }
        }
        return queryParameters;
    }

    @Override
    public void onSearchID(final Activity activity)
    {
        // Neither search entry point passes a callback, so results and close events from the
        // dialog are dropped.
        showSearchIDDialog(activity, null);
    }

    @Override
    public void onSearchPassword(Activity activity)
    {

        showSearchPasswordDialog(activity, null);
    }

    public void showSearchIDDialog(@NonNull final Activity activity, @Nullable final NPAuthListener callback)
    {

        ToyLog.d("Search ID");
        // Uses the same dialog class and tag as the password search, created with 0 instead of 1.
        NPNXComSearchIDPWDialog xcomSearchDialog = NPNXComSearchIDPWDialog.newInstance(activity, 0);
        xcomSearchDialog.setResultListener(new NPAuthListener()
        {
            @Override
            public void onResult(int ret, @NonNull final String msg, Bundle pData)
            {
                if (callback != null)
                {
                    callback.onResult(ret, msg, pData);
                }
            }
        });

        // Closing the dialog is reported as Success with an empty bundle, separately from any
        // result the dialog sends through its result listener.
        xcomSearchDialog.setCloseListener(() -> notifySearchIdSuccess(callback));

        xcomSearchDialog.showDialog(activity, "NPNXComSearchIDPWDialog");
    }

    private static void notifySearchIdSuccess(NPAuthListener callback) {
        if(callback != null){
            callback.onResult(AuthErrorCode.Success.value, "", Bundle.EMPTY);
        }
    }

    public void showSearchPasswordDialog(Activity activity, @Nullable final NPAuthListener callback)
    {

        ToyLog.d("Search PW");
        NPNXComSearchIDPWDialog xcomSearchDialog = NPNXComSearchIDPWDialog.newInstance(activity, 1);
        xcomSearchDialog.setResultListener(new NPAuthListener()
        {
            @Override
            public void onResult(int ret, @NonNull final String msg, Bundle pData)
            {
                if (callback != null)
                {
                    callback.onResult(ret, msg, pData);
                }
            }
        });

        // As with the ID search, the close is reported as Success, only when a callback was given.
        xcomSearchDialog.setCloseListener(() -> notifySearchPasswordSuccess(callback));

        xcomSearchDialog.showDialog(activity, "NPNXComSearchIDPWDialog");
    }

    private static void notifySearchPasswordSuccess(NPAuthListener callback) {
        if(callback != null){
            callback.onResult(AuthErrorCode.Success.value, "", Bundle.EMPTY);
        }
    }

    /**
     * Shows the withdrawal page in the in-app web view. The page closes on either the close scheme
     * or the secede-success scheme, the OTP scheme is routed to handleOtpRequest, and
     * closeListener receives the screen name when the page goes away.
     */
    public void unregisterNexonMembership(@NonNull final Activity activity,
                                          @NonNull final String appCrypt,
                                          @NonNull final String accessCode,
                                          @NonNull NUILegacyCloseListener closeListener)
    {

        String url = "https://member.publisher.example/mobile/secede/mobilesecede.aspx?appcrypt=" + appCrypt + "&accesscode=" + accessCode + "&pagetype=2";

        NUIWebInfo webInfo = new NUIWebInfo(url);
        // Completion URL handed to the web view, which is set before the page is shown.
        webInfo.setCompletionUrl("https://member.publisher.example/mobile/secede/mobilesecedecomplete.aspx");
        webInfo.setHasTitleBar(false);

        webInfo.addSchemeAction("nxp://webviewclose", (scheme, query) -> closeWebView(activity));

        webInfo.addSchemeAction("nxp://NexonComSecedeSuccess", (scheme, query) -> closeWebView(activity));

        webInfo.addSchemeAction("nxp://nexonotppopup", (scheme, query) -> handleOtpRequest(activity, query));

        NUIWeb.showWeb(activity, webInfo, true, (screenName, closeReason) -> createCloseResult(closeListener, screenName, closeReason));
    }

    // 웹에서 전달한 openurl 로 OTP 인증 후 결과를 웹의 콜백 함수로 전달
    private void handleOtpRequest(Activity activity, String query) {
        // A missing or empty openurl shows a toast and closes the page; otherwise OTP
        // authentication runs against that URL.
        String openUrl = (String) NXStringUtil.parseQueryString(query).get("openurl");
        if (NXStringUtil.isNullOrEmpty(openUrl)) {
            Context context = activity.getApplicationContext();
            NXToastUtil.show(context, "failed to parse openurl");
            closeWebView(activity);
        } else {
            NXPNexonOtp nexonOtp = new NXPNexonOtp();
            nexonOtp.authenticateWithOtp(activity, openUrl, new NXPNexonOtp.OtpCallback() {
                @Override
                public void onComplete(@NonNull NXPNexonOtpAuthenticationResult result) {
                    String callbackFunctionName = result.callbackFunctionName;
                    String token = result.token;
                    String requestType = result.requestType;
                    // Calls the page's named function with the token and request type as
                    // single-quoted string arguments; for example, the function cb with token t1
                    // and type r1 produces javascript:cb('t1', 'r1').
                    String callbackScript = "javascript:" + callbackFunctionName + "('" + token + "', '" + requestType + "')";
                    NUIWeb.evaluateJavascript(activity, callbackScript);
                }

                @Override
                public void onFailure(int code) {
                    // Any failure code ends the withdrawal flow by closing the page, and the code
                    // is not reported anywhere.
                    closeWebView(activity);
                }
            });
        }
    }

    @Override
    public void signIn(@NonNull Activity activity, @NonNull NXPProviderAuthenticationListener listener) {
        Intent intent = activity.getIntent();
        boolean getNexonSn = false;
        // Removing the extra means that later signIn calls on the same activity read false unless
        // the extra is set again.
        if(intent != null && intent.hasExtra(KEY_FEATURE_GET_NEXONSN)) {
            getNexonSn = intent.getBooleanExtra(KEY_FEATURE_GET_NEXONSN, false);

            // 프로바이더 내부에서 정보 가져간걸로 처리하기 위해 intent에서 제거
            intent.removeExtra(KEY_FEATURE_GET_NEXONSN);
        }

        // Withdrawal is off whenever the flag was set. Otherwise, under the TPA environment it
        // follows the application config, and under every other environment it is on.
        boolean withdrawalEnabled = false;
        if (!getNexonSn) {
            NXPAuthenticationEnvironment environment = NXPService.INSTANCE.getAuthenticationEnvironment();
            if (environment == NXPAuthenticationEnvironment.TPA) {
                NXPApplicationConfigManager configManager = NXPApplicationConfigManager.getInstance();
                withdrawalEnabled = configManager.getNexonAccountWithdrawalEnabled();
            } else {
                withdrawalEnabled = true;
            }
        }

        signIn(activity, withdrawalEnabled, listener);
    }

    /**
     * Prefills the dialog with the cached account ID and registers this object as the dialog's
     * event handler, so sign-up and search requests raised in the dialog come back to this class.
     */
    public void signIn(Activity activity, boolean withdrawalEnabled, NXPProviderAuthenticationListener listener) {
        NXPNXComSignInDialog nxcomSignInDialog = NXPNXComSignInDialog.newInstance(
                activity,
                getCachedNexonAccountId(),
                withdrawalEnabled
        );
        nxcomSignInDialog.setEventHandler(this);
        nxcomSignInDialog.setResultListener(new NXPProviderAuthenticationListener() {
            @Override
            public void onSuccess(@NonNull NXPProviderAuthenticationInfo signedIn) {
                    String nexonAccountId = signedIn.getId();
                    // The cache is overwritten only on success, so a failed attempt keeps the
                    // previous ID for the next prefill.
                    cacheNexonAccountId(nexonAccountId);

                    // The listener is null-checked because this public overload does not require
                    // one.
                    if (listener != null) {
                        listener.onSuccess(signedIn);
                    }
            }

            @Override
            public void onFailure(@NonNull NXPAuthError error) {
                if (listener != null) {
                    listener.onFailure(error);
                }
            }
        });
        // The dialog is shown only after both handlers are set, so no event can arrive before they
        // are in place.
        nxcomSignInDialog.showDialog(activity, "NXPNXComSignInDialog");
    }

}
