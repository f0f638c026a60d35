/*
 * Puts a one-time-password check in front of a login. authenticateWithOtp skips login types that
 * need no check, then asks the auth service for the user's security info. If the account is not
 * marked as an OTP user, the returned security id is passed straight to the listener. Otherwise a
 * web dialog opens on the OTP page, and its custom-scheme callbacks or its dismissal decide
 * between success and cancel. The pending listener marks a run as in progress; it and the dialog
 * reference are taken and cleared under one lock, so the dispatch helpers deliver each run's
 * result at most once.
 */
package com.callalin.platform.ui.security.otp;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callalin.core.android.NXPApplicationConfigInterface;
import com.callalin.core.android.NXPApplicationConfigManager;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.constants.NXToyLoginType;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.NXToySession;
import com.callalin.core.util.NXStringUtil;
import com.callalin.core_ktx.auth.NXPAuth;
import com.callalin.platform.auth.NXPProviderAuthenticationListener;
import com.callalin.platform.auth.model.NXPAuthError;
import com.callalin.platform.auth.model.NXPProviderAuthenticationInfo;
import com.callalin.platform.ui.R;
import com.callalin.platform.ui.base.NUIDialogBase;
import com.callalin.platform.ui.util.NUILocaleManager;
import com.callalin.platform.ui.web.NUIWebDialog;
import com.callalin.platform.ui.web.NUIWebInfo;
import com.callalin.platform.ui.web.interfaces.NUIWebSchemeActionListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import kotlin.Unit;

import kr.co.callalin.npaccount.auth.result.NXToyGetUserSecurityInfoResult;

public class NXPGoogleAuthenticatorOtpProvider implements OtpProvider {

    /**
     * Built once per instance from the configured server base plus a query key; onUserSecurityInfo
     * appends the URL-encoded security id.
     */
    private final String URL_OTP_CONNECT =
            NXPApplicationConfigManager
                    .getInstance()
                    .getServerURL(NXPApplicationConfigInterface.ServerType.NexonJapan) +
                    "/authopenotp?nexonSN=";
    /**
     * Registered as a scheme action on the dialog: when the page loads this URL, the OTP step has
     * passed.
     */
    private final String URL_SCHEME_SUCCESS = "nxptoy://toylogin.nexon.co.jp/authsuccess";
    /**
     * When the page loads this URL, the user has closed the page, and the run is reported as a
     * cancel.
     */
    private final String URL_SCHEME_CLOSE = "nxptoy://toylogin.nexon.co.jp/webviewclose";

    /**
     * Non-null while a check is running, so a second authenticateWithOtp call in that time fails
     * at once; the dispatch helpers clear it, and so does a failed security-info request.
     */
    private NXPProviderAuthenticationListener resultListener;
    private final Object lock = new Object();

    /**
     * Taken from the calling activity on each run; used only for the localized cancel message.
     */
    private Context localizedContext;
    private NUIWebDialog webDialog;

    @Override
    public void authenticateWithOtpForCachedSession(Activity activity, @NonNull NXToySession session, @NonNull NXPProviderAuthenticationListener result) {

    }

    @Override
    public void authenticateWithOtp(Activity activity, @Nullable NXPProviderAuthenticationInfo authInfo, @NonNull NXPProviderAuthenticationListener authResult) {

        if (resultListener != null) {
            authResult.onFailure(new NXPAuthError(NXToyErrorCode.ALREADY_RUNNING_IN_ANOTHER_PROCESS.getCode(), "", ""));
            return;
        }

        if (authInfo == null) {
            authResult.onFailure(new NXPAuthError(NXToyErrorCode.NEXON_OTP_INTERNAL_ERROR.getCode(), "internal logic error", ""));
            return;
        }

        int loginType = authInfo.getLoginType();

        // Non-main provider logins need no OTP check
        if (!NXToyLoginType.isMainProviderType(loginType)) {
            authResult.onSuccess(authInfo);
            return;
        }

        // Nexon Japan logins need no OTP check
        if (loginType == NXToyLoginType.LoginTypeNXJapan.getValue()) {
            authResult.onSuccess(authInfo);
            return;
        }

        // Stored only after the early exits, so runs that finish at once never leave a run marked
        // as in progress.
        this.resultListener = authResult;
        this.localizedContext = NUILocaleManager.localizedContext(activity);

        String memberSN = NXStringUtil.getOrEmpty(authInfo.getEncryptedMemberSN());

        // The token sent depends on the login type: the business token for the one type checked
        // here, and the account id for every other type.
        String loginTypeToken;
        if (loginType == NXToyLoginType.LoginTypeFaceBook.getValue()) {
            loginTypeToken = authInfo.getFbBizToken();
        } else {
            loginTypeToken = authInfo.getId();
        }
        String platformId = authInfo.getEmail();

        // Asynchronous; the result arrives in onUserSecurityInfo together with the original
        // listener, info and activity.
        NXPAuth.INSTANCE.getUserSecurityInfo(
                loginType,
                loginTypeToken,
                memberSN,
                platformId,
                (nxToyResult) -> onUserSecurityInfo(authResult, authInfo, activity, nxToyResult));
    }


    /**
     * The listener is swapped to null under the lock, so if success and cancel callbacks race,
     * only the first reaches it and the later one finds null.
     */
    private void dispatchSuccessResult(NXPProviderAuthenticationInfo data) {
        synchronized (lock) {
            NXPProviderAuthenticationListener localListener = resultListener;
            resultListener = null;

            if (localListener != null) {
                localListener.onSuccess(data);
            }
        }
    }


    private void dispatchFailedResult(int errorCode, String errorDetail) {
        synchronized (lock) {
            NXPProviderAuthenticationListener localListener = resultListener;
            resultListener = null;

            if (localListener != null) {
                localListener.onFailure(new NXPAuthError(errorCode, errorDetail, ""));
            }
        }
    }


    private NUIWebSchemeActionListener getOTPSuccessListener(NXPProviderAuthenticationInfo authInfo) {
        return (action, schemeData) -> onOtpSuccess(authInfo, action, schemeData);
    }


    private NUIWebSchemeActionListener getCloseWebListener() {
        return (action, schemeData) -> onCloseWeb(action, schemeData);
    }


    /**
     * Fires on every dialog dismiss. After onOtpSuccess or onCloseWeb the listener is already
     * null, so this reports a cancel only when the user closes the dialog another way. Returns
     * null for the Kotlin Unit callback.
     */
    private Unit onWebDismissed(String url, Integer status) {
        dispatchFailedResult(NXToyErrorCode.LOGIN_USER_CANCELED.getCode(), localizedContext.getString(R.string.npres_logincancel));
        return null;
    }


    private void onOtpSuccess(NXPProviderAuthenticationInfo authInfo, String url, String schemeData) {

        String memberSN = getValueFromSchemeData("memberSN=", schemeData);

        NXPProviderAuthenticationInfo result =
                new NXPProviderAuthenticationInfo.UpdateBuilder(authInfo)
                        .setEncryptedMemberSN(memberSN)
                        .build();

        // Dispatching before dismissing matters: the dismiss triggers onWebDismissed, which then
        // finds no listener and does not report a cancel as well.
        dispatchSuccessResult(result);

        dismissDialog();
    }


    private void onCloseWeb(String url, String schemeData) {
        dispatchFailedResult(NXToyErrorCode.LOGIN_USER_CANCELED.getCode(), localizedContext.getString(R.string.npres_logincancel));
        // Same order as in onOtpSuccess, so the dismiss callback does not report a second cancel.
        dismissDialog();
    }

    private void showWeb(Activity activity, NUIWebInfo webInfo) {
        webDialog = NUIWebDialog.newInstance(activity, webInfo, true);
        webDialog.setCloseListener((url, status) -> onWebDismissed(url, status));

        webDialog.showDialog(activity, "NUIWebDialog");
    }

    /**
     * Taking and clearing the reference under the lock means repeated calls dismiss the dialog
     * only once.
     */
    private void dismissDialog() {
        synchronized (lock) {
            NUIDialogBase localWebDialog = webDialog;
            webDialog = null;

            if (localWebDialog != null) {
                localWebDialog.dismiss();
            }
        }
    }


    // Returns the value of the last "&"-separated parameter starting with key
    private String getValueFromSchemeData(@NonNull String key, String schemeData) {
        // Example: for "a=1&memberSN=XYZ" and the key "memberSN=", the second part matches, and
        // splitting it gives ["", "XYZ"], so the result is "XYZ". If nothing matches, the result
        // stays "".
        String result = "";
        String[] params = schemeData.split("&");
        for (String param : params) {
            if (param.startsWith(key)) {
                result = param.split(key)[1];
            }
        }
        return result;
    }

    private Unit onUserSecurityInfo(final NXPProviderAuthenticationListener authResult, final NXPProviderAuthenticationInfo authInfo, final Activity activity, NXToyResult nxToyResult) {
        // On failure the listener is cleared so a new run can start, and the service's error code,
        // text and detail go straight to the caller.
        if (nxToyResult.errorCode != NXToyErrorCode.SUCCESS.getCode()) {
            synchronized (lock) {
                resultListener = null;
            }
            authResult.onFailure(new NXPAuthError(nxToyResult.errorCode, nxToyResult.errorText, nxToyResult.errorDetail));
            return null;

        } else {

            // A successful result is taken to be the security-info subtype.
            NXToyGetUserSecurityInfoResult.ResultSet data = ((NXToyGetUserSecurityInfoResult)nxToyResult).result;
            String encryptedMemberSN = data.securityId;
            // Accounts not marked as OTP users succeed right away, with the security id stored as
            // the encrypted member SN and no web step.
            if (data.securityState != NXToyGetUserSecurityInfoResult.SecurityState.JPPC_OTP_USER.getValue()) {
                NXPProviderAuthenticationInfo result =
                        new NXPProviderAuthenticationInfo.UpdateBuilder(authInfo)
                                .setEncryptedMemberSN(encryptedMemberSN).build();
                dispatchSuccessResult(result);

            } else {

                try {
                    // Encoded because it is appended to a query string; if the encoding fails, the
                    // raw value is used.
                    encryptedMemberSN = URLEncoder.encode(encryptedMemberSN, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                NUIWebInfo webInfo = new NUIWebInfo(URL_OTP_CONNECT + encryptedMemberSN);
                // Without a title bar, the page closes only through the close scheme or a dismiss
                // of the dialog.
                webInfo.setHasTitleBar(false);
                webInfo.addSchemeAction(URL_SCHEME_SUCCESS, getOTPSuccessListener(authInfo));
                webInfo.addSchemeAction(URL_SCHEME_CLOSE, getCloseWebListener());
                showWeb(activity, webInfo);
            }
        }
        return null;
    }

}
