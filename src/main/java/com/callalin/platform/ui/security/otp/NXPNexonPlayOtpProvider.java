/*
 * Runs an OTP check that sits between a provider login and its completion, and hands the caller
 * either the login info, possibly wrapped with a security token and member number, or an error. A
 * run stores one listener, and dispatchSuccessResult or dispatchFailedResult hand it the single
 * outcome. When OTP use is off or the login type is not a main provider, the info passes straight
 * through. Otherwise a security-info lookup runs, possibly after a turnstile challenge, and the
 * returned security state either passes the info through, accepts a registered device, or opens a
 * web dialog whose custom schemes report back through an NPAuthListener. The listener, dialog,
 * success-scheme flag and a queue holding one follow-up lookup are shared by these callbacks and
 * reset at the start of each run.
 */
package com.callalin.platform.ui.security.otp;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callalin.core.android.NXPApplicationConfigManager;
import com.callalin.core.android.NXPProcessLifecycleCallbackManager;
import com.callalin.core.android.NXPProcessLifecycleObserver;
import com.callalin.core.auth.AuthErrorCode;
import com.callalin.core.requestpostman.NXToyRequestPostman;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.constants.NXToyLoginType;
import com.callalin.core.requestpostman.interfaces.NXToyRequestListener;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.NXToySession;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.core.toylog.ToyLog;
import com.callalin.core.util.NXStringUtil;
import com.callalin.core_ktx.auth.NXPAuth;
import com.callalin.core_ktx.service.NXPService;
import com.callalin.platform.auth.NXPProviderAuthenticationListener;
import com.callalin.platform.auth.model.NXPAuthError;
import com.callalin.platform.auth.model.NXPKrpcProviderAuthenticationInfo;
import com.callalin.platform.auth.model.NXPProviderAuthenticationInfo;
import com.callalin.platform.auth.model.NXPTurnstileProviderAuthenticationInfo;
import com.callalin.platform.auth.util.NXPIdentifierUtil;
import com.callalin.platform.ui.R;
import com.callalin.platform.ui.auth.turnstile.NUITurnstile;
import com.callalin.platform.ui.base.NUIDialogBase;
import com.callalin.platform.ui.util.NUILocaleManager;
import com.callalin.platform.ui.web.NUIWebDialog;
import com.callalin.platform.ui.web.NUIWebInfo;

import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kr.co.callalin.android.sns.NPAuthListener;
import kr.co.callalin.npaccount.auth.request.NXPGetUserSecurityInfoLookupRequest;
import kr.co.callalin.npaccount.auth.request.NXPRegisterMobileDeviceWithNexonOTP;
import kr.co.callalin.npaccount.auth.request.NXPValidateSecurityInfoWithNexonOtpRequest;
import kr.co.callalin.npaccount.auth.result.NXPGetUserSecurityInfoLookupResponse;
import kr.co.callalin.npaccount.auth.result.NXPValidateNexonOtpSecurityInfoResult;
import kr.co.callalin.npaccount.auth.result.NXToyGetUserSecurityInfoResult;

/**
 * Holds at most one run at a time: the stored listener doubles as the busy marker, and the dialog,
 * flag and queue belong to that run.
 */
public class NXPNexonPlayOtpProvider implements OtpProvider {
    /**
     * Header names sent with the web page request in showSecurityWeb; the third carries the host
     * app's package name.
     */
    private static final String KEY_AUTH_REQUEST_TOKEN = "authRequestToken";
    private static final String KEY_CLIENT_IDENTIFIER = "clientIdentifier";
    private static final String KEY_SIMPLE_AUTH_CALLBACK = "simpleAuthCallBack";

    /**
     * Bundle key that carries the security token from validateSecurityInfo to the listener built
     * in onUserSecurityInfoResult.
     */
    private static final String KEY_SECURITY_TOKEN = "securityToken";

    /**
     * Not a custom scheme but a page address; when the web dialog reaches it, the page is opened
     * outside the app and the run ends with the serial-code-changed code.
     */
    private static final String SCHEME_SERIAL_CODE_CHANGE = "https://security.platform.example/otp/serialcodechange.aspx";

    /**
     * Scheme the page uses to ask the app to launch another app through its redirect query
     * parameter.
     */
    private static final String SCHEME_NEXONPLAY_EXECUTION_SCHEME = "nexonotp://opennexonplay";

    /**
     * The three registration schemes: one hands over a token to register this device, and the
     * other two report the registration's end.
     */
    private static final String SCHEME_NEXON_OTP_REGISTER_MOBILE_DEVICE_TOKEN = "registereddevice://generate";
    private static final String SCHEME_NEXON_OTP_REGISTER_MOBILE_DEVICE_SUCCESS = "registereddevice://complete";
    private static final String SCHEME_NEXON_OTP_REGISTER_MOBILE_DEVICE_FAILED = "registereddevice://failure";

    /**
     * Authentication schemes: success carries a completion token to validate, failure carries a
     * numeric code.
     */
    private static final String SCHEME_NEXON_OTP_AUTHENTICATION_SUCCESS = "nexonotp://success";
    private static final String SCHEME_NEXON_OTP_AUTHENTICATION_FAILED = "nexonotp://failure";
    /**
     * Shared error text for every failure this class builds itself, including all OtpError
     * results.
     */
    private static final String ERROR_TEXT_COMMON = "OTP authentication failed";
    /**
     * Set in showSecurityWeb, and cleared by the close listener or by dismissSecurityWebDialog,
     * both under lock.
     */
    private NUIWebDialog npWebDialog;
    /**
     * Non-null while a run is in progress; the dispatch methods take it and set it to null, so a
     * second outcome for the same run is dropped.
     */
    private NXPProviderAuthenticationListener authenticateWithOtpListener;

    /**
     * Guards the listener handoff and the dialog field, which are touched from network, web and
     * lifecycle callbacks.
     */
    private final Object lock = new Object();
    /**
     * Set by the first success scheme of a run so that a repeated success scheme does not report
     * twice; only clearLogicFlag resets it.
     */
    private boolean isCalledSuccessScheme = false;

    /**
     * Receives the follow-up lookup before the web dialog opens; the listener polls it when the
     * user cancels or no security token comes back, so each queued task runs at most once.
     */
    private final BlockingQueue<Runnable> runnableBlockingQueue = new LinkedBlockingQueue<>();

    /**
     * Starts a run from provider login info, which may be null; with OTP on, a null info makes the
     * lookup use the stored OTP user session.
     */
    @Override
    public void authenticateWithOtp(Activity activity, @Nullable NXPProviderAuthenticationInfo nxpProviderAuthenticationInfo, @NonNull NXPProviderAuthenticationListener nxpProviderAuthenticationListener) {
        authenticateWithOtpInternal(
                activity,
                nxpProviderAuthenticationInfo,
                null,
                nxpProviderAuthenticationListener
        );
    }

    /**
     * Starts a run for a session that is already cached, so the lookup is keyed by that session's
     * member number instead of login info.
     */
    @Override
    public void authenticateWithOtpForCachedSession(Activity activity, @NonNull NXToySession nxToySession, @NonNull NXPProviderAuthenticationListener nxpProviderAuthenticationListener) {
        authenticateWithOtpInternal(
                activity,
                null,
                nxToySession,
                nxpProviderAuthenticationListener
        );
    }

    /**
     * Both public entry points meet here with exactly one of info or session supplied, and the
     * outcome always goes to the stored listener.
     */
    private void authenticateWithOtpInternal(
            Activity activity,
            @Nullable NXPProviderAuthenticationInfo nxpProviderAuthenticationInfo,
            @Nullable NXToySession nxToySession,
            @NonNull NXPProviderAuthenticationListener nxpProviderAuthenticationListener
    ) {
        // A run already in progress rejects the new request through the new listener only; the
        // running run and its listener are left untouched.
        if (this.authenticateWithOtpListener != null) {
            nxpProviderAuthenticationListener.onFailure(new NXPAuthError(
                    NXToyErrorCode.ALREADY_RUNNING_IN_ANOTHER_PROCESS.getCode(),
                    "",
                    ""
            ));
            return;
        }

        // Stored before any dispatch, because the dispatch methods only deliver to this field;
        // without it the failure just below would be lost.
        this.authenticateWithOtpListener = nxpProviderAuthenticationListener;
        // Drops the success flag and any queued lookup left from an earlier run that ended without
        // polling it.
        this.clearLogicFlag();

        // With OTP use off there is nothing to check: the info is handed back as is, and a null
        // info fails because there is nothing to return.
        if (!NXPService.INSTANCE.useNexonOTP()) {
            if (nxpProviderAuthenticationInfo == null) {
                this.dispatchFailedResult(
                        NXToyErrorCode.NEXON_OTP_INTERNAL_ERROR.getCode(),
                        ERROR_TEXT_COMMON,
                        ""
                );
                return;
            }
            dispatchSuccessResult(nxpProviderAuthenticationInfo);
            return;
        }

        // Only main provider login types need OTP; any other type gets its own info back
        // unchanged.
        if (nxpProviderAuthenticationInfo != null && !NXToyLoginType.isMainProviderType(nxpProviderAuthenticationInfo.getLoginType())) {
            dispatchSuccessResult(nxpProviderAuthenticationInfo);
            return;
        }

        // A new client identifier per run; it is kept across a turnstile retry and sent in the
        // lookups, page headers, registration and validation requests.
        String clientIdentifier = NXPIdentifierUtil.generateOtpAuthIdentifier();
        authenticateOtp(activity, clientIdentifier, nxpProviderAuthenticationInfo, nxToySession, "");
    }

    /**
     * Resets per-run state; called only when a new run begins, after the busy check has passed.
     */
    private void clearLogicFlag() {
        this.isCalledSuccessScheme = false;
        this.runnableBlockingQueue.clear();
    }

    /**
     * Removes the lifecycle observer and dismisses the dialog under lock. The field is nulled
     * before dismiss is called, so the field is already empty by the time dismissal runs.
     */
    private void dismissSecurityWebDialog() {
        synchronized (lock) {
            NXPProcessLifecycleCallbackManager.getInstance()
                    .removeProcessLifecycleObserver(this.processLifecycleObserver);

            if (npWebDialog != null) {
                final NUIDialogBase nuiDialog = npWebDialog;
                npWebDialog = null;
                nuiDialog.dismiss();
            }
        }
    }

    /**
     * Runs the security-info lookup. The first call of a run has no turnstile token yet, and a
     * retry supplies one.
     */
    private void authenticateOtp(
            @NonNull Activity activity,
            @NonNull String authIdentifier,
            @Nullable NXPProviderAuthenticationInfo nxpProviderAuthenticationInfo,
            @Nullable NXToySession nxToySession,
            @NonNull String turnstileToken
    ) {
        // Shared by every callback of this lookup; whichever builds the success info takes the
        // value with getAndSet(null), so the login type is read once.
        final AtomicReference<Integer> providerType = new AtomicReference<>();

        // One result handler serves all three lookup forms below, so they all continue through
        // onUserSecurityInfoResult with the same arguments.
        Function1<NXToyResult, Unit> getUserSecurityInfoListener =
                nxToyResult -> onUserSecurityInfoResult(
                        nxpProviderAuthenticationInfo,
                        activity,
                        authIdentifier,
                        nxToySession,
                        providerType,
                        nxToyResult
                );

        // The same OTP device identifier is sent again in the later lookup and used as the serial
        // code in device registration.
        String deviceIdentifier = NXPIdentifierUtil.getOtpDeviceIdentifier(activity);
        // Order matters here. A cached session wins, then the stored OTP user session when no info
        // is given, and otherwise the info's own login type. The member number lookups send the
        // turnstile token themselves; the info carries its own.
        if (nxToySession != null) {
            providerType.set(nxToySession.getType());
            NXPAuth.INSTANCE.getUserSecurityInfo(
                    authIdentifier,
                    nxToySession.getMemberSNForAutoSignIn(),
                    deviceIdentifier,
                    turnstileToken,
                    getUserSecurityInfoListener
            );
            return;
        }

        if (nxpProviderAuthenticationInfo == null) {
            // This path needs a stored OTP user session, since its type and member number are read
            // directly.
            NXToySession session = NXToySessionManager.getInstance().getOtpUserSession();
            providerType.set(session.getType());
            NXPAuth.INSTANCE.getUserSecurityInfo(
                    authIdentifier,
                    session.getMemberSNForAutoSignIn(),
                    deviceIdentifier,
                    turnstileToken,
                    getUserSecurityInfoListener
            );
        } else {
            providerType.set(nxpProviderAuthenticationInfo.getLoginType());
            NXPAuth.INSTANCE.getUserSecurityInfo(
                    nxpProviderAuthenticationInfo,
                    authIdentifier,
                    deviceIdentifier,
                    getUserSecurityInfoListener
            );
        }
    }

    /**
     * Returns null only to satisfy the Function1 shape; every outcome is delivered through the
     * dispatch methods or by opening the web dialog.
     */
    private Unit onUserSecurityInfoResult(
            final NXPProviderAuthenticationInfo providerAuthenticationInfo,
            final Activity activity,
            final String authIdentifier,
            final NXToySession nxToySession,
            final AtomicReference<Integer> providerType,
            final NXToyResult nxToyResult
    ) {
        // The server wants a turnstile check first. The lookup is retried with the token (wrapped
        // around the original info, or beside a session's member number), and the run stays open
        // while the challenge is shown. A failed challenge ends the run with its code and text.
        if (nxToyResult.errorCode == AuthErrorCode.NeedTurnstileVerification.value) {
            new NUITurnstile().showTurnstileDialog(
                    activity,
                    turnstileToken -> retryAuthenticateOtp(
                            providerAuthenticationInfo,
                            activity,
                            authIdentifier,
                            nxToySession,
                            turnstileToken
                    ),
                    (errorCode, errorText) -> onAuthenticateOtpFailed(errorCode, errorText)
            );
            // Returning without a dispatch keeps the listener stored, so the run stays open until
            // the retry or the challenge failure ends it.
            return null;
        } else if (nxToyResult.errorCode != NXToyErrorCode.SUCCESS.getCode()) {
            this.dispatchFailedResult(
                    nxToyResult.errorCode,
                    nxToyResult.errorText,
                    ""
            );
            return null;
        }

        // The cast relies on a successful lookup result being this subtype.
        NXToyGetUserSecurityInfoResult nxToyGetUserSecurityInfoResult = (NXToyGetUserSecurityInfoResult) nxToyResult;
        int securityState = nxToyGetUserSecurityInfoResult.result.securityState;
        // For a user without OTP the security id is passed on untouched as the token, and no
        // member number is attached.
        if (securityState == NXToyGetUserSecurityInfoResult.SecurityState.NOT_OTP_USER.getValue()) {
            String token = nxToyGetUserSecurityInfoResult.result.securityId;
            NXPKrpcProviderAuthenticationInfo authInfo = new NXPKrpcProviderAuthenticationInfo(
                    providerType.getAndSet(null),
                    providerAuthenticationInfo,
                    token,
                    null
            );
            this.dispatchSuccessResult(authInfo);
            return null;
        }

        // The security id decodes to "<memberSN>|<authRequestToken>"
        String securityId = nxToyGetUserSecurityInfoResult.result.securityId;
        // The id must decode to at least two parts; for a decoded value of 12345|abc, memSn is
        // 12345 and the token is abc.
        String decodedIds = NXStringUtil.base64DecodeStr(securityId);
        String[] split = decodedIds.split("[|]");

        final String resultAuthRequestToken = split[1];
        final long memSn = Long.parseLong(split[0]);

        // A device already registered passes without the web page, using the decoded token and
        // member number.
        if (securityState == NXToyGetUserSecurityInfoResult.SecurityState.REGISTERED_DEVICE_USER.getValue()) {
            NXPKrpcProviderAuthenticationInfo authInfo = new NXPKrpcProviderAuthenticationInfo(
                    providerType.getAndSet(null),
                    providerAuthenticationInfo,
                    resultAuthRequestToken,
                    memSn
            );
            this.dispatchSuccessResult(authInfo);
            return null;
        }

        // Prepared now but run only from the listener: it repeats the lookup with the raw,
        // still-encoded security id and this lookup's state to learn what the web page changed.
        Runnable runnable = () -> this.handleSecurityWebResultTask(
                activity,
                authIdentifier,
                securityId,
                securityState,
                providerType,
                providerAuthenticationInfo
        );

        // Queued before the dialog opens so that the listener can find it as soon as a cancel or
        // empty result arrives.
        this.runnableBlockingQueue.add(runnable);

        // Turns what the web dialog reports into the run's outcome: a security token means
        // success, an error ends the run, and a cancel or empty token falls back to the queued
        // lookup.
        NPAuthListener listener = new NPAuthListener() {
            @Override
            public void onResult(int result, @NonNull String message, Bundle object) {
                // Cancel does not end the run on its own; closing the dialog reports cancel here,
                // and the queued lookup asks the server whether the device got registered
                // meanwhile.
                if (result == NXToyErrorCode.LOGIN_USER_CANCELED.getCode()) {
                    Runnable runnable = NXPNexonPlayOtpProvider.this.runnableBlockingQueue.poll();
                    if (runnable != null) {
                        runnable.run();
                    }
                    return;
                } else if (result != NXToyErrorCode.SUCCESS.getCode()) {
                    NXPNexonPlayOtpProvider.this.dispatchFailedResult(
                            result,
                            message,
                            ""
                    );
                    return;
                }

                if (object == null) {
                    NXPNexonPlayOtpProvider.this.dispatchFailedResult(
                            NXToyErrorCode.NEXON_OTP_INTERNAL_ERROR.getCode(),
                            ERROR_TEXT_COMMON,
                            ""
                    );
                    return;
                }

                // A missing key reads as an empty token and takes the queued-lookup branch below.
                final String securityToken = object.getString(
                        KEY_SECURITY_TOKEN, ""
                );

                // Only the validation path puts a token in the bundle; the member number comes
                // from the decoded security id.
                if (!NXStringUtil.isNullOrEmpty(securityToken)) {
                    NXPKrpcProviderAuthenticationInfo authInfo = new NXPKrpcProviderAuthenticationInfo(
                            providerType.getAndSet(null),
                            providerAuthenticationInfo,
                            securityToken,
                            memSn
                    );
                    NXPNexonPlayOtpProvider.this.dispatchSuccessResult(authInfo);
                } else {
                    Runnable runnable = NXPNexonPlayOtpProvider.this.runnableBlockingQueue.poll();
                    if (runnable != null) {
                        runnable.run();
                    }
                }
            }
        };

        // The page gets the decoded request token, not the raw security id that the queued lookup
        // uses.
        showSecurityWeb(
                activity,
                resultAuthRequestToken,
                authIdentifier,
                memSn,
                listener
        );
        return null;
    }

    /**
     * Repeats the whole lookup after a turnstile check. The original info, when there is one, is
     * wrapped with the token, and the same session and client identifier are kept; a session run
     * has no info and sends the token with its member number.
     */
    private void retryAuthenticateOtp(
            NXPProviderAuthenticationInfo providerAuthenticationInfo,
            Activity activity,
            String clientIdentifier,
            NXToySession nxToySession,
            String turnstileToken
    ) {
        NXPProviderAuthenticationInfo turnstileProviderAuthenticationInfo = providerAuthenticationInfo == null ? null : new NXPTurnstileProviderAuthenticationInfo(
                providerAuthenticationInfo,
                turnstileToken,
                null
        );

        authenticateOtp(
                activity,
                clientIdentifier,
                turnstileProviderAuthenticationInfo,
                nxToySession,
                turnstileToken
        );
    }

    /**
     * Adapts a turnstile failure to the three-argument dispatch with an empty detail.
     */
    private void onAuthenticateOtpFailed(int errorCode, String errorText) {
        dispatchFailedResult(errorCode, errorText, "");
    }

    /**
     * Wraps the original info with the token and member number from the follow-up lookup; taking
     * the provider type clears it for this lookup.
     */
    private void onAuthenticateOtpSucceeded(AtomicReference<Integer> providerType, NXPProviderAuthenticationInfo providerAuthenticationInfo, String authRequestToken, Long memSn) {
        NXPKrpcProviderAuthenticationInfo authInfo = new NXPKrpcProviderAuthenticationInfo(
                providerType.getAndSet(null),
                providerAuthenticationInfo,
                authRequestToken,
                memSn
        );
        dispatchSuccessResult(authInfo);
    }

    /**
     * Body of the queued task: binds the run's provider type and info into a callback, then starts
     * the follow-up lookup.
     */
    private void handleSecurityWebResultTask(
            @NonNull Activity currentActivity,
            @NonNull String authIdentifier,
            @NonNull String authToken,
            int securityState,
            @NonNull AtomicReference<Integer> providerType,
            @Nullable NXPProviderAuthenticationInfo providerAuthenticationInfo
    ) {
        ToyLog.dd("Handle Security Web Result Task Run.");

        SuccessCallback successCallback = (authRequestToken, memSn) -> onAuthenticateOtpSucceeded(
                providerType,
                providerAuthenticationInfo,
                authRequestToken,
                memSn
        );

        handleSecurityWebResult(
                currentActivity,
                authIdentifier,
                authToken,
                securityState,
                successCallback
        );
    }

    /**
     * Posts the follow-up lookup; authToken here is the encoded security id taken from the first
     * lookup.
     */
    private void handleSecurityWebResult(
            @NonNull Activity currentActivity,
            @NonNull String authIdentifier,
            @NonNull String authToken,
            int securityState,
            @NonNull NXPNexonPlayOtpProvider.SuccessCallback successCallback
    ) {
        String deviceIdentifier = NXPIdentifierUtil.getOtpDeviceIdentifier(currentActivity);

        NXPGetUserSecurityInfoLookupRequest request = new NXPGetUserSecurityInfoLookupRequest(
                authIdentifier,
                deviceIdentifier,
                authToken,
                securityState
        );

        NXToyRequestPostman.getInstance().postRequest(
                request,
                nxToyResult -> onSecurityWebLookupResult(successCallback, currentActivity, nxToyResult)
        );
    }

    /**
     * Decides the run after the web page: only the registered-device state counts as success.
     */
    private void onSecurityWebLookupResult(@NonNull final SuccessCallback successCallback,
                                           @NonNull Activity currentActivity,
                                           @NonNull final NXToyResult nxToyResult) {
        if (nxToyResult.errorCode != NXToyErrorCode.SUCCESS.getCode()) {
            this.dispatchFailedResult(
                    nxToyResult.errorCode,
                    nxToyResult.errorText,
                    ""
            );
            return;
        }

        NXPGetUserSecurityInfoLookupResponse response = (NXPGetUserSecurityInfoLookupResponse) nxToyResult;
        int securityState = response.getResult().getSecurityState();
        if (securityState == NXToyGetUserSecurityInfoResult.SecurityState.REGISTERED_DEVICE_USER.getValue()) {
            String securityId = response.getResult().getSecurityId();
            // Same encoded form as in the first lookup, so the member number is part 0 and the
            // request token part 1.
            String decoded = NXStringUtil.base64DecodeStr(securityId);
            String[] split = decoded.split("[|]");
            long memSn = Long.parseLong(split[0]);
            String resultAuthRequestToken = split[1];
            successCallback.onSuccess(resultAuthRequestToken, memSn);
        } else {
            // Any other state means the page closed without finishing, reported as a user cancel
            // with localized text.
            String errorText = NUILocaleManager
                    .localizedContext(currentActivity.getApplicationContext())
                    .getString(R.string.npres_logincancel);
            this.dispatchFailedResult(
                    NXToyErrorCode.LOGIN_USER_CANCELED.getCode(),
                    errorText,
                    ""
            );
        }
    }

    /**
     * Builds the web page request, wires each custom scheme to the listener, and shows the dialog
     * with the lifecycle observer attached.
     */
    private void showSecurityWeb(
            @NonNull Activity activity,
            @NonNull String authRequestToken,
            @NonNull String clientIdentifier,
            @NonNull long memberSN,
            @NonNull NPAuthListener nPAuthListener
    ) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put(KEY_AUTH_REQUEST_TOKEN, authRequestToken);
        headers.put(KEY_CLIENT_IDENTIFIER, clientIdentifier);
        headers.put(KEY_SIMPLE_AUTH_CALLBACK, activity.getPackageName());

        // The game code parameter is filled from the configured service id.
        String COMMON_NEXONOTP_URL = "https://security.platform.example/auth/otp/toy?reqType=8&gameCode=";
        String SUFFIX_NEXONOTP_URL = NXPApplicationConfigManager.getInstance().getServiceId();
        String url = COMMON_NEXONOTP_URL + SUFFIX_NEXONOTP_URL;

        NUIWebInfo nuiWebInfo = new NUIWebInfo(url);
        nuiWebInfo.setHeaders(headers);
        nuiWebInfo.setHasTitleBar(false);
        nuiWebInfo.setCompletionUrl("https://security.platform.example/registered/device/mobile/regist/complete");

        // Registration token scheme: a missing token ends the run; otherwise the device is
        // registered and the dialog stays open for the page to report the result.
        nuiWebInfo.addSchemeAction(SCHEME_NEXON_OTP_REGISTER_MOBILE_DEVICE_TOKEN, (url1, queryString) -> {
            final String registrationToken = NXStringUtil.parseQueryString(queryString).get("token");
            if (NXStringUtil.isNullOrEmpty(registrationToken)) {
                ToyLog.e("[registerDeviceTokenScheme] registrationToken is null or empty");
                nPAuthListener.onResult(
                        NXToyErrorCode.NEXON_OTP_SCHEME_PARSING_FAILED.getCode(),
                        ERROR_TEXT_COMMON,
                        new Bundle()
                );

                dismissSecurityWebDialog();
                return;
            }

            // The registration's last argument is the fourth colon-separated part of this
            // identifier; for an identifier of a:b:c:d it is d.
            String serialCode = NXPIdentifierUtil.getOtpDeviceIdentifier(activity);
            NXPRegisterMobileDeviceWithNexonOTP request = new NXPRegisterMobileDeviceWithNexonOTP(
                    memberSN,
                    registrationToken,
                    serialCode,
                    clientIdentifier,
                    serialCode.split(":")[3]
            );

            // The response is only logged; the page's complete or failure scheme is what reports
            // the registration's outcome.
            NXToyRequestPostman.getInstance().postRequest(request, new NXToyRequestListener() {
                @Override
                public void onComplete(NXToyResult nxToyResult) {
                    ToyLog.dd("registerMobileDeviceForNexonOtpWithMemberSN result : " + nxToyResult.toString());
                }
            });
        });
        // Success with an empty bundle, which sends the listener to the queued lookup.
        nuiWebInfo.addSchemeAction(SCHEME_NEXON_OTP_REGISTER_MOBILE_DEVICE_SUCCESS, (u, q) -> {
            if (isCalledSuccessScheme) {
                return;
            }
            isCalledSuccessScheme = true;
            nPAuthListener.onResult(NXToyErrorCode.SUCCESS.getCode(), "", new Bundle());
            dismissSecurityWebDialog();
        });
        // The code query parameter is mapped through OtpError; for example code=3001 becomes the
        // serial-code-already-using code, and a non-numeric code becomes the parsing-failed code.
        nuiWebInfo.addSchemeAction(SCHEME_NEXON_OTP_REGISTER_MOBILE_DEVICE_FAILED, (u, queryString) -> {
            final String error = NXStringUtil.parseQueryString(queryString).get("code");
            if (NXStringUtil.isNullOrEmpty(error)) {
                ToyLog.e("[registerdDeviceFailureScheme] failure code is null or empty");
                nPAuthListener.onResult(
                        NXToyErrorCode.NEXON_OTP_SCHEME_PARSING_FAILED.getCode(),
                        ERROR_TEXT_COMMON,
                        new Bundle()
                );
                dismissSecurityWebDialog();
                return;
            }

            try {
                int errorCode = Integer.parseInt(error);
                OtpError otpError = new OtpError(errorCode);
                nPAuthListener.onResult(otpError.getErrorCode(), otpError.getErrorText(), new Bundle());
            } catch (NumberFormatException e) {
                e.printStackTrace();
                ToyLog.e("[registerdDeviceFailureScheme] error code parsing failed, queryString : " + error);
                nPAuthListener.onResult(NXToyErrorCode.NEXON_OTP_SCHEME_PARSING_FAILED.getCode(),
                        ERROR_TEXT_COMMON,
                        new Bundle()
                );
            }

            dismissSecurityWebDialog();
        });

        // One flag covers both success schemes, so once either has fired in a run the other is
        // ignored; the flag is set even when the token below turns out to be missing.
        nuiWebInfo.addSchemeAction(SCHEME_NEXON_OTP_AUTHENTICATION_SUCCESS, (url12, queryString) -> {
            if (isCalledSuccessScheme) {
                return;
            }
            isCalledSuccessScheme = true;
            final String authCompletionToken = NXStringUtil.parseQueryString(queryString).get("token");
            if (NXStringUtil.isNullOrEmpty(authCompletionToken)) {
                ToyLog.e("[otpAuthCompletionScheme] complete auth token is null or empty");
                nPAuthListener.onResult(
                        NXToyErrorCode.NEXON_OTP_SCHEME_PARSING_FAILED.getCode(),
                        ERROR_TEXT_COMMON,
                        new Bundle()
                );
                dismissSecurityWebDialog();
                return;
            }
            // The dialog stays open until validation answers; validateSecurityInfo dismisses it
            // either way.
            validateSecurityInfo(authCompletionToken, clientIdentifier, memberSN, nPAuthListener);
        });
        // Same mapping as the registration failure scheme: a numeric code goes through OtpError,
        // and a missing or non-numeric one becomes the parsing-failed code.
        nuiWebInfo.addSchemeAction(SCHEME_NEXON_OTP_AUTHENTICATION_FAILED, (url13, queryString) -> {
            final String error = NXStringUtil.parseQueryString(queryString).get("code");
            if (NXStringUtil.isNullOrEmpty(error)) {
                nPAuthListener.onResult(
                        NXToyErrorCode.NEXON_OTP_SCHEME_PARSING_FAILED.getCode(),
                        ERROR_TEXT_COMMON,
                        new Bundle()
                );
                dismissSecurityWebDialog();
                return;
            }

            try {
                int errorCode = Integer.parseInt(error);
                OtpError otpError = new OtpError(errorCode);
                nPAuthListener.onResult(otpError.getErrorCode(), otpError.getErrorText(), new Bundle());
            } catch (NumberFormatException e) {
                e.printStackTrace();
                ToyLog.e("[otpAuthFailureScheme] registrationToken parsing failed, queryString : " + error);
                nPAuthListener.onResult(NXToyErrorCode.NEXON_OTP_SCHEME_PARSING_FAILED.getCode(),
                        ERROR_TEXT_COMMON,
                        new Bundle()
                );
            }

            dismissSecurityWebDialog();
        });

        // Launches another app without ending the run: the page is paused first, and if no
        // activity handles the link the page is resumed and told the open failed.
        nuiWebInfo.addSchemeAction(SCHEME_NEXONPLAY_EXECUTION_SCHEME, (url1, queryString) -> {
            String playUrl = NXStringUtil.parseQueryString(queryString).get("redirect");
            if (NXStringUtil.isNullOrEmpty(playUrl)) {
                nPAuthListener.onResult(
                        NXToyErrorCode.NEXON_OTP_SCHEME_PARSING_FAILED.getCode(),
                        ERROR_TEXT_COMMON,
                        new Bundle()
                );
                dismissSecurityWebDialog();
                return;
            }

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(playUrl));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            try {
                npWebDialog.evaluateJavascript("javascript:pause()");
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                npWebDialog.evaluateJavascript("javascript:resume()");
                npWebDialog.evaluateJavascript("javascript:failNexonPlayOpen()");
            }
        });

        // The scheme's own address is opened outside the app, then the run ends with the
        // serial-code-changed code.
        nuiWebInfo.addSchemeAction(SCHEME_SERIAL_CODE_CHANGE, (url1, queryString) -> {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url1));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            nPAuthListener.onResult(
                    NXToyErrorCode.NEXON_OTP_SERIAL_CODE_CHANGED.getCode(),
                    ERROR_TEXT_COMMON,
                    new Bundle()
            );
            dismissSecurityWebDialog();
        });

        npWebDialog = NUIWebDialog.newInstance(activity, nuiWebInfo, true);
        // Closing the dialog clears the field and the observer, and reports a cancel only while a
        // run is still active, which sends the listener to the queued lookup.
        npWebDialog.setCloseListener((text, code) -> {
            synchronized (lock) {
                NXPProcessLifecycleCallbackManager.getInstance()
                        .removeProcessLifecycleObserver(this.processLifecycleObserver);
                npWebDialog = null;
                if (authenticateWithOtpListener != null) {
                    nPAuthListener.onResult(
                            NXToyErrorCode.LOGIN_USER_CANCELED.getCode(),
                            ERROR_TEXT_COMMON,
                            new Bundle()
                    );
                }
            }
            return Unit.INSTANCE;
        });

        // Registered only while the dialog is shown, so the page's pause and resume follow the app
        // process. It is removed again when the dialog closes or in dismissSecurityWebDialog.
        NXPProcessLifecycleCallbackManager.getInstance()
                .addProcessLifecycleObserver(this.processLifecycleObserver);

        // Shown only after the observer is added, so pause and resume reach the page while it is
        // open.
        npWebDialog.showDialog(activity, "NUIWebDialog");
    }

    /**
     * Posts the completion token with the client identifier and member number; the security token
     * in the answer becomes the success bundle.
     */
    private void validateSecurityInfo(
            @NonNull String authCompletionToken,
            @NonNull final String clientIdentifier,
            @NonNull final long memberSN,
            @NonNull NPAuthListener nPAuthListener) {
        final NXPValidateSecurityInfoWithNexonOtpRequest request = new NXPValidateSecurityInfoWithNexonOtpRequest(
                memberSN,
                clientIdentifier,
                authCompletionToken
        );
        NXToyRequestPostman.getInstance().postRequest(request, new NXToyRequestListener() {
            @Override
            public void onComplete(NXToyResult nxToyResult) {
                if (nxToyResult.errorCode != NXToyErrorCode.SUCCESS.getCode()) {
                    // Failure passes the error detail rather than the error text as the message.
                    nPAuthListener.onResult(
                            nxToyResult.errorCode,
                            nxToyResult.errorDetail,
                            new Bundle()
                    );
                    dismissSecurityWebDialog();
                    return;
                }

                final NXPValidateNexonOtpSecurityInfoResult securityInfoResult = (NXPValidateNexonOtpSecurityInfoResult) nxToyResult;
                Bundle resultBundle = new Bundle();
                // Stored under the same key the listener reads, which is how a successful
                // validation becomes the run's success.
                resultBundle.putString(KEY_SECURITY_TOKEN, securityInfoResult.result.toySecurityToken);
                nPAuthListener.onResult(NXToyErrorCode.SUCCESS.getCode(), "", resultBundle);
                dismissSecurityWebDialog();
            }
        });
    }

    /**
     * Forwards app process pause and resume to the page's script; it is added only while the
     * dialog is shown.
     */
    private final NXPProcessLifecycleObserver processLifecycleObserver = new NXPProcessLifecycleObserver() {
        @Override
        public void onResume() {
            npWebDialog.evaluateJavascript("javascript:resume()");
        }

        @Override
        public void onPause() {
            npWebDialog.evaluateJavascript("javascript:pause()");
        }
    };

    /**
     * Takes the listener and clears it under lock before calling it, so each run gets one outcome
     * and the next run can start.
     */
    private void dispatchSuccessResult(@NonNull NXPProviderAuthenticationInfo providerAuthenticationInfo) {
        synchronized (lock) {
            NXPProviderAuthenticationListener listener = authenticateWithOtpListener;
            if (listener != null) {
                authenticateWithOtpListener = null;
                listener.onSuccess(providerAuthenticationInfo);
            }
        }
    }

    /**
     * Same handoff as the success path; errorDetail is passed through into the error.
     */
    private void dispatchFailedResult(int errorCode, @NonNull String errorText, @NonNull String errorDetail) {
        synchronized (lock) {
            NXPProviderAuthenticationListener listener = authenticateWithOtpListener;
            if (listener != null) {
                authenticateWithOtpListener = null;
                NXPAuthError authError = new NXPAuthError(errorCode, errorText, errorDetail);
                listener.onFailure(authError);
            }
        }
    }

    /**
     * This overload ignores both arguments and always reports an internal logic error with empty
     * text.
     */
    private void dispatchFailedResult(@NonNull NXToyResult nxToyResult, @NonNull NXPProviderAuthenticationInfo providerAuthenticationInfo) {
        synchronized (lock) {
            NXPProviderAuthenticationListener listener = authenticateWithOtpListener;
            if (listener != null) {
                authenticateWithOtpListener = null;
                NXPAuthError authError = new NXPAuthError(NXToyErrorCode.TOY_SDK_INTERNAL_LOGIC_ERROR.getCode(), "", "");
                listener.onFailure(authError);
            }
        }
    }

    /**
     * Maps codes from the page's failure schemes to SDK error codes, always with the shared error
     * text.
     */
    public static class OtpError {
        private int errorCode;

        public OtpError(int errorCode) {
            wrappingToyErrorFromOtpError(errorCode);
        }

        /**
         * Example: 3002 becomes the under-maintenance code; any code not listed, such as 5,
         * becomes the internal error code.
         */
        private void wrappingToyErrorFromOtpError(int errorCode) {
            switch (errorCode) {
                case 3000:
                    this.errorCode = NXToyErrorCode.NEXON_OTP_SERIAL_CODE_CHANGED.getCode();
                    break;
                case 3001:
                    this.errorCode = NXToyErrorCode.NEXON_OTP_SERIAL_CODE_ALREADY_USING.getCode();
                    break;
                case 3002:
                    this.errorCode = NXToyErrorCode.NEXON_OTP_UNDER_MAINTENANCE.getCode();
                    break;
                case 3003:
                    this.errorCode = NXToyErrorCode.NEXON_OTP_SERIAL_NUMBER_NOT_FOUND.getCode();
                    break;
                case -999:
                    this.errorCode = NXToyErrorCode.NEXON_OTP_DEVICE_UNKNOWN.getCode();
                    break;
                case 1:
                    this.errorCode = NXToyErrorCode.NEXON_OTP_DEVICE_AUTH_TOKEN_TIMEOUT.getCode();
                    break;
                case 2:
                    this.errorCode = NXToyErrorCode.NEXON_OTP_DEVICE_REGISTRATION_TIMEOUT.getCode();
                    break;
                case 11:
                    this.errorCode = NXToyErrorCode.NEXON_OTP_DEVICE_EXCEED_AVAILABLE_DEVICE.getCode();
                    break;
                case 21:
                    this.errorCode = NXToyErrorCode.NEXON_OTP_DEVICE_AUTH_TOKEN_DECRYPTION_FAILED.getCode();
                    break;
                case 22:
                    this.errorCode = NXToyErrorCode.NEXON_OTP_DEVICE_PAGE_TOKEN_DECRYPTION_FAILED.getCode();
                    break;
                case 31:
                    this.errorCode = NXToyErrorCode.NEXON_OTP_DEVICE_AUTH_IDENTIFIER_MISMATCH.getCode();
                    break;
                case 32:
                    this.errorCode = NXToyErrorCode.NEXON_OTP_DEVICE_GAME_CODE_MISMATCH.getCode();
                    break;
                case 41:
                    this.errorCode = NXToyErrorCode.NEXON_OTP_DEVICE_ALREADY_REGISTERED_DEVICE.getCode();
                    break;
                case 1000:
                    this.errorCode = NXToyErrorCode.NEXON_OTP_INPUT_EXCEED.getCode();
                    break;
                case 1100:
                    this.errorCode = NXToyErrorCode.NEXON_OTP_EXCEED_THE_PERIOD.getCode();
                    break;
                case 4000:
                    this.errorCode = NXToyErrorCode.NEXON_OTP_REQUEST_TOKEN_DECRYPT_FAILED.getCode();
                    break;
                case 4001:
                    this.errorCode = NXToyErrorCode.NEXON_OTP_COMPLETION_TOKEN_DECRYPT_FAILED.getCode();
                    break;
                case 4003:
                    this.errorCode = NXToyErrorCode.NEXON_OTP_TOKEN_NOT_EXISTS.getCode();
                    break;
                case 9999:
                    this.errorCode = NXToyErrorCode.NEXON_OTP_UNKNOWN.getCode();
                    break;
                default:
                    this.errorCode = NXToyErrorCode.NEXON_OTP_INTERNAL_ERROR.getCode();
                    break;
            }
        }

        public int getErrorCode() {
            return errorCode;
        }

        public String getErrorText() {
            return ERROR_TEXT_COMMON;
        }
    }

    /**
     * Lets the queued task hand the decoded request token and member number back to the run's
     * success path.
     */
    public interface SuccessCallback {
        void onSuccess(String resultAuthRequestToken, Long memSn);
    }
}
